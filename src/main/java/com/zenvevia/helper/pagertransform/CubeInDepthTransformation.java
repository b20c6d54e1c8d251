package com.zenvevia.helper.pagertransform;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Cube rotation around the edge shared with the neighbouring page, with the height shrinking as a
 * page leaves the centre.
 */
public class CubeInDepthTransformation implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        // A large camera distance keeps the 90 degree Y rotation from distorting the page.
        page.setCameraDistance(20000);
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            page.setAlpha(0);
        } else if (position <= 0) { // [-1,0]
            page.setAlpha(1);
            // Pivoting on the right edge makes the left page turn around the seam. At -0.5 it is
            // rotated 45 degrees.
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

        // Both branches use the same formula. At 0.3 the scale is 0.7, and from 0.6 on it stays at
        // the 0.4 floor.
        if (Math.abs(position) <= 0.5) {
            // Calculate vertical scale
            page.setScaleY(Math.max(0.4f, 1 - Math.abs(position)));
        } else if (Math.abs(position) <= 1) {
            // Calculate vertical scale
            page.setScaleY(Math.max(0.4f, 1 - Math.abs(position)));
        }
    }
}
