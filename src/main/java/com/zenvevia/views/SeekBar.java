package com.zenvevia.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

/**
 * Drawing and touch logic of a horizontal seek bar, hosted by a View (HorizontalProgressBar) that
 * passes its size, canvas and touches here. Progress is a fraction from 0 to 1. The delegate hears
 * the new progress when a drag ends.
 */
public class SeekBar {

    public interface SeekBarDelegate {
        void onSeekBarDrag(float progress);
    }

    private Paint innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int thumbWidth;
    private int thumbX = 0;
    private int thumbDX = 0;
    private int lineHeight;
    private boolean pressed = false;
    private int width;
    private int height;
    private SeekBarDelegate delegate;
    private RectF rect = new RectF();

    public SeekBar(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        thumbWidth = (int) Math.ceil(16 * density);
        lineHeight = (int) Math.ceil(3 * density);
        setColors(0xffdddddd, 0xfff39c12, 0xffe67e22);
    }

    public void setDelegate(SeekBarDelegate seekBarDelegate) {
        delegate = seekBarDelegate;
    }

    /**
     * inner: the track not yet played, outer: the played part, line: the thumb.
     */
    public void setColors(int inner, int outer, int line) {
        innerPaint.setColor(inner);
        outerPaint.setColor(outer);
        thumbPaint.setColor(line);
    }

    /**
     * Handles a touch at (x, y) in the host's coordinates and returns true while it is used.
     */
    public boolean onTouch(int action, float x, float y) {
        if (action == MotionEvent.ACTION_DOWN) {
            if (y >= 0 && y <= height && x >= 0 && x <= width) {
                int additionWidth = (height - thumbWidth) / 2;
                if (!(thumbX - additionWidth <= x && x <= thumbX + thumbWidth + additionWidth)) {
                    // a touch away from the thumb moves it there first
                    thumbX = (int) x - thumbWidth / 2;
                    clampThumb();
                }
                thumbDX = (int) (x - thumbX);
                pressed = true;
                return true;
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (pressed) {
                pressed = false;
                if (action == MotionEvent.ACTION_UP && delegate != null) {
                    delegate.onSeekBarDrag(getProgress());
                }
                return true;
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            if (pressed) {
                thumbX = (int) (x - thumbDX);
                clampThumb();
                return true;
            }
        }
        return false;
    }

    private void clampThumb() {
        if (thumbX < 0) {
            thumbX = 0;
        } else if (thumbX > width - thumbWidth) {
            thumbX = Math.max(0, width - thumbWidth);
        }
    }

    /**
     * Ignored while the user drags, so playback ticks do not move the thumb under the finger.
     */
    public void setProgress(float progress) {
        if (pressed) {
            return;
        }
        if (progress < 0) {
            progress = 0;
        } else if (progress > 1) {
            progress = 1;
        }
        thumbX = (int) Math.ceil((width - thumbWidth) * progress);
        clampThumb();
    }

    public float getProgress() {
        if (width - thumbWidth <= 0) {
            return 0;
        }
        return (float) thumbX / (float) (width - thumbWidth);
    }

    public boolean isDragging() {
        return pressed;
    }

    /**
     * Keeps the progress fraction when the size changes.
     */
    public void setSize(int w, int h) {
        float progress = getProgress();
        width = w;
        height = h;
        thumbX = (int) Math.ceil((width - thumbWidth) * progress);
        clampThumb();
    }

    public void draw(Canvas canvas) {
        float centerY = height / 2f;
        float half = thumbWidth / 2f;
        rect.set(half, centerY - lineHeight / 2f, width - half, centerY + lineHeight / 2f);
        canvas.drawRoundRect(rect, lineHeight / 2f, lineHeight / 2f, innerPaint);
        rect.set(half, centerY - lineHeight / 2f, thumbX + half, centerY + lineHeight / 2f);
        canvas.drawRoundRect(rect, lineHeight / 2f, lineHeight / 2f, outerPaint);
        canvas.drawCircle(thumbX + half, centerY, pressed ? half * 1.25f : half, thumbPaint);
    }
}
