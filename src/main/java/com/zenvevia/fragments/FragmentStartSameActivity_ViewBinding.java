/*
 * Wires FragmentStartSameActivity's views to its fields and its logo click to fingilClicked, and
 * undoes both in unbind. The constructor must run with the inflated layout before any bound field
 * is used, and unbind may run only once.
 */
package com.zenvevia.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvevia.R;
import com.zenvevia.views.CustomTextView;

public class FragmentStartSameActivity_ViewBinding extends FragmentParent_ViewBinding
{
    private FragmentStartSameActivity target;

    /**
     * Kept so unbind can detach the click listener after the fragment's own field has been nulled.
     */
    private View imgFingilsView;

    @UiThread
    public FragmentStartSameActivity_ViewBinding(final FragmentStartSameActivity fragment, View source)
    {
        super(fragment, source);

        target = fragment;

        // Each lookup throws if the id is missing from source or the view has a different type, so
        // layout mismatches fail at bind time rather than later.
        fragment.imgTree = Utils.findRequiredViewAsType(source, R.id.imgTree, "field 'imgTree'", ImageView.class);
        fragment.imgCircle = Utils.findRequiredViewAsType(source, R.id.imgCircle, "field 'imgCircle'", ImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.imgFingils, "field 'imgFingils' and method 'fingilClicked'");
        fragment.imgFingils = Utils.castView(view, R.id.imgFingils, "field 'imgFingils'", ImageView.class);
        imgFingilsView = view;
        // The debouncing listener drops further clicks until it re-enables itself on the main
        // thread, so a rapid double tap reaches fingilClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView)
            {
                fragment.fingilClicked();
            }
        });
        fragment.layoutBlack = Utils.findRequiredViewAsType(source, R.id.layoutBlack, "field 'layoutBlack'", ViewGroup.class);
        fragment.ctxtLoading = Utils.findRequiredViewAsType(source, R.id.ctxtLoading, "field 'ctxtLoading'", CustomTextView.class);
        fragment.ctxtVersion = Utils.findRequiredViewAsType(source, R.id.ctxtVersion, "field 'ctxtVersion'", CustomTextView.class);
    }

    @Override
    public void unbind()
    {
        FragmentStartSameActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw instead of nulling the fields twice;
        // super.unbind runs last so the parent's bindings are released after this class's.
        this.target = null;

        target.imgTree = null;
        target.imgCircle = null;
        target.imgFingils = null;
        target.layoutBlack = null;
        target.ctxtLoading = null;
        target.ctxtVersion = null;

        imgFingilsView.setOnClickListener(null);
        imgFingilsView = null;

        super.unbind();
    }
}
