/*
 * Shows a full-width confirm-or-cancel dialog and passes each choice to a caller-supplied
 * delegate. ButterKnife wires two clickable views to the two handlers, and each handler calls the
 * matching delegate method. The dialog does not dismiss itself on either choice.
 */
package com.zenvevia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvevia.R;

public class DialogConfirmCancellRegister extends Dialog {


    /**
     * Receives both choices. Every tap calls into it, so it must be non-null when either button is
     * pressed.
     */
    DialogConfirmCancellRegisterDelegate delegate;
    public DialogConfirmCancellRegister(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener,
                                        DialogConfirmCancellRegisterDelegate delegate) {
        super(context, cancelable, cancelListener);
        this.delegate=delegate;
        // Must run before setContentView, because Android rejects feature requests once content is
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm_cancell_register);
        ButterKnife.bind(this);
        WindowManager.LayoutParams param = new WindowManager.LayoutParams();
        // Copying the existing attributes changes only the size: full screen width and the height
        // of the content.
        Window window = getWindow();
        param.copyFrom(window.getAttributes());
        param.width = WindowManager.LayoutParams.MATCH_PARENT;
        param.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(param);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }


    /**
     * Only forwards the tap to the delegate; closing the dialog is up to the delegate.
     */
    @OnClick(R.id.ctxtCancell)
    public void ctxtCancellClicked(){
        delegate.cancellClicked();
    }

    @OnClick(R.id.ctxtConfirm)
    public void ctxtConfirmClicked(){
        delegate.confirmClicked();
    }

    public interface DialogConfirmCancellRegisterDelegate{
        void confirmClicked();
        void cancellClicked();
    }
}
