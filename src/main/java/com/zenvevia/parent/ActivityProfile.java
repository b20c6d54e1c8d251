/*
 * Shows the logged-in parent's profile. onCreate checks login, binds views, takes the stored user
 * and calls getUserInfo, which fetches fresh details by that user's id. On success the reply
 * replaces the user field and is saved to the local database, and initilizevalues fills in the
 * name, the mobile number and a list of payments. Two click handlers open dialogs to change the
 * password or the user info, each given the current user; the info dialog reports back through
 * UpdateDelegate.
 */
package com.zenvevia.parent;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.zenvevia.ApplicationLoader;
import com.zenvevia.Holder.HoldUser;
import com.zenvevia.R;
import com.zenvevia.adapters.AdapterPayedUser;
import com.zenvevia.db.DatabaseMain;
import com.zenvevia.dialog.DialogChangePassword;
import com.zenvevia.dialog.DialogChangeUserInfo;
import com.zenvevia.helper.UserHelper;
import com.zenvevia.helper.ValidHelper;
import com.zenvevia.parent.models.ActivityParent;
import com.zenvevia.parent.retro.RequestHelper;
import com.zenvevia.parent.retro.holders.UserProfileRequest;
import com.zenvevia.views.CustomTextView;
import com.zenvevia.views.ProgressLoading;

public class ActivityProfile extends ActivityParent {


    @BindView(R.id.progressLoading)
    ProgressLoading loadingProgress;

    @BindView(R.id.recyclerPayed)
    RecyclerView recyclerPayed;

    @BindView(R.id.layoutInfo)
    ViewGroup layoutInfo;


    @BindView(R.id.txtName)
    CustomTextView txtName;
    @BindView(R.id.txtMobile)
    CustomTextView txtMobile;

    @BindView(R.id.ctxtNoPayed)
    CustomTextView ctxtNoPayed;

    @BindView(R.id.layoutChangeProfile)
    ViewGroup layoutChangeProfile;

    @BindView(R.id.layoutChangePassword)
    ViewGroup layoutChangePassword;

    /**
     * User shown on screen. It starts as UserHelper's stored user and is replaced by the server
     * reply; the dialogs receive whatever it holds when tapped.
     */
    HoldUser user;

    private static final String TAG = "ActivityProfile";


    private void getUserInfo() {

        // The info block stays hidden until initilizevalues runs after a successful reply.
        layoutInfo.setVisibility(View.GONE);
        // Without a stored user there is no id to ask for, so the error view is shown and no
        // request is sent.
        if (user == null) {
            loadingProgress.showError(0, null);
            return;
        }
        loadingProgress.showLoading(0, null);
        AndroidNetworking.get("https://app.example/api/v1/parent/userinfo")
                .addQueryParameter("id", user.getId() + "")
                .addHeaders(RequestHelper.headerApiToken("userInfo"))
                .build().getAsObject(UserProfileRequest.class, new ParsedRequestListener<UserProfileRequest>() {
            @Override
            public void onError(ANError anError) {

                loadingProgress.showError(0, null);
                // Logs a line number taken from the current stack trace together with the error
                // message.
                Log.e(TAG, Thread.currentThread().getStackTrace()[2].getLineNumber() + " : " + anError.getMessage());
            }

            @Override
            public void onResponse(UserProfileRequest response) {

                try {
                    // Success is decided from the reply's error field. Any other value, null data,
                    // or an exception such as one from a null reply all end in the error view.
                    if (ValidHelper.isSuccessFullResponseWeb(response.getError())) {
                        loadingProgress.hideLoading();
                        user = response.data;

                        if (user != null) {

                            DatabaseMain.getInstance(ApplicationLoader.applicationContext).addUser(response.getData());
                            initilizevalues(user);
                        } else {
                            loadingProgress.showError(0, null);
                        }
                    } else
                        loadingProgress.showError(0, null);
                } catch (Exception e) {
                    loadingProgress.showError(0, null);
                    Log.e(TAG, Thread.currentThread().getStackTrace()[2].getLineNumber() + " : " + e.getMessage());
                }
            }
        });
    }

    private void initilizevalues(HoldUser user) {
        layoutInfo.setVisibility(View.VISIBLE);

        // When there are payments, a vertical list of them is shown; when there are none, only the
        // no-payments text appears.
        if (user.pays.size() > 0) {
            ctxtNoPayed.setVisibility(View.GONE);
            AdapterPayedUser adapter = new AdapterPayedUser(this, user.pays);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            recyclerPayed.setLayoutManager(linearLayoutManager);
            recyclerPayed.setAdapter(adapter);

        } else
            ctxtNoPayed.setVisibility(View.VISIBLE);

        txtMobile.setText(user.getMobile());
        // The full name is the first name and the family name joined by one space, the same format
        // the update callback uses.
        txtName.setText(user.getName() + " " + user.getFamily());
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        if (!UserHelper.isLoginAndRedirectIfNot()){
            finish();
            return;
        }
        // ButterKnife.bind fills the @BindView fields and wires the @OnClick handlers. It needs
        // the views that setContentView created above.
        ButterKnife.bind(this);
        user = UserHelper.getUser();
        setTitleBar(getString(R.string.userInfo));

        getUserInfo();

    }


    @Override
    protected void onResume() {
        super.onResume();

    }


    @OnClick(R.id.layoutChangePassword)
    public void showDialogChangePass() {
        // The dialog is built with the user as loaded at the moment of the tap.
        DialogChangePassword dialog = new DialogChangePassword(this, true, null,user);
        dialog.show();
    }

    @OnClick(R.id.layoutChangeProfile)
    public void showDialogChangeuserInfo() {
        // On success the callback rewrites the name text from the updated user.
        DialogChangeUserInfo dialog = new DialogChangeUserInfo(this, true, null,user, new UpdateDelegate() {
            @Override
            public void success(HoldUser user) {
                txtName.setText(user.getName() + " " + user.getFamily());

            }
        });
        dialog.show();
    }
    /**
     * Passed to DialogChangeUserInfo; success receives the updated user.
     */
    public interface UpdateDelegate {
        void success(HoldUser user);
    }
}
