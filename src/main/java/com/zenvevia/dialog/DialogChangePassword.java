/*
 * Lets a user set a new password from a full-width dialog. The send button validates the two
 * password fields, then posts the new password together with the user's mobile number and id. On
 * success, it saves the user data returned by the server, stores the remaining account days, shows
 * a toast and dismisses. The send button is disabled while a request is pending and re-enabled
 * after a failure.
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
import com.zenvevia.ApplicationLoader;
import com.zenvevia.Holder.HoldArgs;
import com.zenvevia.Holder.HoldUser;
import com.zenvevia.R;
import com.zenvevia.db.DatabaseMain;
import com.zenvevia.helper.Pref;
import com.zenvevia.helper.Validator;
import com.zenvevia.networking.NetworkRequest;
import com.zenvevia.parent.retro.RequestHelper;
import com.zenvevia.parent.retro.holders.LoginRequest;
import com.zenvevia.views.CustomEditText;
import com.zenvevia.views.CustomTextView;
import com.zenvevia.views.ProgressLoading;

public class DialogChangePassword extends Dialog {
    @BindView(R.id.cedtPassword)
    CustomEditText cedtPassword;
    @BindView(R.id.cedtPasswordConfirm)
    CustomEditText cedtPasswordConfirm;
    @BindView(R.id.ctxtSend)
    CustomTextView ctxtSend;
    @BindView(R.id.prLoading)
    ProgressLoading prLoading;

    /**
     * Kept for string lookups and toasts made from the network callback.
     */
    Context context;
    /**
     * Must be non-null before send is pressed, because the request reads its mobile number and id.
     */
    HoldUser user;

    public DialogChangePassword(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener, HoldUser holdUser) {
        super(context, cancelable, cancelListener);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_change_password);
        // Bind runs after setContentView so the four bound views exist. The click binding on
        // ctxtSend is also set up here.
        ButterKnife.bind(this);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        user = holdUser;
    }

    @OnClick(R.id.ctxtSend)
    public void changePassword() {
        // Invalid input stops the request, and the error messages stay on the fields until the
        // user edits them.
        if(!isValid())
            return;

        // Disabling the send view before the request blocks repeat submissions. Only the failure
        // paths below turn it back on.
        ctxtSend.setClickable(false);
        prLoading.showLoading(0,context.getString(R.string.pleaseWait));
        // The API token header comes from the fixed key "changePass". The mobile number and id are
        // sent as strings by appending an empty string.
        AndroidNetworking.post("https://app.example/api/v1/parent/change_password")
                .addHeaders(RequestHelper.headerApiToken("changePass"))
                .addBodyParameter(HoldArgs.password, cedtPassword.getText().toString())
                .addBodyParameter(HoldArgs.mobile, user.getMobile() + "")
                .addBodyParameter(HoldArgs.id, user.getId() + "")
                .build()
                .getAsObject(LoginRequest.class, new ParsedRequestListener<LoginRequest>() {
                    @Override
                    public void onError(ANError anError) {
                        prLoading.showError(0, null);
                        ctxtSend.setClickable(true);
                    }

                    @Override
                    public void onResponse(LoginRequest loginRequest) {
                        // Hides the loading view on every response. A server-side failure then
                        // shows the error state again.
                        prLoading.hideLoading();
                        if (NetworkRequest.isSuccessFullRerquest(loginRequest.error)) {
                            ctxtSend.setClickable(false);
                            // The user record returned in the response is written to the local
                            // database, and its remaining-days value goes to preferences before
                            // the dialog closes.
                            DatabaseMain.getInstance(ApplicationLoader.applicationContext).addUser(loginRequest.getData());
                            Pref.setRestDaysAccount(loginRequest.getRestDay());
                            Toast.makeText(context, context.getString(R.string.successChangePassword), Toast.LENGTH_SHORT).show();
                            dismiss();
                        } else {
                            ctxtSend.setClickable(true);
                            prLoading.showError(0, null);
                        }

                    }
                });

    }

    private boolean isValid() {
        boolean valid = true;
        // Both checks always run, so an invalid password and a mismatched confirmation are flagged
        // at the same time. For example, if the Validator rejects "ab" and the confirmation is
        // "abc", both fields get an error and false is returned.
        if (!Validator.isValidPassword(cedtPassword.getText().toString())) {
            valid = false;
            cedtPassword.setError(context.getString(R.string.passwordWrong));
        }
        // The confirmation must match exactly. Text is compared case-sensitively with no trimming,
        // so "pass1" and "pass1 " count as a mismatch.
        if (!cedtPasswordConfirm.getText().toString().equals(cedtPassword.getText().toString())) {
            valid = false;
            cedtPasswordConfirm.setError(context.getString(R.string.passwordConfirmWrong));
        }


        return valid;
    }
}
