/*
 * Flips pages like a card: transformPage pins each page over the pager's visible area, shows only
 * a page within half a slot of center, shrinks it as it leaves, and turns it about the vertical
 * axis.
 */
package com.zenvevia.helper.pagertransform;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class FlipPageViewTransformer implements ViewPager.PageTransformer {


    private void setRotation(View view, float position, float reverseTrack) {
        // reverseTrack is 1 - |position|, so position 0.25 gives reverseTrack 0.75 and -180 * 1.75
        // = -315 degrees, while negative positions get the positive angle.
        float rotation = position > 0 ? -180 * (reverseTrack + 1) : 180 * (reverseTrack + 1);
        view.setRotationY(rotation);
    }

    private void setSize(View view, float position, float track) {
        // Scale is forced to 1 at positions 0 and 1; elsewhere it equals reverseTrack, e.g. 0.6 at
        // position 0.4.
        view.setScaleX(position == 0 || position == 1 ? 1f : track);
        view.setScaleY(position == 0 || position == 1 ? 1f : track);
    }

    private void setTranslation(View view) {
        // Requires the page's parent to be a ViewPager, or this cast throws ClassCastException.
        final ViewPager viewpager = ((ViewPager) view.getParent());
        final int scrollX = viewpager.getScrollX();
        // The pager's scroll minus the page's own left places the page at the left edge of the
        // visible area.
        view.setTranslationX(scrollX - view.getLeft());
    }

    private void setVisibility(View view, float position) {
        view.setVisibility(position < 0.5d && position > -.5d ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void transformPage(View view, float position) {
        float reverseTrack = 1 - Math.abs(position);
        view.setCameraDistance(12000);
        setVisibility(view, position);
        setTranslation(view);
        setSize(view, position, reverseTrack);
        setRotation(view, position, reverseTrack);
    }
}
