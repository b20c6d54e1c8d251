/*
 * Shows a full-width version-update prompt with confirm and cancel buttons, and passes each click
 * to a caller-supplied delegate. The dialog only forwards clicks, so what happens on either
 * choice, including closing the dialog, is up to the delegate.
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

public class DialogUpdateVersion extends Dialog {

    /**
     * Must be non-null, because both click handlers call it without a check.
     */
    DialogConfirmCancellRegisterDelegate delegate;

    public DialogUpdateVersion(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener,DialogConfirmCancellRegisterDelegate delegate) {
        super(context, cancelable, cancelListener);
        this.delegate = delegate;

        // The title is removed before the content is set, and views are bound after the layout is
        // inflated. The width fills the screen, the height wraps the content, and the transparent
        // background shows the layout's own shape.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_update_version);
        ButterKnife.bind(this);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }


    /**
     * Neither handler dismisses the dialog, so the delegate has to do it if needed.
     */
    @OnClick(R.id.ctxtConfirm)
    public void ctxtConfirmClicked(){
        delegate.confirmClicked();
    }

    @OnClick(R.id.ctxtCancell)
    public void ctxtCancellClicked(){
        delegate.cancellClicked();
    }

    public interface DialogConfirmCancellRegisterDelegate {
        void confirmClicked();

        void cancellClicked();
    }
}
