/*
 * Draws one grey dot per adapter page, centred in the padded area, plus one indigo dot over them
 * at a fractional page position, so it slides between dots during a swipe. setViewPager registers
 * the view as the pager's page-change listener. Each callback updates currentPage, pageOffset or
 * scrollState, invalidates, then forwards to the outer listener. The count is read from the
 * pager's adapter on every measure and draw, so notifyDataSetChanged only has to relayout and
 * redraw.
 */
package com.zenvevia.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Row of dots under a ViewPager, one per page. The filled dot follows the pager while it scrolls.
 * Page callbacks are passed on to the listener set with setOnPageChangeListener.
 */
public class CirclePageIndicator extends View implements PageIndicator {

    private final Paint paintPageFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Radius and gap are in pixels, converted from dp in init.
     */
    private float radius;
    private float gap;

    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int currentPage;
    private float pageOffset;
    /**
     * Last state reported by onPageScrollStateChanged; while it is not idle, onPageScrolled alone
     * positions the filled dot.
     */
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;

    public CirclePageIndicator(Context context) {
        super(context);
        init();
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CirclePageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        radius = 4 * density;
        gap = 6 * density;
        paintPageFill.setStyle(Paint.Style.FILL);
        // grey dots and an indigo current one, on the white page below the slides
        paintPageFill.setColor(0xffbdbdbd);
        paintFill.setStyle(Paint.Style.FILL);
        paintFill.setColor(0xff3f51b5);
    }

    /**
     * No pager or no adapter gives zero: nothing is drawn and the view measures to its padding
     * plus one pixel.
     */
    private int getCount() {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return 0;
        }
        return viewPager.getAdapter().getCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0) {
            return;
        }
        // Position of the filled dot in dot units, capped at the last dot; page 2 with offset 0.5
        // lands halfway between the third and fourth dots.
        float page = Math.min(currentPage + pageOffset, count - 1);
        float step = radius * 2 + gap;
        float rowWidth = count * radius * 2 + (count - 1) * gap;
        // Centres the row: with 3 dots, radius 4 and gap 6, rowWidth is 3*8 + 2*6 = 36, so in an
        // unpadded 100px view the first centre is (100-36)/2 + 4 = 36 and each next one is 14
        // further.
        float startX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2f + radius;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;

        for (int i = 0; i < count; i++) {
            canvas.drawCircle(startX + i * step, centerY, radius, paintPageFill);
        }
        canvas.drawCircle(startX + page * step, centerY, radius, paintFill);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // The added 1 offsets truncation by the int cast, and Math.max keeps a zero count from
        // giving a negative gap term.
        int desiredWidth = (int) (getPaddingLeft() + getPaddingRight() + count * radius * 2 + Math.max(0, count - 1) * gap + 1);
        int desiredHeight = (int) (getPaddingTop() + getPaddingBottom() + radius * 2 + 1);
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec), resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Attaching the same pager again does nothing, so the listener is not added twice.
        if (viewPager == view) {
            return;
        }
        // Detaches from the previous pager so its scrolling no longer moves these dots.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = view;
        viewPager.addOnPageChangeListener(this);
        currentPage = viewPager.getCurrentItem();
        pageOffset = 0;
        requestLayout();
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        // Moves the pager too when initialPosition differs from its current item.
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        if (viewPager != null && viewPager.getCurrentItem() != item) {
            viewPager.setCurrentItem(item);
        }
        // while the pager scrolls, onPageScrolled moves the dot
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            currentPage = item;
            pageOffset = 0;
            invalidate();
        }
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        requestLayout();
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Called repeatedly during a swipe; position plus offset gives the dot's fractional place.
        currentPage = position;
        pageOffset = positionOffset;
        invalidate();
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // while the pager scrolls, onPageScrolled moves the dot
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            currentPage = position;
            pageOffset = 0;
            invalidate();
        }
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
        // When scrolling settles, the dot snaps to the pager's current item with no offset.
        if (state == ViewPager.SCROLL_STATE_IDLE && viewPager != null) {
            currentPage = viewPager.getCurrentItem();
            pageOffset = 0;
            invalidate();
        }
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
