/*
 * Flips pages about the horizontal axis: each page is moved back over the current slot, only a
 * page within half a slot of center stays visible, and pages within one slot are rotated about X
 * by an angle that grows as they near center, with each angle written to the log.
 */
package com.zenvevia.helper.pagertransform;

import android.util.Log;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class HorizontalFlipTransformation implements ViewPager.PageTransformer {


    @Override
    public void transformPage(View page, float position) {

        page.setTranslationX(-position * page.getWidth());

        page.setCameraDistance(20000);
        // Strict bounds mean a page at exactly ±0.5 is already hidden, so the hand-over happens at
        // the halfway point.
        page.setVisibility(position < 0.5d && position > -.5d ? View.VISIBLE : View.INVISIBLE);
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            page.setAlpha(0);
        } else if (position <= 0) { // [-1,0]
            page.setAlpha(1);

            // At -1 the angle is 180 degrees, at -0.25 it is 180 * 1.75 = 315, and at 0 it reaches
            // 360.
            page.setRotationX(180 * (1-Math.abs(position)+1));
            Log.e("HORIZONTAL", "position <= 0     " + 180 * (1-Math.abs(position)+1));
        } else if (position <= 1) { // (0,1]
            page.setAlpha(1);
            // Mirrors the left branch with a negated angle, e.g. position 0.5 gives -270 degrees.
            page.setRotationX(-180 * (1-Math.abs(position)+1));
            Log.e("HORIZONTAL", "position <= 1     " + -180 * (1-Math.abs(position)+1));

        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            page.setAlpha(0);
        }
    }
}
