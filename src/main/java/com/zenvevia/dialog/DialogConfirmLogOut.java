/*
 * Shows a full-width confirm/cancel dialog with no title, using the logout layout, and passes each
 * button press to a delegate supplied by the caller. The constructor sets the content, then
 * ButterKnife.bind creates the generated binding that routes clicks to ctxtConfirmClicked and
 * ctxtCancellClicked. Those handlers only forward the event, so the dialog never dismisses itself.
 */
package com.zenvevia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvevia.R;

public class DialogConfirmLogOut extends Dialog {
    DialogConfirmCancellRegisterDelegate delegate;

    public DialogConfirmLogOut(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener , DialogConfirmCancellRegisterDelegate del) {
        super(context, cancelable, cancelListener);
        delegate = del;
        // The window feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_confirm_logout);

        // Binding must follow setContentView because the binding looks up ctxtConfirm and
        // ctxtCancell among the window's views.
        ButterKnife.bind(this);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = this.getWindow();
        // Copying the current attributes keeps every setting except the size: width fills the
        // screen and height wraps the content.
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // A transparent window background hides the default dialog frame, so only the layout
        // draws.
        window.setBackgroundDrawableResource(android.R.color.transparent);

    }

    @OnClick(R.id.ctxtCancell)
    public void ctxtCancellClicked() {
        delegate.cancellClicked();
    }

    @OnClick(R.id.ctxtConfirm)
    public void ctxtConfirmClicked() {
        delegate.confirmClicked();
    }

    /**
     * Implemented by the caller. Dismissing the dialog is left to these callbacks.
     */
    public interface DialogConfirmCancellRegisterDelegate {
        void cancellClicked();
        void confirmClicked();
    }
}
