/*
 * Connects DialogAccessNeedAccount to its layout. The constructor finds ctxtMessage and the two
 * buttons under the dialog's decor view and sends their taps to ctxtConfirmClicked and
 * ctxtCancellClicked. unbind undoes all of this. findRequiredView throws when an id is missing, so
 * the layout ids and these lookups must change together.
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

public class DialogAccessNeedAccount_ViewBinding implements Unbinder {
    private DialogAccessNeedAccount target;

    /**
     * Kept so unbind can detach the click listeners.
     */
    private View viewConfirm;
    private View viewCancell;

    @UiThread
    public DialogAccessNeedAccount_ViewBinding(DialogAccessNeedAccount target) {
        // The decor view holds what setContentView added, so this must run after setContentView,
        // as the dialog's constructor does.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DialogAccessNeedAccount_ViewBinding(final DialogAccessNeedAccount target, View source) {
        this.target = target;

        View view;
        target.ctxtMessage = Utils.findRequiredViewAsType(source, R.id.ctxtMessage, "field 'ctxtMessage'", CustomTextView.class);
        view = Utils.findRequiredView(source, R.id.ctxtConfirm, "method 'ctxtConfirmClicked'");
        viewConfirm = view;
        // A debouncing listener ignores a second quick tap, so confirm is not sent twice.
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
        DialogAccessNeedAccount target = this.target;
        // A second unbind fails loudly instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ctxtMessage = null;

        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
        viewCancell.setOnClickListener(null);
        viewCancell = null;
    }
}
