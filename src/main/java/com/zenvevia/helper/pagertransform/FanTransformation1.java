/*
 * Gives ViewPager pages a fan-like swing: each page is pulled back over the current slot, hinged
 * on its left edge, and turned about the vertical axis in proportion to its distance from center,
 * while pages more than one slot away are hidden.
 */
package com.zenvevia.helper.pagertransform;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class FanTransformation1 implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        // Cancels the pager's horizontal offset, e.g. position 0.5 on a 1000 px page gives -500,
        // so all pages overlap in one spot.
        page.setTranslationX(-position * page.getWidth());
        page.setPivotX(0);
        page.setPivotY(page.getHeight() / 2);
        page.setCameraDistance(20000);
        if (position < -1) {
            page.setAlpha(0);
        } else if (position <= 0) {
            page.setAlpha(1);
            // The angle grows with distance, e.g. position -0.5 gives -60 degrees and 0.5 gives 60
            // in the branch below.
            page.setRotationY(-120 * Math.abs(position));
        } else if (position <= 1) {
            page.setAlpha(1);
            page.setRotationY(120 * Math.abs(position));
        } else {
            page.setAlpha(0);
        }
    }
}
