/*
 * Contract for a page indicator that hears ViewPager page changes, binds a pager, optionally at a
 * start position, and relays changes onward.
 */
package com.zenvevia.views;

import androidx.viewpager.widget.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {

    public void setViewPager(ViewPager viewPager);

    public void setViewPager(ViewPager viewPager, int initialPosition);

    public void setCurrentItem(int item);

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    public void notifyDataSetChanged();

}
