/*
 * Hosts one step of the account flow in a single frame. The int extra "type" picks which fragment
 * replaces the frame's content: request-code, login or register, with register also receiving a
 * mobile number. Back presses on the register step ask for confirmation in a dialog before
 * finishing. Each pause clears the preference flag that ActivityAccountPaySelect sets when a user
 * who is not logged in reaches it.
 */
package com.zenvevia.parent;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvevia.Holder.DelegateAccount;
import com.zenvevia.Holder.HoldArgs;
import com.zenvevia.R;
import com.zenvevia.dialog.DialogConfirmCancellRegister;
import com.zenvevia.helper.Pref;
import com.zenvevia.parent.fragments.FragmentLogin;
import com.zenvevia.parent.fragments.FragmentRegister;
import com.zenvevia.parent.fragments.FragmentRequestCode;

public class ActivityAccountLoginRegisterCode extends AppCompatActivity implements DelegateAccount {

    /**
     * Values expected in the "type" extra; onCreate switches on them to choose the fragment.
     */
    public static final int forgetPassword = 4;
    public static final int login = 3;
    public static final int register = 2;
    public static final int requestCode = 1;
    DialogConfirmCancellRegister cancelDialog;
    @BindView(R.id.framelayout)
    FrameLayout frameLayout;
    /**
     * Starts as requestCode, so a launch without extras shows the code request fragment.
     */
    int currentType = requestCode;
    String mobileNumber;


    private void setFragmentLogin() {
        FragmentLogin fragmentLogin = new FragmentLogin();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.framelayout, fragmentLogin);
        transaction.commit();

    }

    /**
     * Exceptions here are caught and dropped, so a failure leaves the frame without a fragment.
     */
    private void setFragmentRegister(String mobileNumber) {
        try {
            FragmentRegister fragmentRegister = new FragmentRegister();
            // The number may be null when the register launch carried no mobile extra.
            fragmentRegister.setMobile(mobileNumber);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.framelayout, fragmentRegister);
            transaction.commit();
        } catch (Exception ignored) {

        }

    }

    private void setFragmentRequestCode() {
        FragmentRequestCode fragmentRequestCode = new FragmentRequestCode();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.framelayout, fragmentRequestCode);
        transaction.commit();
    }

    @Override
    public void onBackPressed() {

        // Only the register step guards back; every other type runs the default back handling at
        // once.
        if (currentType == register) {
            // Cancel just dismisses the dialog and keeps the user on the form; confirm finishes
            // the whole activity.
            cancelDialog = new DialogConfirmCancellRegister(this, true, null, new DialogConfirmCancellRegister.DialogConfirmCancellRegisterDelegate() {
                @Override
                public void cancellClicked() {
                    cancelDialog.dismiss();
                }

                @Override
                public void confirmClicked() {
                    finish();
                }
            });
            cancelDialog.show();
        } else
            super.onBackPressed();

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_register_login);
        ButterKnife.bind(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getInt returns 0 when the key is absent, and 0 matches no case, so the default
            // branch shows the request-code fragment.
            currentType = extras.getInt("type");
            // The mobile number is read only for register, the one branch that passes it on.
            if (currentType == register)
                mobileNumber = extras.getString(HoldArgs.mobile);
        }
        switch (currentType) {
            case login:
                setFragmentLogin();
                break;
            case requestCode:
                setFragmentRequestCode();
                break;
            case register:
                setFragmentRegister(mobileNumber);
                break;
            // forgetPassword adds no fragment, so the frame stays empty for this type.
            case forgetPassword:
                break;
            default:
                setFragmentRequestCode();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Resets the flag that ActivityAccountPaySelect sets to true before it finishes for a user
        // who is not logged in.
        Pref.setNeedOpebAccountActivity(false);
    }

    @Override
    protected void onResume() {
        // Applies the fade animations each time the activity comes back to the foreground.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        super.onResume();
    }

    @Override
    public void showLoginCode() {
    }

    @Override
    public void showRegisterCode() {

    }

    @Override
    public void showConfirmCode() {

    }
}
