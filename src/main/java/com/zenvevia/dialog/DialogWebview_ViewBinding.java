/*
 * Binds `DialogWebview`'s title and web view fields from its layout and attaches a debounced
 * listener that calls `ctxtConfirmClicked`. `unbind` nulls those fields, removes the listener and
 * may run only once.
 */
package com.zenvevia.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvevia.R;
import com.zenvevia.views.CustomTextView;
import com.zenvevia.views.CustomWebview;

public class DialogWebview_ViewBinding implements Unbinder {
    private DialogWebview target;

    private View viewConfirm;

    @UiThread
    public DialogWebview_ViewBinding(DialogWebview target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DialogWebview_ViewBinding(final DialogWebview target, View source) {
        this.target = target;

        View view;
        // Each lookup throws, naming the field, if the view is missing or has the wrong type.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", CustomWebview.class);
        target.ctxtTitle = Utils.findRequiredViewAsType(source, R.id.ctxtTitle, "field 'ctxtTitle'", CustomTextView.class);
        view = Utils.findRequiredView(source, R.id.ctxtConfirm, "method 'ctxtConfirmClicked'");
        viewConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.ctxtConfirmClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DialogWebview target = this.target;
        // A second call throws because `target` has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields and the listener drops the references between the dialog and its
        // views.
        target.webView = null;
        target.ctxtTitle = null;

        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
    }
}
