/*
 * Shows a full-width dialog whose title is the duplicateMobileNumber text with the given mobile
 * number filled in. Taps on its login view are forwarded to the caller's delegate without the
 * dialog dismissing itself.
 */
package com.zenvevia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvevia.R;
import com.zenvevia.views.CustomTextView;

public class DialogShowLoginForget extends Dialog implements DialogInterface.OnDismissListener {

    @BindView(R.id.ctxtTitle)
    CustomTextView ctxtTitle ;

    Dialogdelegate delegate ;


    public DialogShowLoginForget(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener, String mobile,Dialogdelegate delegate) {
        super(context, cancelable, cancelListener);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_login_forget);
        ButterKnife.bind(this);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = this.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(android.R.color.transparent);



        // Replaces the literal $mobile$ token in the resource text with the passed number; mobile
        // must be non-null, since replace rejects a null replacement.
        ctxtTitle.setText(context.getString(R.string.duplicateMobileNumber).replace("$mobile$",mobile));

        // Assigned after binding; taps cannot arrive before the constructor returns, so
        // loginClicekd does not see this field as null.
        this.delegate= delegate ;
    }

    @OnClick(R.id.ctxtLogin)
    public void loginClicekd(){
        delegate.loginClicked();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }



    public interface Dialogdelegate{
        void loginClicked();
    }
}
