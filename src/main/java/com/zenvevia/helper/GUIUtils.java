package com.zenvevia.helper;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * Scale animations for the detail screens.
 */
public class GUIUtils {

    private static final int scaleDuration = 300;

    /**
     * Grows the view from nothing to full size around its centre.
     */
    public static void showViewByScale(View view) {
        view.setPivotX(view.getWidth() / 2f);
        view.setPivotY(view.getHeight() / 2f);
        view.setScaleX(0f);
        view.setScaleY(0f);
        view.animate()
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(scaleDuration)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .start();
    }

    /**
     * Grows the view's height from nothing, from its top edge; the listener hears the end.
     */
    public static void showViewByScaleY(View view, Animator.AnimatorListener listener) {
        view.setPivotY(0f);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.SCALE_Y, 0f, 1f);
        animator.setDuration(scaleDuration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addListener(listener);
        animator.start();
    }

    /**
     * Scales the view up to full size from the point (x, y) in screen coordinates, e.g. where the
     * tapped list item was; the listener hears the end.
     */
    public static void startScaleAnimationFromPivotY(int x, int y, View view, Animator.AnimatorListener listener) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        view.setPivotX(x - location[0]);
        view.setPivotY(y - location[1]);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(view, View.SCALE_X, 0f, 1f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, 0f, 1f));
        set.setDuration(scaleDuration);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.addListener(listener);
        set.start();
    }
}
