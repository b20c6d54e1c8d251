package com.zenvevia.parent.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.zenvevia.Holder.HoldArgs;
import com.zenvevia.R;
import com.zenvevia.dialog.DialogCodeConfirm;
import com.zenvevia.dialog.DialogNetworkMissed;
import com.zenvevia.dialog.DialogShowLoginForget;
import com.zenvevia.helper.ConnectionManager;
import com.zenvevia.helper.UserHelper;
import com.zenvevia.helper.Validator;
import com.zenvevia.networking.NetworkRequest;
import com.zenvevia.parent.ActivityAccountLoginRegisterCode;
import com.zenvevia.parent.retro.RequestHelper;
import com.zenvevia.parent.retro.holders.AccountRegCodeRequest;
import com.zenvevia.views.CustomEditText;
import com.zenvevia.views.CustomTextView;
import com.zenvevia.views.ProgressLoading;

/**
 * First step of registering: asks the server to send a code to the mobile number. A number that
 * is already registered is offered the login form; otherwise the code dialog opens, and a correct
 * code leads to the register form.
 */
public class FragmentRequestCode extends Fragment {

    @BindView(R.id.prLoading)
    ProgressLoading prLoading;
    @BindView(R.id.cedtMobilenumber)
    CustomEditText cedtMobilenumber;
    @BindView(R.id.ctxtRequestCode)
    CustomTextView ctxtRequestCode;
    DialogNetworkMissed networkDialog;
    DialogCodeConfirm codeDialog;
    DialogShowLoginForget loginDialog;
    private Unbinder unbinder;


    private boolean isValid() {
        if (!Validator.validMobile(cedtMobilenumber.getText().toString())) {
            cedtMobilenumber.setError(getString(R.string.requiredMobile));
            return false;
        }
        return true;
    }

    /**
     * Sends the mobile number as a form field; the header token is built from the same number.
     */
    private void sendRequestCode() {

        prLoading.showLoading(0, getString(R.string.pleaseWait));
        final String mobile = cedtMobilenumber.getText().toString();
        // Disabled until a response or an error arrives, so a second tap cannot send another
        // request.
        ctxtRequestCode.setClickable(false);
        AndroidNetworking.post("https://app.example/api/v1/parent/requestCode")
                .addHeaders(RequestHelper.headerApiToken(mobile))
                .addBodyParameter(HoldArgs.mobile, mobile)
                .build()
                .getAsObject(AccountRegCodeRequest.class, new ParsedRequestListener<AccountRegCodeRequest>() {
                    @Override
                    public void onResponse(AccountRegCodeRequest response) {
                        // The screen can be gone before the reply: its views are unbound and the
                        // activity may be null, so the reply is dropped.
                        if (getView() == null)
                            return;

                        prLoading.hideLoading();
                        ctxtRequestCode.setClickable(true);
                        if (UserHelper.userRegisteredBefor(response.getData())) {
                            showLoginDialog(mobile);
                        } else if (NetworkRequest.isSuccessFullRerquest(response.error)) {
                            showCodeDialog(mobile, true);
                        } else {
                            Toast.makeText(getActivity(), getString(R.string.error_loading), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        if (getView() == null)
                            return;
                        prLoading.hideLoading();
                        ctxtRequestCode.setClickable(true);
                        Toast.makeText(getActivity(), getString(R.string.error_loading), Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * counterTimer starts the resend countdown, as when a code has just been sent.
     */
    private void showCodeDialog(final String mobile, boolean counterTimer) {
        codeDialog = new DialogCodeConfirm(getActivity(), true, null, mobile, counterTimer, new DialogCodeConfirm.DialogConfirmDelegate() {
            @Override
            public void correctCodeInsert() {
                codeDialog.dismiss();
                showRegister(mobile);
            }
        });
        codeDialog.show();
    }

    private void showLoginDialog(String mobile) {
        loginDialog = new DialogShowLoginForget(getActivity(), true, null, mobile, new DialogShowLoginForget.Dialogdelegate() {
            @Override
            public void loginClicked() {
                loginDialog.dismiss();
                showLogin();
            }
        });
        loginDialog.show();
    }

    /**
     * This activity is finished and restarted with "type" 2 and the confirmed mobile number.
     */
    private void showRegister(String mobile) {
        getActivity().finish();
        Intent intent = new Intent(getActivity(), ActivityAccountLoginRegisterCode.class);
        intent.putExtra("type", ActivityAccountLoginRegisterCode.register);
        intent.putExtra(HoldArgs.mobile, mobile);
        startActivity(intent);
    }

    private void showLogin() {
        getActivity().finish();
        Intent intent = new Intent(getActivity(), ActivityAccountLoginRegisterCode.class);
        intent.putExtra("type", ActivityAccountLoginRegisterCode.login);
        startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_request_code, container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.ctxtRequestCode)
    public void requestCodeClicked() {

        if (isValid()) {
            if (!ConnectionManager.isNetworkOnline()) {

                // Offline, the dialog's confirm button only dismisses it; no request is sent.
                networkDialog = new DialogNetworkMissed(getActivity(), true, null, null, 0, new DialogNetworkMissed.DialogDelegate() {
                    @Override
                    public void imgMainClicked() {

                    }

                    @Override
                    public void buttonConfirmClicked() {
                        networkDialog.dismiss();

                    }
                });

                networkDialog.show();

            } else {
                sendRequestCode();
            }
        }
    }

    /**
     * For a code received earlier: the code dialog opens directly, without a new request.
     */
    @OnClick(R.id.ctxtHaveCode)
    public void haveCodeClicked() {
        if (isValid()) {
            showCodeDialog(cedtMobilenumber.getText().toString(), false);
        }
    }

    @OnClick(R.id.ctxtLogin)
    public void loginClicked() {
        showLogin();
    }

}
