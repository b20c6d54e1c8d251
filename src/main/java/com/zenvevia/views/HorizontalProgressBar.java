/*
 * A View that owns one SeekBar object, created in every constructor, and forwards progress,
 * colors, size, delegate, drawing and touches to it.
 */
package com.zenvevia.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

public class HorizontalProgressBar extends View {

    SeekBar seekBar;

    public HorizontalProgressBar(Context context) {
        super(context);
        newSeekBar(context);
    }

    public HorizontalProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        newSeekBar(context);
    }

    public HorizontalProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        newSeekBar(context);
    }
    private void newSeekBar(Context context) {
        seekBar = new SeekBar(context);
    }

    public float getProgress() {
        return seekBar.getProgress();
    }

    public boolean isDragging() {
        return seekBar.isDragging();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The SeekBar draws on top of whatever the base View drew.
        seekBar.draw(canvas);
    }

    /**
     * This is not a View touch override, so a caller must pass events in. When SeekBar consumes
     * one, the parent is told not to intercept the rest of the gesture, so a scrolling container
     * stays out of the drag, and the view redraws.
     */
    public void onTouch(MotionEvent ev) {
        if (seekBar.onTouch(ev.getAction(), ev.getX(), ev.getY())) {
            getParent().requestDisallowInterceptTouchEvent(true);
            invalidate();
        }
    }

    public void setColors(int inner, int outer, int line) {
        seekBar.setColors(inner, outer, line);
    }

    public void setDelegate(SeekBar.SeekBarDelegate seekBarDelegate) {
        seekBar.setDelegate(seekBarDelegate);
    }

    /**
     * Does not invalidate, so the new value shows only at the next redraw.
     */
    public void setProgress(float progress) {
        seekBar.setProgress(progress);
    }

    /**
     * Set apart from the view's own measured size, which is not forwarded.
     */
    public void setSize(int w, int h) {
        seekBar.setSize(w, h);
    }
}
