/*
 * Attaches debounced click listeners for `DialogUpdateVersion`'s confirm and cancel views, which
 * call the dialog's two handlers. No fields are assigned because the dialog binds only methods.
 * `unbind` removes both listeners and may run only once.
 */
package com.zenvevia.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvevia.R;

public class DialogUpdateVersion_ViewBinding implements Unbinder {
    private DialogUpdateVersion target;

    /**
     * Held only so `unbind` can clear their listeners.
     */
    private View viewConfirm;
    private View viewCancell;

    @UiThread
    public DialogUpdateVersion_ViewBinding(DialogUpdateVersion target) {
        // The decor view of the dialog's window is the root for both id lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DialogUpdateVersion_ViewBinding(final DialogUpdateVersion target, View source) {
        this.target = target;

        View view;
        // The lookup throws with the description string if the id is missing. The debounced
        // listener collapses rapid repeat taps into one call.
        view = Utils.findRequiredView(source, R.id.ctxtConfirm, "method 'ctxtConfirmClicked'");
        viewConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.ctxtConfirmClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ctxtCancell, "method 'ctxtCancellClicked'");
        viewCancell = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.ctxtCancellClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DialogUpdateVersion target = this.target;
        // A second call throws because `target` is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Removing the listeners drops their references to the dialog.
        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
        viewCancell.setOnClickListener(null);
        viewCancell = null;
    }
}
