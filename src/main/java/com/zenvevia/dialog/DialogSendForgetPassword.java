/*
 * Asks the server to send a password to a typed mobile number and closes itself once that
 * succeeds. Tapping the send view validates the number, disables the button, shows a wait message
 * and posts the number. On a network error or an error reply the button is enabled again and the
 * loading view hidden; error replies that RequestHelper flags also get one of two toasts. On
 * success a toast naming the number appears and the dialog dismisses.
 */
package com.zenvevia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.zenvevia.Holder.HoldArgs;
import com.zenvevia.R;
import com.zenvevia.helper.UserHelper;
import com.zenvevia.helper.ValidHelper;
import com.zenvevia.networking.NetworkRequest;
import com.zenvevia.parent.retro.RequestHelper;
import com.zenvevia.parent.retro.holders.AccountRegCodeRequest;
import com.zenvevia.views.CustomEditText;
import com.zenvevia.views.CustomTextView;
import com.zenvevia.views.ProgressLoading;

public class DialogSendForgetPassword extends Dialog implements DialogInterface.OnDismissListener {

    @BindView(R.id.ctxtTitle) CustomTextView ctxtTitle ;
    @BindView(R.id.ctxtSend) CustomTextView ctxtSend ;

    @BindView(R.id.prLoading) ProgressLoading prLoading ;
    @BindView(R.id.cedtMobile) CustomEditText cedtMobile ;
    Context context ;
    /**
     * Holds the number of the request in flight; the success toast reads it after the response
     * arrives, and the disabled button stops another tap from overwriting it meanwhile.
     */
    String mobile;
    public DialogSendForgetPassword(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context ;
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_send_forget);
        ButterKnife.bind(this);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = this.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(android.R.color.transparent);

    }


    @OnClick(R.id.ctxtSend)
    public void sendForgetPassword() {
        // An invalid number marks the field with an error and returns before any request or button
        // change.
        if (!ValidHelper.validMobile(cedtMobile.getText().toString())) {
            cedtMobile.setError(context.getString(R.string.requiredMobile));
            return;
        }


        mobile = cedtMobile.getText().toString();

        // Disabled before the request so repeat taps cannot send a second request while one is
        // pending.
        ctxtSend.setClickable(false);


        prLoading.showLoading(0,context.getString(R.string.pleaseWait));
        AndroidNetworking.post("https://app.example/api/v1/parent/sendPassword")
                .addHeaders(RequestHelper.headerApiToken(mobile))
                .addBodyParameter(HoldArgs.mobile,mobile)
                .build().getAsObject(AccountRegCodeRequest.class, new ParsedRequestListener<AccountRegCodeRequest>() {
            @Override
            public void onError(ANError anError) {
                prLoading.hideLoading();
                ctxtSend.setClickable(true);

            }

            @Override
            public void onResponse(AccountRegCodeRequest response) {
                prLoading.hideLoading();

                if (NetworkRequest.isSuccessFullRerquest(response.error)) {
                    // Left disabled on success because the dialog is dismissed right after.
                    ctxtSend.setClickable(false);

                    // The string resource's $mobile$ token is replaced with the sent number; for
                    // input 5551234, the text shows 5551234 where $mobile$ stood.
                    Toast.makeText(context, context.getString(R.string.passwordSent).replace("$mobile$", mobile), Toast.LENGTH_SHORT).show();
                    DialogSendForgetPassword.this.dismiss();
                }else {
                    ctxtSend.setClickable(true);

                    // Error replies the helper does not flag produce no toast here, only the
                    // re-enabled button.
                    if(RequestHelper.shouldCheckRespnseError(response.error)){
                        if(UserHelper.userNotExist(response.getData()))
                            Toast.makeText(context,context.getString(R.string.nouserRegistered),Toast.LENGTH_SHORT).show();
                        else
                            Toast.makeText(context,context.getString(R.string.error_loading), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }



    @Override
    public void onDismiss(DialogInterface dialog) {

    }
}
