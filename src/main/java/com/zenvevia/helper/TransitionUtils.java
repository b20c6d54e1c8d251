/*
 * Builds activity transitions for API 21 and up: an explode for entering content and a bounds
 * change for one shared element.
 */
package com.zenvevia.helper;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.transition.ChangeBounds;
import android.transition.Explode;
import android.transition.Transition;

import com.zenvevia.R;

public class TransitionUtils {


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static Transition makeEnterTransition() {
        return new Explode();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static Transition makeSharedElementEnterTransition(Context context) {
        Transition share = new ChangeBounds();
        // With a target set, only the view with this id animates its bounds under this transition.
        share.addTarget(R.id.imgMainArticle);
        return share;
    }

}
