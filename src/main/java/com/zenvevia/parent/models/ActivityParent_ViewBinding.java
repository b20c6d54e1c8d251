/*
 * Connects an ActivityParent to its views through Butterknife's Unbinder contract. Construction
 * looks up the optional title and share views and wires the back image, and unbind undoes all of
 * it once. The binding must be created after the activity's content is set, or every lookup
 * returns null.
 */
package com.zenvevia.parent.models;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvevia.R;
import com.zenvevia.views.CustomTextView;

public class ActivityParent_ViewBinding implements Unbinder {
    private ActivityParent target;

    private View imgBackView;

    @UiThread
    public ActivityParent_ViewBinding(ActivityParent target) {
        // Uses the window's decor view as the root, so ids are found anywhere in the activity's
        // view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityParent_ViewBinding(final ActivityParent target, View source) {
        this.target = target;

        target.ctxtActionBarTitle = Utils.findOptionalViewAsType(source, R.id.ctxtActionBarTitle, "field 'ctxtActionBarTitle'", CustomTextView.class);
        target.imgShare = Utils.findOptionalViewAsType(source, R.id.imgShare, "field 'imgShare'", ImageView.class);

        View view = source.findViewById(R.id.imgBack);
        if (view != null) {
            imgBackView = view;
            // The debouncing listener drops rapid repeat taps, so one burst triggers a single back
            // press.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.backPress();
                }
            });
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityParent target = this.target;
        // A second unbind fails here because the first one already cleared target.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ctxtActionBarTitle = null;
        target.imgShare = null;

        // Removing the listener drops the anonymous class's reference to the activity.
        if (imgBackView != null) {
            imgBackView.setOnClickListener(null);
            imgBackView = null;
        }
    }
}
