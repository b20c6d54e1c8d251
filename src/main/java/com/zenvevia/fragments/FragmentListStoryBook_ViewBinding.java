/*
 * Binds FragmentListStoryBook's view fields to views in the inflated layout by id and clears them
 * again on unbind. Four views are required and one is optional. unbind sets each field to null and
 * then runs the parent's unbind, so it must be called only once per binding.
 */
package com.zenvevia.fragments;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.zenvevia.R;
import com.zenvevia.views.CustomTextView;
import com.zenvevia.views.ProgressLoading;

/**
 * Butterknife view binding class
 */
public class FragmentListStoryBook_ViewBinding extends FragmentParent_ViewBinding {
    private FragmentListStoryBook target;

    @UiThread
    public FragmentListStoryBook_ViewBinding(FragmentListStoryBook target, View source) {
        super(target, source);

        this.target = target;

        // Required lookups fail when the layout lacks the id, so every layout this fragment
        // inflates must have these four views.
        target.listView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'listView'", RecyclerView.class);
        target.baloanVert = Utils.findRequiredViewAsType(source, R.id.baloanVert, "field 'baloanVert'", ImageView.class);
        target.imgCircle = Utils.findRequiredViewAsType(source, R.id.imgCircle, "field 'imgCircle'", ImageView.class);
        target.progressLoading = Utils.findRequiredViewAsType(source, R.id.progressLoading, "field 'progressLoading'", ProgressLoading.class);
        // The optional lookup leaves the title null when the view is missing, which matches the
        // fragment's @Nullable field.
        target.ctxtActionBarTitle = Utils.findOptionalViewAsType(source, R.id.ctxtActionBarTitle, "field 'ctxtActionBarTitle'", CustomTextView.class);

    }

    @Override
    public void unbind() {
        FragmentListStoryBook target = this.target;
        // target is set to null below, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;
        target.baloanVert = null;
        target.imgCircle = null;
        target.progressLoading = null;
        target.ctxtActionBarTitle = null;

        super.unbind();
    }
}
