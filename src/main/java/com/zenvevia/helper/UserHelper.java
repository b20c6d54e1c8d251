/*
 * Decides login state and content access for the current user. A user counts as logged in when
 * DatabaseMain returns a stored user, and logging out deletes that row and resets the remaining
 * account days in Pref. The canXByPayType methods combine a pay type, the Bazaar free flag, the
 * ads reward balance and the remaining days. userRegisteredBefor and userNotExist parse a string
 * as an integer and compare it with the userExist and userNotExist constants.
 */
package com.zenvevia.helper;

import android.content.Intent;
import android.widget.Toast;

import com.zenvevia.ApplicationLoader;
import com.zenvevia.Holder.HoldConst;
import com.zenvevia.Holder.HoldUser;
import com.zenvevia.R;
import com.zenvevia.db.DatabaseMain;
import com.zenvevia.parent.ActivityAccountLoginRegisterCode;
import com.zenvevia.parent.ActivityAccountPaySelect;

public class UserHelper {

    public static final int userExist = 1;
    public static final int cantSendSms = 2;
    public static final int smsSent = 3;
    public static final int codeIsTrue = 4;
    public static final int codeIsWrong = 5;
    public static final int registerSuccess = 6;
    public static final int userNotExist = 7;

    public static HoldUser getUser() {

        return DatabaseMain.getInstance(ApplicationLoader.applicationContext).getUser();
    }

    public static String getUserServerId() {

        HoldUser user = getUser();
        // Logged-out callers get the string "0" instead of null.
        if (user == null)
            return "0";
        else
            return user.getId();
    }

    public static boolean isLogin() {
        return DatabaseMain.getInstance(ApplicationLoader.applicationContext).getUser() != null;
    }

    public static boolean isLoginAndRedirectIfNot() {
        HoldUser user = DatabaseMain.getInstance(ApplicationLoader.applicationContext).getUser();
        // When no user is stored, shows a long toast and opens the login screen in login mode.
        if (user == null) {
            Toast.makeText(ApplicationLoader.applicationContext, ApplicationLoader.applicationContext.getString(R.string.pleaseLoginFirst), Toast.LENGTH_LONG).show();
            Intent intent = new Intent(ApplicationLoader.applicationContext, ActivityAccountLoginRegisterCode.class);
            // Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("type", ActivityAccountLoginRegisterCode.login);
            ApplicationLoader.applicationContext.startActivity(intent);
            return false;
        }
        return true;
    }

    public static void loginRequiredFromServer() {
        // The local logout must come first so that the following check finds no user and opens the
        // login screen.
        logOutInternal();
        isLoginAndRedirectIfNot();
    }

    public static boolean logOutInternal() {
        // Rest days are cleared even when no user row is deleted; the result is true only if at
        // least one row was removed.
        Pref.setRestDaysAccount(0);
        return DatabaseMain.getInstance(ApplicationLoader.applicationContext).logOutUser() > 0;
    }


    public static void checkShouldOpenAccountActivity() {
        // Opens the pay-select screen whenever the flag is set; the flag is not cleared here.
        if (Pref.needOpebAccountActivity()) {
            try {
                Intent intent = new Intent(ApplicationLoader.applicationContext, ActivityAccountPaySelect.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ApplicationLoader.applicationContext.startActivity(intent);
            } catch (Exception e) {
                FileLog.e("UserHelper",
                        "" + Thread.currentThread().getStackTrace()[2].getLineNumber() + " : " + e.getMessage());
            }
        }
    }

    public static boolean isCompleteFreeForBazaar() {
        return HoldConst.isBazaar && Pref.isFreeInBazaar();
    }

    /**
     * Checked in order: pay type 1 is always allowed, then full Bazaar freedom, then pay type 3
     * with a positive ads balance, then remaining account days. Example: pay type 3 with a balance
     * of 0 while logged out gives false, because getRestDayAccount returns 0.
     */
    public static boolean canDownloadByPayType(int payType) {
        boolean canDownloadThis = false;
        if (payType == 1) {
            canDownloadThis = true;
        } else if (UserHelper.isCompleteFreeForBazaar())
            canDownloadThis = true;
        else if (payType == 3 && Pref.getRewarededFromAds() > 0)
            canDownloadThis = true;
        else if (Pref.getRestDayAccount() > 0)
            canDownloadThis = true;
        return canDownloadThis;
    }

    public static boolean canPlayByPayType(int payType) {
        boolean canPlay = false;
        if (payType == 1) {
            canPlay = true;
        } else if (UserHelper.isCompleteFreeForBazaar())
            canPlay = true;
        else if (payType == 3)
            canPlay = true;
        else if (Pref.getRestDayAccount() > 0)
            canPlay = true;
        return canPlay;
    }

    /**
     * Books skip the Bazaar and ads checks; only pay type 1 or remaining account days allow
     * reading.
     */
    public static boolean canReadBookByPayType(int payType) {
        boolean canPlay = false;
        if (payType == 1) {
            canPlay = true;
        }

        else if (Pref.getRestDayAccount() > 0)
            canPlay = true;
        return canPlay;
    }


    public static boolean userRegisteredBefor(String servicePhoneRegister) {
        try {
            // Null or non-numeric text makes Integer.valueOf throw NumberFormatException, which is
            // swallowed and gives false.
            int code = Integer.valueOf(servicePhoneRegister);
            return code == UserHelper.userExist;
        } catch (Exception e) {

        }
        return false;
    }

    public static boolean userNotExist(String servicePhoneRegister) {
        try {
            // Parses the same way as userRegisteredBefor, so any parse failure means false.
            int code = Integer.valueOf(servicePhoneRegister);
            return code == UserHelper.userNotExist;
        } catch (Exception e) {

        }
        return false;
    }
}
