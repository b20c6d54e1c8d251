package com.zenvevia.parent.custom_listeners;

import android.animation.Animator;

/**
 * An Animator listener that does nothing; override only the callbacks needed.
 */
public class AnimatorAdapter implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
