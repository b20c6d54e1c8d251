package com.zenvevia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.zenvevia.R;
import com.zenvevia.views.CustomTextView;

/**
 * Tells the user that an item needs a subscription. The caller decides what confirm does (it opens
 * ActivityAccountPaySelect everywhere in the app).
 */
public class DialogAccessNeedAccount extends Dialog {

    /**
     * Values of from: where the dialog is opened.
     */
    public static final int FROM_BOOK_LIST = 1;
    public static final int FROM_PLAYBACK = 2;
    public static final int FROM_DOWNLOAD = 3;

    // Bound by DialogAccessNeedAccount_ViewBinding, with the clicks of ctxtConfirm and ctxtCancell.
    CustomTextView ctxtMessage;

    DialogAccessNeedDelegate delegate;

    public DialogAccessNeedAccount(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener, int from, int payType, DialogAccessNeedDelegate delegate) {
        super(context, cancelable, cancelListener);
        this.delegate = delegate;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_access_need_account);
        ButterKnife.bind(this);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        // Pay type 3 is only locked for downloads and books, when the ad credits are used up.
        int message;
        if (from == FROM_PLAYBACK) {
            message = R.string.kidsNeedAccountPlay;
        } else if (payType == 3) {
            message = R.string.kidsNeedAccountAdCredits;
        } else if (from == FROM_BOOK_LIST) {
            message = R.string.kidsNeedAccountBook;
        } else {
            message = R.string.kidsNeedAccountDownload;
        }
        ctxtMessage.setText(context.getString(message));
    }

    public void ctxtConfirmClicked() {
        if (delegate != null)
            delegate.confirmClicked();
    }

    public void ctxtCancellClicked() {
        if (delegate != null)
            delegate.cancellClicked();
    }

    public interface DialogAccessNeedDelegate {
        void cancellClicked();

        void confirmClicked();
    }
}
