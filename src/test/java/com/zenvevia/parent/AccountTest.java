/*
 * Robolectric tests of the parents' account screens: login, forgotten password, register by code,
 * profile changes, and log out. The screens talk to the backend through AndroidNetworking
 * asynchronously, so each test acts, then polls with waitFor for a dialog, a toast or a finishing
 * screen. The helpers signIn and call reach the backend over HttpsURLConnection directly, to set
 * up users and payments or to confirm what the server stored; click() runs the main looper after
 * each tap so that the next tap is not swallowed.
 */
package com.zenvevia.parent;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.google.gson.Gson;
import com.zenvevia.ApplicationLoader;
import com.zenvevia.Holder.HoldArgs;
import com.zenvevia.Holder.HoldUser;
import com.zenvevia.R;
import com.zenvevia.db.DatabaseMain;
import com.zenvevia.dialog.DialogChangePassword;
import com.zenvevia.dialog.DialogChangeUserInfo;
import com.zenvevia.dialog.DialogCodeConfirm;
import com.zenvevia.dialog.DialogConfirmLogOut;
import com.zenvevia.dialog.DialogSelectCity;
import com.zenvevia.dialog.DialogSendForgetPassword;
import com.zenvevia.dialog.DialogShowLoginForget;
import com.zenvevia.helper.Pref;
import com.zenvevia.helper.UserHelper;
import com.zenvevia.networking.request.PrePayRequest;
import com.zenvevia.parent.fragments.FragmentRegister;
import com.zenvevia.parent.retro.holders.LoginRequest;
import com.zenvevia.support.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Parents' account screens: login, forgotten password, register, profile and log out.
 */
public class AccountTest extends AppTest {

    @Before
    public void noUser() {
        // DatabaseMain is a process-wide singleton, so a user stored by an earlier test would stay.
        UserHelper.logOutInternal();
    }

    @Test
    public void loginRightStoresUserWrongStoresNothing() {
        Activity activity = open(ActivityAccountLoginRegisterCode.login);
        type(activity, R.id.cedtMobilenumber, "09120000002");
        type(activity, R.id.cedtPassword, "wrong-pass");
        // A wrong password shows the wrong-login toast, stores no user and leaves the screen open.
        click(activity.findViewById(R.id.ctxtlogin));
        waitForToast(activity.getString(R.string.wrongLogin));
        assertFalse(UserHelper.isLogin());
        assertFalse(activity.isFinishing());

        type(activity, R.id.cedtPassword, "secret2");
        click(activity.findViewById(R.id.ctxtlogin));
        // A correct login finishes the screen after storing the user and 30 remaining days.
        waitFor("login", activity::isFinishing);
        HoldUser user = UserHelper.getUser();
        assertEquals("09120000002", user.getMobile());
        assertEquals("David", user.getName());
        assertEquals(30, Pref.getRestDayAccount());
        assertEquals("Welcome, David", ShadowToast.getTextOfLatestToast());

        // The screen is closed before the reply: the reply finds no views and no activity.
        UserHelper.logOutInternal();
        ActivityController<ActivityAccountLoginRegisterCode> left = Robolectric.buildActivity(ActivityAccountLoginRegisterCode.class,
                new Intent().putExtra("type", ActivityAccountLoginRegisterCode.login)).setup();
        type(left.get(), R.id.cedtMobilenumber, "09120000002");
        type(left.get(), R.id.cedtPassword, "secret2");
        assertTrue(left.get().findViewById(R.id.ctxtlogin).performClick());
        // The screen is destroyed while the request is still in flight; waiting for OkHttp's
        // running calls to reach zero makes the reply get handled after destruction, and the test
        // passes only if that handling throws nothing.
        left.pause().stop().destroy();
        waitFor("the login reply", () -> AndroidNetworking.getClient().dispatcher().runningCallsCount() == 0);
    }

    @Test
    public void forgottenPasswordIsSentUnknownNumberRefused() {
        Activity activity = open(ActivityAccountLoginRegisterCode.login);
        click(activity.findViewById(R.id.ctxtForgetPassword));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogSendForgetPassword);

        ((EditText) dialog.findViewById(R.id.cedtMobile)).setText("09129999999");
        // An unknown number shows the no-user toast, keeps the dialog open and sends no SMS.
        click(dialog.findViewById(R.id.ctxtSend));
        waitForToast(activity.getString(R.string.nouserRegistered));
        assertTrue(dialog.isShowing());
        assertNull(backend.lastSms("09129999999"));

        ((EditText) dialog.findViewById(R.id.cedtMobile)).setText("09120000002");
        click(dialog.findViewById(R.id.ctxtSend));
        waitFor("dialog closed", () -> !dialog.isShowing());
        // The toast text has its $mobile$ placeholder replaced with the number, and the SMS
        // carries the account's password.
        assertEquals(activity.getString(R.string.passwordSent).replace("$mobile$", "09120000002"), ShadowToast.getTextOfLatestToast());
        assertTrue(backend.lastSms("09120000002").contains("secret2"));
    }

    @Test
    public void registerWithCodeStoresUserRegisteredNumberOffersLogin() {
        String mobile = "09125550101";
        // Type 0 leaves the extra out, so the screen opens on its default form, the code request.
        Activity activity = open(0);
        type(activity, R.id.cedtMobilenumber, mobile);
        click(activity.findViewById(R.id.ctxtRequestCode));
        waitFor("code dialog", () -> ShadowDialog.getLatestDialog() instanceof DialogCodeConfirm);
        Dialog codeDialog = ShadowDialog.getLatestDialog();
        ((EditText) codeDialog.findViewById(R.id.cedtCode)).setText("0000");
        click(codeDialog.findViewById(R.id.ctxtConfirm));
        waitForToast(activity.getString(R.string.codeIsWrong));
        assertFalse(activity.isFinishing());
        ((EditText) codeDialog.findViewById(R.id.cedtCode)).setText(backend.lastCode(mobile));
        // With the right code, the first check still gets a 500 reply and shows the loading error;
        // the retry succeeds.
        backend.failNext("parent/checkCode", "500");
        click(codeDialog.findViewById(R.id.ctxtConfirm));
        waitForToast(activity.getString(R.string.error_loading));
        assertFalse(activity.isFinishing());
        click(codeDialog.findViewById(R.id.ctxtConfirm));
        // Success finishes this screen and starts the register form with the register type and the
        // number as extras.
        waitFor("register form", activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityAccountLoginRegisterCode.register, next.getIntExtra("type", 0));
        assertEquals(mobile, next.getStringExtra(HoldArgs.mobile));

        // The intent that was started is fed to a new activity, much as the system would launch
        // it.
        Activity form = Robolectric.buildActivity(ActivityAccountLoginRegisterCode.class, next).setup().get();
        assertTrue(((ActivityAccountLoginRegisterCode) form).getSupportFragmentManager().findFragmentById(R.id.framelayout) instanceof FragmentRegister);
        type(form, R.id.cedtName, "Nora");
        type(form, R.id.cedtFamily, "Black");
        type(form, R.id.cedtPassword, "secret9");
        ((Spinner) form.findViewById(R.id.spinnerSex)).setSelection(2);
        click(form.findViewById(R.id.ctxtCity));
        // City id 2 in seed order.
        assertEquals("Riverside", pickCity(2));
        assertEquals("Riverside", texts(form.findViewById(R.id.ctxtCity)).get(0));
        click(form.findViewById(R.id.ctxtRegister));
        waitFor("registered", form::isFinishing);
        HoldUser user = UserHelper.getUser();
        assertEquals(mobile, user.getMobile());
        assertEquals("Nora", user.getName());

        // A number that is registered already gets the login offer instead of a code.
        UserHelper.logOutInternal();
        // For a number that is already registered, no code is sent; a dialog offers login instead,
        // and choosing it opens the login type.
        Activity again = open(ActivityAccountLoginRegisterCode.requestCode);
        type(again, R.id.cedtMobilenumber, "09120000001");
        click(again.findViewById(R.id.ctxtRequestCode));
        waitFor("login offer", () -> ShadowDialog.getLatestDialog() instanceof DialogShowLoginForget);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(texts(offer.findViewById(R.id.ctxtTitle)).get(0).startsWith("09120000001"));
        assertNull(backend.lastCode("09120000001"));
        click(offer.findViewById(R.id.ctxtLogin));
        assertTrue(again.isFinishing());
        assertEquals(ActivityAccountLoginRegisterCode.login, shadowOf(again).getNextStartedActivity().getIntExtra("type", 0));
    }

    @Test
    public void profileShowsPaymentsChangesPasswordAndInfo() throws IOException {
        HoldUser lena = signIn("09120000003", "secret3");
        // Creates a pending payment with the user's token, and marks it paid so the profile lists
        // exactly one payment.
        String pay = call("https://payments.example/api/v1/parent/pay/callPrePayAndSaveForCallBack?type=1", null, lena.token);
        assertTrue(backend.markPaid(new Gson().fromJson(pay, PrePayRequest.class).getData().getPay_id()));

        Activity activity = Robolectric.buildActivity(ActivityProfile.class).setup().get();
        View info = activity.findViewById(R.id.layoutInfo);
        // The profile loads asynchronously, and the info section only appears once the data has
        // arrived.
        waitFor("profile", () -> info.getVisibility() == View.VISIBLE);
        assertEquals("Lena White", texts(activity.findViewById(R.id.txtName)).get(0));
        assertEquals("09120000003", texts(activity.findViewById(R.id.txtMobile)).get(0));
        assertEquals(View.GONE, activity.findViewById(R.id.ctxtNoPayed).getVisibility());
        RecyclerView payed = activity.findViewById(R.id.recyclerPayed);
        assertEquals(1, payed.getAdapter().getItemCount());
        // Gives the list time to bind its rows before the first row's amount is read.
        idle(100);
        assertTrue(texts(payed.getChildAt(0)).contains("30000 " + activity.getString(R.string.Toman)));

        click(activity.findViewById(R.id.layoutChangePassword));
        Dialog passDialog = ShadowDialog.getLatestDialog();
        assertTrue(passDialog instanceof DialogChangePassword);
        ((EditText) passDialog.findViewById(R.id.cedtPassword)).setText("newpass3");
        ((EditText) passDialog.findViewById(R.id.cedtPasswordConfirm)).setText("newpass3");
        click(passDialog.findViewById(R.id.ctxtSend));
        waitFor("password changed", () -> !passDialog.isShowing());
        assertEquals(activity.getString(R.string.successChangePassword), ShadowToast.getTextOfLatestToast());
        // The new password is confirmed by logging in with it straight against the backend.
        assertTrue(call("https://app.example/api/v1/parent/login", "mobile=09120000003&password=newpass3", null).contains("\"error\":\"0\""));

        click(activity.findViewById(R.id.layoutChangeProfile));
        Dialog infoDialog = ShadowDialog.getLatestDialog();
        assertTrue(infoDialog instanceof DialogChangeUserInfo);
        assertEquals("Lena", ((EditText) infoDialog.findViewById(R.id.cedtName)).getText().toString());
        ((EditText) infoDialog.findViewById(R.id.cedtName)).setText("Lenora");
        ((EditText) infoDialog.findViewById(R.id.cedtMobilenumber)).setText("09120000013");
        click(infoDialog.findViewById(R.id.ctxtCity));
        assertEquals("Hillcrest", pickCity(4));
        // The change is checked in three places: the profile's name line, the stored user, and the
        // server's user info, which must now name the chosen city.
        click(infoDialog.findViewById(R.id.ctxChangeInfo));
        waitFor("info changed", () -> !infoDialog.isShowing());
        assertEquals("Lenora White", texts(activity.findViewById(R.id.txtName)).get(0));
        assertEquals("Lenora", UserHelper.getUser().getName());
        assertEquals("09120000013", UserHelper.getUser().getMobile());
        assertTrue(call("https://app.example/api/v1/parent/userinfo", null, UserHelper.getUser().token).contains("\"title\":\"Hillcrest\""));
    }

    @Test
    public void changePasswordNetworkFailureShowsErrorAndAllowsRetry() throws IOException {
        signIn("09120000002", "secret2");
        Activity activity = Robolectric.buildActivity(ActivityProfile.class).setup().get();
        waitFor("profile", () -> activity.findViewById(R.id.layoutInfo).getVisibility() == View.VISIBLE);
        click(activity.findViewById(R.id.layoutChangePassword));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.cedtPassword)).setText("secret2");
        ((EditText) dialog.findViewById(R.id.cedtPasswordConfirm)).setText("secret2");
        OkHttpClient online = AndroidNetworking.getClient();
        // Every request through this client throws IOException, as if the device were offline; the
        // finally block puts the original client back so later tests are online again.
        AndroidNetworking.initialize(activity, online.newBuilder().addInterceptor(chain -> {
            throw new IOException("offline");
        }).build());
        try {
            View send = dialog.findViewById(R.id.ctxtSend);
            click(send);
            // The send button stays unclickable while its request runs, so becoming clickable
            // again marks the failure's handling; the dialog stays open and shows the loading
            // error.
            waitFor("send enabled again", send::isClickable);
            assertTrue(dialog.isShowing());
            assertTrue(texts(dialog.findViewById(R.id.prLoading)).contains(activity.getString(R.string.error_loading)));
        } finally {
            AndroidNetworking.initialize(activity, online);
        }
    }

    @Test
    public void logOutFromDrawerRemovesUser() throws IOException {
        signIn("09120000002", "secret2");
        Activity home = Robolectric.buildActivity(ActivityMainRect.class).setup().get();
        idle(100);
        RecyclerView menu = home.findViewById(R.id.recclerMenuMain);
        View logOut = null;
        // Menu rows are found by their text; if several match, the last one is kept.
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (texts(menu.getChildAt(i)).contains(home.getString(R.string.logOut)))
                logOut = menu.getChildAt(i);
        }
        assertNotNull(logOut);
        click(logOut);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogConfirmLogOut);
        click(dialog.findViewById(R.id.ctxtConfirm));
        // Confirming removes the user, zeroes the stored days and, after the menu refreshes, drops
        // the log-out entry.
        assertFalse(dialog.isShowing());
        assertFalse(UserHelper.isLogin());
        assertEquals(0, ApplicationLoader.preferences.getInt(Pref.daysAccountRest, -1));
        assertEquals(home.getString(R.string.successLogOut), ShadowToast.getTextOfLatestToast());
        idle(100);
        assertFalse(texts(menu).contains(home.getString(R.string.logOut)));
    }

    // ---- helpers shared with SubscriptionTest

    /** Logs in at the stand-in and stores the user as the login screen does. */
    static HoldUser signIn(String mobile, String password) throws IOException {
        // The form is built by plain concatenation, with no URL encoding.
        LoginRequest reply = new Gson().fromJson(call("https://app.example/api/v1/parent/login", "mobile=" + mobile + "&password=" + password, null), LoginRequest.class);
        DatabaseMain.getInstance(ApplicationLoader.applicationContext).addUser(reply.getData());
        // The user is returned so a caller can send its token.
        Pref.setRestDaysAccount(reply.getRestDay());
        return reply.getData();
    }

    /** A GET (form null) or form POST to the stand-in; returns the body. */
    static String call(String url, String form, String token) throws IOException {
        HttpsURLConnection connection = (HttpsURLConnection) new URL(url).openConnection();
        // The token travels in a request header named "token".
        if (token != null)
            connection.setRequestProperty("token", token);
        if (form != null) {
            // Enabling output turns the request into a POST; with no form, it stays a GET.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        // HttpsURLConnection throws here for an error status, so a failed call surfaces as an
        // IOException.
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Clicks and runs the looper, so ButterKnife's debounce lets the next click through. */
    static void click(View view) {
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The view must be an EditText, or the cast throws.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void waitForToast(String text) {
        // Only the most recent toast is compared.
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static Activity open(int type) {
        Intent intent = new Intent(ApplicationLoader.applicationContext, ActivityAccountLoginRegisterCode.class);
        if (type != 0)
            intent.putExtra("type", type);
        return Robolectric.buildActivity(ActivityAccountLoginRegisterCode.class, intent).setup().get();
    }

    /** In the open city dialog, taps the city with the id (seed order) and returns its title. */
    private static String pickCity(int id) {
        // Assumes the city dialog is the latest dialog shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogSelectCity);
        RecyclerView cities = dialog.findViewById(R.id.recycler);
        // Cities load asynchronously, so the adapter is polled until it has rows.
        waitFor("cities", () -> cities.getAdapter().getItemCount() > 0);
        // A 2000-pixel-high exact layout lets every row up to the chosen one get bound;
        // findViewHolderForAdapterPosition returns null for a row that was never laid out.
        cities.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        cities.layout(0, 0, 480, 2000);
        // City ids in the seed start at 1, while adapter positions start at 0.
        View row = cities.findViewHolderForAdapterPosition(id - 1).itemView;
        String title = texts(row).get(0);
        click(row.findViewById(R.id.layoutRoot));
        assertFalse(dialog.isShowing());
        return title;
    }
}
