/*
 * Binds FragmentActivityParent's optional volume views and its back and volume-toggle clicks from
 * a view tree. The constructor looks each view up by id: a missing view leaves its field null and
 * gets no listener. unbind nulls the target's fields and detaches any listeners it set.
 */
package com.zenvevia;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Wires FragmentActivityParent's optional views and clicks to a view tree. The activity bindings
 * extend it; unbind undoes this and may run only once.
 */
public class FragmentActivityParent_ViewBinding implements Unbinder {
    private FragmentActivityParent target;

    private View backPressedView;
    private View imgVolumBackView;

    @UiThread
    public FragmentActivityParent_ViewBinding(final FragmentActivityParent target, View source) {
        this.target = target;
        // findOptionalViewAsType gives null instead of failing when the layout lacks the id, so
        // the activity must null-check these fields.
        target.layoutVolumeSetting = Utils.findOptionalViewAsType(source, R.id.layoutVolumeSettingBack, "field 'layoutVolumeSetting'", LinearLayout.class);
        target.ic_volume_back = Utils.findOptionalViewAsType(source, R.id.ic_volume_back, "field 'ic_volume_back'", ImageView.class);
        target.seekBarVolume = Utils.findOptionalViewAsType(source, R.id.seekBarVolumeBack, "field 'seekBarVolume'", SeekBar.class);
        View view;
        // Listeners are set only on views that exist, and kept so unbind can detach them.
        view = source.findViewById(R.id.backPressed);
        if (view != null) {
            backPressedView = view;
            // The debouncing listener drops a second tap that arrives before the first is handled,
            // so backPressed does not run twice from a double tap.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.backPressed();
                }
            });
        }
        view = source.findViewById(R.id.imgVolumBack);
        if (view != null) {
            imgVolumBackView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.toogleVolumeLayout();
                }
            });
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentActivityParent target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before anything else makes a second unbind fail at the check above
        // rather than touch the activity again.
        this.target = null;

        target.layoutVolumeSetting = null;
        target.ic_volume_back = null;
        target.seekBarVolume = null;

        // Null when the layout had no such view, so there is no listener to remove.
        if (backPressedView != null) {
            backPressedView.setOnClickListener(null);
            backPressedView = null;
        }
        if (imgVolumBackView != null) {
            imgVolumBackView.setOnClickListener(null);
            imgVolumBackView = null;
        }
    }
}
