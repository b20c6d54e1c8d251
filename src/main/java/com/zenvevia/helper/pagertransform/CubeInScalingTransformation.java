package com.zenvevia.helper.pagertransform;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Same cube rotation as the in-depth variant. The height dips at mid-swipe and grows back.
 */
public class CubeInScalingTransformation implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {

        page.setCameraDistance(20000);
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            page.setAlpha(0);
        } else if (position <= 0) { // [-1,0]
            page.setAlpha(1);
            // The left page pivots on its right edge, and the right page pivots on its left edge,
            // so both meet at the seam.
            page.setPivotX(page.getWidth());
            page.setRotationY(90 * Math.abs(position));
        } else if (position <= 1) { // (0,1]
            page.setAlpha(1);
            page.setPivotX(0);
            page.setRotationY(-90 * Math.abs(position));
        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            page.setAlpha(0);
        }
        // The scale falls to 0.5 at a half-page offset. Beyond that it becomes |position|: at 0.8
        // it is 0.8, and at 1 it is full height again.
        if (Math.abs(position) <= 0.5) {
            // Calculate vertical scale
            page.setScaleY(Math.max(0.4f, 1 - Math.abs(position)));
        } else if (Math.abs(position) <= 1) {
            // Calculate vertical scale
            page.setScaleY(Math.max(0.4f, Math.abs(position)));
        }
    }

}
