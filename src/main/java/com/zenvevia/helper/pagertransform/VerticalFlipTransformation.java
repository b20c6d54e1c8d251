/*
 * Stacks each page over the current slot and spins pages within one slot of center about the
 * vertical axis, pivoting on the page center, while pages on the left side also fade with
 * distance.
 */
package com.zenvevia.helper.pagertransform;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class VerticalFlipTransformation implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {


        page.setTranslationX(-position * page.getWidth());


        page.setPivotX(page.getWidth() / 2);
        page.setPivotY(page.getHeight() / 2);
        page.setCameraDistance(20000);

        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            page.setAlpha(0);
        } else if (position <= 0) { // [-1,0]
            // Opacity falls linearly with distance, e.g. position -0.3 gives alpha 0.7 and -1
            // gives 0.
            page.setAlpha(1-Math.abs(position));
            // The angle runs from 180 degrees at -1 to 360 at 0, e.g. 270 at -0.5, and the
            // right-side branch uses the same size negated.
            page.setRotationY(180 * (1-Math.abs(position)+1));
        } else if (position <= 1) { // (0,1]
            page.setAlpha(1);
            page.setRotationY(-180 * (1-Math.abs(position)+1));

        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            page.setAlpha(0);
        }

    }
}
