/*
 * Builds property animators on views and starts them immediately, mostly returning the animator so
 * callers can attach listeners or cancel it. The four-argument rotateAnimation and scaleXY
 * overloads delegate to their full forms with an infinite reversing loop. fadeOutOneShot and the
 * explicit overloads let callers choose a finite repeat count. circledownToUpAnimate instead uses
 * a view animation loaded from resources.
 */
package com.zenvevia.helper;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zenvevia.R;

public class AnimationHelper
{
    public AnimationHelper() {}

    public static Animation circledownToUpAnimate (Context context, View view)
    {
        Animation anim;
        anim = AnimationUtils.loadAnimation(context, R.anim.down_to_up);
        // The fixed 750 ms overrides whatever duration the resource declares.
        anim.setDuration(750);
        view.startAnimation(anim);
        return anim;
    }


    public static void cloudAnimate(View view,float start,float end, long duration)
    {
        // Returns nothing, so callers hold no handle with which to cancel this endless
        // back-and-forth drift along X.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, start, end);
        objectAnimator.setDuration(duration);
        objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        objectAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        objectAnimator.start();
    }

    public static ObjectAnimator fadeOut(View view,float start,float end, long duration, int repeateCount, int repeatMode)
    {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, start, end);
        objectAnimator.setDuration(duration);
        objectAnimator.setRepeatCount(repeateCount);
        objectAnimator.setRepeatMode(repeatMode);
        objectAnimator.start();
        return objectAnimator;
    }

    public static ObjectAnimator fadeOutOneShot(View view,float start,float end, long duration)
    {
        // No repeat count is set, so the animator's default of zero applies and the fade runs
        // once.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, start, end);
        objectAnimator.setDuration(duration);
        objectAnimator.start();
        return objectAnimator;
    }

    public static ObjectAnimator rotateAnimation(View view,float start, float end, long duration)
    {
        // The view swings start→end→start without end.
        return rotateAnimation(view, start, end, duration,ObjectAnimator.INFINITE,ObjectAnimator.REVERSE);
    }

    public static ObjectAnimator rotateAnimation(View view, float start, float end, long duration, int repeatTimes, int repeatMode)
    {
        // The property is given by name, so ObjectAnimator resolves the view's rotation setter by
        // reflection; values are in degrees.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "rotation", start, end );
        objectAnimator.setDuration(duration);
        objectAnimator.setRepeatCount(repeatTimes);
        objectAnimator.setRepeatMode(repeatMode);
        objectAnimator.start();
        return objectAnimator;
    }

    public static ObjectAnimator scaleXY(View view, float scaleX, float scaleY, long duration)
    {
        return scaleXY(view,scaleX, scaleY, duration,ObjectAnimator.INFINITE,ObjectAnimator.REVERSE);
    }

    public static ObjectAnimator scaleXY(View view, float scaleX, float scaleY, long duration, int repeatTimes, int repeatMode)
    {
        // A single value per holder makes each axis animate from the view's current scale to the
        // target. From 1.0 with target 1.07 and reverse mode, one cycle grows to 1.07 and shrinks
        // back, each leg taking duration.
        PropertyValuesHolder pVhX = PropertyValuesHolder.ofFloat(View.SCALE_X, scaleX);
        PropertyValuesHolder pVhY = PropertyValuesHolder.ofFloat(View.SCALE_Y, scaleY);
        ObjectAnimator scaleUp = ObjectAnimator.ofPropertyValuesHolder(view, pVhX, pVhY);
        scaleUp.setRepeatCount(repeatTimes);
        scaleUp.setRepeatMode(repeatMode);
        scaleUp.setDuration(duration);
        scaleUp.start();
        return scaleUp;
    }

    public static ObjectAnimator upToDown(View view, float start, float end, long duration, int repeatCount, int repeatMode)
    {
        // Returns null for a null view, so callers chaining on the result must check for it.
        if (view == null)
            return null;
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, start, end);
        objectAnimator.setDuration(duration);
        objectAnimator.setRepeatCount(repeatCount);
        objectAnimator.setRepeatMode(repeatMode);
        objectAnimator.start();
        return objectAnimator;
    }

}
