/*
 * Fills the fragment's view fields from the inflated layout after the parent binding has done its
 * part. On unbind it clears those fields before handing back to the parent.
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
public class FragmentListMusicTrackStory_ViewBinding extends FragmentParent_ViewBinding {
    private FragmentListMusicTrackStory target;

    @UiThread
    public FragmentListMusicTrackStory_ViewBinding(FragmentListMusicTrackStory target, View source) {
        super(target, source);

        this.target = target;

        // Required lookups throw when the layout lacks the id. The title lookup is optional and
        // leaves the field null in layouts without it.
        target.listView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'listView'", RecyclerView.class);
        target.imgCircle = Utils.findRequiredViewAsType(source, R.id.imgCircle, "field 'imgCircle'", ImageView.class);
        target.progressLoading = Utils.findRequiredViewAsType(source, R.id.progressLoading, "field 'progressLoading'", ProgressLoading.class);
        target.ctxtActionBarTitle = Utils.findOptionalViewAsType(source, R.id.ctxtActionBarTitle, "field 'ctxtActionBarTitle'", CustomTextView.class);
    }

    @Override
    public void unbind() {
        FragmentListMusicTrackStory target = this.target;
        // Clearing target first makes a second unbind throw here instead of nulling the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;
        target.imgCircle = null;
        target.progressLoading = null;
        target.ctxtActionBarTitle = null;

        // The parent clears its own fields last, the reverse of the constructor's order.
        super.unbind();
    }
}
