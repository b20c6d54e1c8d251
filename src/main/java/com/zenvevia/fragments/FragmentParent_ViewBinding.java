/*
 * Wires a FragmentParent to its inflated view: finds the optional volume views and attaches click
 * listeners that call backPressed and toogleVolumeLayout. Any view that is missing leaves its
 * field null or gets no listener. unbind undoes all of this and may run only once.
 */
package com.zenvevia.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvevia.R;

public class FragmentParent_ViewBinding implements Unbinder {
    private FragmentParent target;

    /**
     * Kept so unbind can remove the listeners it attached.
     */
    private View imgBackView;
    private View settingVolumeBackView;

    @UiThread
    public FragmentParent_ViewBinding(final FragmentParent target, View source) {
        this.target = target;
        // Optional lookups give null when the id is absent from the layout, which matches the
        // fragment's nullable fields.
        target.layoutVolumeSetting = Utils.findOptionalViewAsType(source, R.id.layoutVolumeSettingBack, "field 'layoutVolumeSetting'", LinearLayout.class);
        target.ic_volume_back = Utils.findOptionalViewAsType(source, R.id.ic_volume_back, "field 'ic_volume_back'", ImageView.class);
        target.seekBarVolume = Utils.findOptionalViewAsType(source, R.id.seekBarVolumeBack, "field 'seekBarVolume'", SeekBar.class);
        View view;
        view = source.findViewById(R.id.imgBack);
        if (view != null) {
            imgBackView = view;
            // The debouncing listener drops quick repeat clicks, so one tap cannot trigger Back
            // twice.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.backPressed();
                }
            });
        }
        view = source.findViewById(R.id.ic_setting_volume_back);
        if (view != null) {
            settingVolumeBackView = view;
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
        FragmentParent target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutVolumeSetting = null;
        target.ic_volume_back = null;
        target.seekBarVolume = null;

        // Listeners are removed so the views no longer hold the fragment through their click
        // handlers.
        if (imgBackView != null) {
            imgBackView.setOnClickListener(null);
            imgBackView = null;
        }
        if (settingVolumeBackView != null) {
            settingVolumeBackView.setOnClickListener(null);
            settingVolumeBackView = null;
        }
    }
}
