/*
 * Draws a ring: a full circle as the track, then an arc for the progress, both in one oval inset
 * from the view's edges. setColors and setProgress store their values and call invalidate, so
 * onDraw repaints from the stored paints and the stored fraction. The stroke width is fixed once
 * in the constructor and shared by both paints.
 */
package com.zenvevia.views.cells;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * Ring that fills clockwise from the top. Progress is a fraction from 0 to 1. A track colour of 0
 * draws no track, so a progress of 0 shows nothing.
 */
public class CircleProgressView extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float progress;

    public CircleProgressView(Context context) {
        super(context);
        // The stroke is 3dp turned into pixels, so at density 2 both rings are 6px wide.
        float strokeWidth = 3 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        setColors(0x33000000, 0xff27ae60);
    }

    public void setColors(int trackColor, int progressColor) {
        trackPaint.setColor(trackColor);
        progressPaint.setColor(progressColor);
        invalidate();
    }

    public void setProgress(float progress) {
        // Values outside 0 to 1 are pulled to the nearest end, so 1.4 draws a full ring and -0.2
        // draws none.
        if (progress < 0) {
            progress = 0;
        } else if (progress > 1) {
            progress = 1;
        }
        this.progress = progress;
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The oval is inset by half the stroke width because a stroke is centred on its path; with
        // a 6px stroke in a 100px view with no padding, the oval runs from 3 to 97 and the stroke
        // just touches the edges.
        float half = progressPaint.getStrokeWidth() / 2f;
        rect.set(getPaddingLeft() + half, getPaddingTop() + half, getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        if (trackPaint.getColor() != 0) {
            canvas.drawOval(rect, trackPaint);
        }
        if (progress > 0) {
            // Angle 0 is at three o'clock, so -90 starts at the top; the sweep grows clockwise,
            // and 0.25 sweeps 90 degrees to three o'clock.
            canvas.drawArc(rect, -90, 360 * progress, false, progressPaint);
        }
    }
}
