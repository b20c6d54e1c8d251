/*
 * Wires `DialogShowPay`'s views and click handlers to its layout and later releases them;
 * `ButterKnife.bind(this)` in the dialog's constructor locates this class. The constructor fills
 * each annotated field from the given root view and attaches debounced listeners that call
 * `payClicked` and `setPaySuccessConfirm`. `unbind` reverses this once, nulling the fields and
 * removing both listeners.
 */
package com.zenvevia.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvevia.R;
import com.zenvevia.views.CustomTextView;
import com.zenvevia.views.ProgressLoading;

public class DialogShowPay_ViewBinding implements Unbinder {
    /**
     * Becomes null in `unbind`, which is how a second `unbind` is detected.
     */
    private DialogShowPay target;

    /**
     * These two views are kept only so `unbind` can remove their click listeners.
     */
    private View viewPay;
    private View viewConfirmPaySuccess;

    @UiThread
    public DialogShowPay_ViewBinding(DialogShowPay target) {
        // The window's decor view is the root searched for every id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DialogShowPay_ViewBinding(final DialogShowPay target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with an exception that quotes the description string if the
        // id is absent or of the wrong type.
        target.progressLoading = Utils.findRequiredViewAsType(source, R.id.prLoading, "field 'progressLoading'", ProgressLoading.class);
        // `ctxtPay` is fetched as a plain view first because it serves both as a field and as the
        // click source for `payClicked`.
        view = Utils.findRequiredView(source, R.id.ctxtPay, "field 'ctxtPay' and method 'payClicked'");
        target.ctxtPay = Utils.castView(view, R.id.ctxtPay, "field 'ctxtPay'", CustomTextView.class);
        viewPay = view;
        // The debouncing listener ignores further clicks until the main thread resets it, so a
        // quick double tap triggers the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.payClicked();
            }
        });
        target.ctxtSlectedAccount = Utils.findRequiredViewAsType(source, R.id.ctxtSlectedAccount, "field 'ctxtSlectedAccount'", CustomTextView.class);
        target.ctxtCodeInfo = Utils.findRequiredViewAsType(source, R.id.ctxtCodeInfo, "field 'ctxtCodeInfo'", CustomTextView.class);
        target.ctxtPriceToPay = Utils.findRequiredViewAsType(source, R.id.ctxtPriceToPay, "field 'ctxtPriceToPay'", CustomTextView.class);
        target.ctxtDaysEnable = Utils.findRequiredViewAsType(source, R.id.ctxtDaysEnable, "field 'ctxtDaysEnable'", CustomTextView.class);
        target.scrollPay = Utils.findRequiredViewAsType(source, R.id.scrollPay, "field 'scrollPay'", ScrollView.class);
        target.paySuccess = Utils.findRequiredViewAsType(source, R.id.paySuccess, "field 'paySuccess'", ViewGroup.class);
        view = Utils.findRequiredView(source, R.id.ctxtConfirmPaySuccess, "field 'ctxtConfirmPaySuccess' and method 'setPaySuccessConfirm'");
        target.ctxtConfirmPaySuccess = Utils.castView(view, R.id.ctxtConfirmPaySuccess, "field 'ctxtConfirmPaySuccess'", CustomTextView.class);
        viewConfirmPaySuccess = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.setPaySuccessConfirm();
            }
        });
        target.ctxtDescripPayedSuccess = Utils.findRequiredViewAsType(source, R.id.ctxtDescripPayedSuccess, "field 'ctxtDescripPayedSuccess'", CustomTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DialogShowPay target = this.target;
        // Unbinding twice throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the dialog's references to the views.
        target.progressLoading = null;
        target.ctxtPay = null;
        target.ctxtSlectedAccount = null;
        target.ctxtCodeInfo = null;
        target.ctxtPriceToPay = null;
        target.ctxtDaysEnable = null;
        target.scrollPay = null;
        target.paySuccess = null;
        target.ctxtConfirmPaySuccess = null;
        target.ctxtDescripPayedSuccess = null;

        // Removing the listeners drops their references to `target`.
        viewPay.setOnClickListener(null);
        viewPay = null;
        viewConfirmPaySuccess.setOnClickListener(null);
        viewConfirmPaySuccess = null;
    }
}
