/*
 * Signs a parent in with a mobile number and password. ButterKnife binds the views in onCreateView
 * and releases them in onDestroyView. The login button runs loginClicked, which validates both
 * fields, checks connectivity and then calls sendLogin. On success the returned user is saved to
 * the local database, the account's remaining days are stored and the hosting activity is closed.
 * On failure the button is enabled again and an error toast is shown. The other two buttons open
 * the forgotten-password dialog or switch to the register screen.
 */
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
import com.zenvevia.ApplicationLoader;
import com.zenvevia.Holder.HoldArgs;
import com.zenvevia.R;
import com.zenvevia.db.DatabaseMain;
import com.zenvevia.dialog.DialogNetworkMissed;
import com.zenvevia.dialog.DialogSendForgetPassword;
import com.zenvevia.helper.ConnectionManager;
import com.zenvevia.helper.Pref;
import com.zenvevia.helper.UserHelper;
import com.zenvevia.helper.Validator;
import com.zenvevia.networking.NetworkRequest;
import com.zenvevia.parent.ActivityAccountLoginRegisterCode;
import com.zenvevia.parent.retro.RequestHelper;
import com.zenvevia.parent.retro.holders.LoginRequest;
import com.zenvevia.views.CustomEditText;
import com.zenvevia.views.CustomTextView;
import com.zenvevia.views.ProgressLoading;

public class FragmentLogin extends Fragment {

    private final static String TAG = "FragmentHelp";
    @BindView(R.id.prLoading)
    ProgressLoading prLoading;
    @BindView(R.id.cedtMobilenumber)
    CustomEditText cedtMobilenumber;
    @BindView(R.id.cedtPassword)
    CustomEditText cedtPassword;
    /**
     * Kept in a field so that its own confirm callback can dismiss it.
     */
    DialogNetworkMissed networkDialog;
    @BindView(R.id.ctxtlogin)
    CustomTextView ctxtlogin;
    /**
     * Returned by ButterKnife.bind and used in onDestroyView to release the bound views.
     */
    private Unbinder unbinder;

    /**
     * Checks both fields without stopping at the first failure, so each invalid field shows its
     * own error at once. It returns true only when both checks pass.
     */
    private boolean isValid() {
        boolean isValid = true;

        if (!Validator.validMobile(cedtMobilenumber.getText().toString())) {

            cedtMobilenumber.setError(getString(R.string.requiredMobile));
            isValid = false;

        }

        if (!Validator.isValidPassword(cedtPassword.getText().toString())) {

            cedtPassword.setError(getString(R.string.passwordWrong));
            isValid = false;

        }


        return isValid;
    }


    /**
     * Posts the credentials and handles the parsed reply. The login button stays unclickable until
     * a reply or error arrives, so a second tap cannot send a second request. Every failure path
     * makes the button clickable again.
     */
    private void sendLogin() {

        prLoading.showLoading(0, getString(R.string.pleaseWait));
        String mobileNumberText = cedtMobilenumber.getText().toString();
        String passwordText = cedtPassword.getText().toString();
        ctxtlogin.setClickable(false);
        AndroidNetworking.post("https://app.example/api/v1/parent/login")
                .addHeaders(RequestHelper.headerApiToken(mobileNumberText + passwordText))
                .addBodyParameter(HoldArgs.mobile, mobileNumberText)
                .addBodyParameter(HoldArgs.password, passwordText)
                .build()
                .getAsObject(LoginRequest.class, new ParsedRequestListener<LoginRequest>() {
                    @Override
                    public void onResponse(LoginRequest response) {
                        // The screen can be gone before the reply: its views are unbound and the
                        // activity may be null, so the reply is dropped.
                        if (getView() == null)
                            return;

                        prLoading.hideLoading();
                        // A reply can arrive without a network error and still report failure in
                        // its error field. Only a successful reply signs the user in.
                        if (NetworkRequest.isSuccessFullRerquest(response.error)) {
                            // The user is stored before the activity closes and before UserHelper
                            // checks whether the account screen should open.
                            DatabaseMain.getInstance(ApplicationLoader.applicationContext).addUser(response.getData());
                            Pref.setRestDaysAccount(response.getRestDay());
                            // finish only schedules the close, so the fragment is still attached
                            // and getActivity still works for the toast below.
                            getActivity().finish();
                            Toast.makeText(getActivity(), getString(R.string.successLogin) + response.data.name, Toast.LENGTH_LONG).show();
                            UserHelper.checkShouldOpenAccountActivity();
                        } else {
                            ctxtlogin.setClickable(true);
                            Toast.makeText(getActivity(), getString(R.string.wrongLogin), Toast.LENGTH_LONG).show();
                        }

                    }

                    @Override
                    public void onError(ANError anError) {
                        // Same guard as in onResponse: after onDestroyView the bound views are
                        // null.
                        if (getView() == null)
                            return;
                        prLoading.hideLoading();
                        ctxtlogin.setClickable(true);
                        Toast.makeText(getActivity(), getString(R.string.wrongLogin), Toast.LENGTH_LONG).show();
                    }
                });

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        // Binds the annotated fields and click handlers. The returned Unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and their click listeners. This is why both network
        // callbacks check getView before touching them.
        unbinder.unbind();
    }

    @OnClick(R.id.ctxtForgetPassword)
    public void forgetClicked() {
        // Opens the forgotten-password dialog over the current activity.
        DialogSendForgetPassword dialogSendForgetPassword = new DialogSendForgetPassword(getActivity(), true, null);
        dialogSendForgetPassword.show();
    }

    @OnClick(R.id.ctxtRegister)
    public void registerClicked() {
        // The current activity is finished first. The register screen is then started with
        // requestCode passed as its type extra.
        getActivity().finish();
        Intent intent = new Intent(getActivity(), ActivityAccountLoginRegisterCode.class);
        intent.putExtra("type",ActivityAccountLoginRegisterCode.requestCode);
        startActivity(intent);
    }

    @OnClick(R.id.ctxtlogin)
    public void loginClicked() {

        // Nothing is sent while either field is invalid, and the errors set by isValid stay
        // visible.
        if (isValid()) {
            // When offline, a dialog is shown instead of a request. Its confirm button only
            // dismisses it, and its main image callback does nothing.
            if (!ConnectionManager.isNetworkOnline()) {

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
                sendLogin();
            }

        }
    }

}
