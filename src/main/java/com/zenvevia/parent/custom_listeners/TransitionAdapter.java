/*
 * Gives all five TransitionListener callbacks empty bodies, so a subclass or anonymous listener
 * compiles by overriding only the ones it reacts to, and every callback it leaves alone returns at
 * once.
 */
package com.zenvevia.parent.custom_listeners;

import android.transition.Transition;

/**
 * A Transition listener that does nothing; override only the callbacks needed.
 */
public class TransitionAdapter implements Transition.TransitionListener {

    @Override
    public void onTransitionStart(Transition transition) {
    }

    @Override
    public void onTransitionEnd(Transition transition) {
    }

    @Override
    public void onTransitionCancel(Transition transition) {
    }

    @Override
    public void onTransitionPause(Transition transition) {
    }

    @Override
    public void onTransitionResume(Transition transition) {
    }
}
