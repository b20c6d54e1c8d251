/*
 * Binds listView and imgCircle by id. Both are required, so a layout without either one fails at
 * bind time. unbind sets them to null and then runs the parent's unbind, and a second call throws
 * IllegalStateException.
 */
package com.zenvevia.fragments;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.zenvevia.R;

/**
 * Butterknife view binding class
 */
public class FragmentListtMusicTypeSelect_ViewBinding extends FragmentParent_ViewBinding {
    private FragmentListtMusicTypeSelect target;

    @UiThread
    public FragmentListtMusicTypeSelect_ViewBinding(FragmentListtMusicTypeSelect target, View source) {
        super(target, source);

        this.target = target;

        target.listView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'listView'", RecyclerView.class);
        target.imgCircle = Utils.findRequiredViewAsType(source, R.id.imgCircle, "field 'imgCircle'", ImageView.class);

    }

    @Override
    public void unbind() {
        FragmentListtMusicTypeSelect target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;
        target.imgCircle = null;

        super.unbind();
    }
}
