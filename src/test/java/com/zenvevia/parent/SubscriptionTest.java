/*
 * Robolectric tests for buying a subscription. They choose a plan on ActivityAccountPaySelect,
 * price it in DialogShowPay, pay, and confirm the payment by fetching the pay page and passing its
 * return link to ActivityCheckPay. The backend decides whether a pay id is paid through markPaid.
 * Rest days are read back through Pref after the home screen fetches them. Helpers log in via
 * AccountTest, store a stale session, and drain the started-activity queue until a given screen
 * appears. Each test starts logged out.
 */
package com.zenvevia.parent;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Spinner;

import com.zenvevia.ApplicationLoader;
import com.zenvevia.Holder.HoldUser;
import com.zenvevia.R;
import com.zenvevia.db.DatabaseMain;
import com.zenvevia.dialog.DialogShowPay;
import com.zenvevia.helper.Pref;
import com.zenvevia.helper.UserHelper;
import com.zenvevia.support.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.zenvevia.parent.AccountTest.call;
import static com.zenvevia.parent.AccountTest.click;
import static com.zenvevia.parent.AccountTest.signIn;
import static com.zenvevia.parent.AccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Buying a subscription: plans, discount price, pre-pay, the pay page's return to ActivityCheckPay,
 * and the login checks on the way.
 */
public class SubscriptionTest extends AppTest {

    @Before
    public void noUser() {
        UserHelper.logOutInternal();
    }

    @Test
    public void unpaidReturnFailsPaidPaymentAddsDays() throws IOException {
        signIn("09120000001", "secret1");
        // A new user starts with 0 rest days.
        assertEquals(0, Pref.getRestDayAccount());
        // The first plans screen gets a 422 and shows error_loading. A second, new screen then
        // loads the plans normally.
        backend.failNext("parent/pay/accountPageItems", "422");
        Activity noPlans = Robolectric.buildActivity(ActivityAccountPaySelect.class).setup().get();
        waitFor("the error", () -> texts(noPlans.findViewById(R.id.prLoading)).contains(noPlans.getString(R.string.error_loading)));
        Activity plans = Robolectric.buildActivity(ActivityAccountPaySelect.class).setup().get();
        Spinner spinner = plans.findViewById(R.id.spinner);
        // A count of 4 means the accountSelectEntry prompt at position 0 plus three plans.
        waitFor("plans", () -> spinner.getAdapter().getCount() == 4);
        assertEquals(plans.getString(R.string.accountSelectEntry), texts(spinner.getAdapter().getView(0, null, spinner)).get(0));
        assertEquals("One month", texts(spinner.getAdapter().getView(1, null, spinner)).get(0));
        spinner.setSelection(1);
        type(plans, R.id.cedtDiscountCode, "SPRING20");
        // The first Continue gets a 422, so its dialog shows an error. That dialog is dismissed
        // and the second Continue gets the real price.
        backend.failNext("parent/pay/showPayItems", "422");
        click(plans.findViewById(R.id.ctxtContinue));
        Dialog refused = ShadowDialog.getLatestDialog();
        waitFor("the error", () -> texts(refused.findViewById(R.id.prLoading)).contains(plans.getString(R.string.error_loading)));
        refused.dismiss();
        click(plans.findViewById(R.id.ctxtContinue));

        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(pay instanceof DialogShowPay);
        waitFor("price", () -> pay.findViewById(R.id.scrollPay).getVisibility() == View.VISIBLE);
        // The SPRING20 code gives the price with its discount label and a 30-day length.
        assertEquals("24000 " + plans.getString(R.string.Toman), texts(pay.findViewById(R.id.ctxtPriceToPay)).get(0));
        assertEquals("Spring offer-20%", texts(pay.findViewById(R.id.ctxtCodeInfo)).get(0));
        assertEquals("30", texts(pay.findViewById(R.id.ctxtDaysEnable)).get(0));
        click(pay.findViewById(R.id.ctxtPay));
        // Pay starts the browser and finishes the plans screen.
        waitFor("pay page", plans::isFinishing);

        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        String payId = backend.lastPayId("09120000001");
        // The browser must be sent to the pay page for the pay id the backend last created for
        // this mobile.
        assertEquals("https://payments.example/pay/callPay?payId=" + payId, browser.getDataString());
        // Before markPaid, the pay page's return link starts with pay=0. ActivityCheckPay must
        // show its error view and add no days.
        Activity failed = checkPay(browser.getDataString(), "fingil://pay?pay=0");
        assertEquals(View.VISIBLE, failed.findViewById(R.id.payError).getVisibility());
        assertEquals(View.GONE, failed.findViewById(R.id.paySuccess).getVisibility());
        assertEquals(0, homeRestDays());

        // Once the pay id is marked paid, the home screen's fetch already reports 30 days before
        // ActivityCheckPay runs.
        assertTrue(backend.markPaid(payId));
        assertEquals(30, homeRestDays());
        Activity paid = checkPay(browser.getDataString(), "fingil://pay?pay=1&until=");
        assertEquals(View.VISIBLE, paid.findViewById(R.id.paySuccess).getVisibility());
        assertEquals(View.GONE, paid.findViewById(R.id.payError).getVisibility());
        String until = paid.getIntent().getData().getQueryParameter("until");
        // The "until" value from the return link replaces "$date$" in the ActivatedAccountUntil
        // string.
        assertEquals(paid.getString(R.string.ActivatedAccountUntil).replace("$date$", until), texts(paid.findViewById(R.id.ctxtDescripPayedSuccess)).get(0));
        assertEquals(30, Pref.getRestDayAccount());
        click(paid.findViewById(R.id.ctxtConfirmPaySuccess));
        assertTrue(paid.isFinishing());
    }

    @Test
    public void plansNeedLoginAndServerLoginRequiredLogsOut() throws IOException {
        // Logged out: the plans screen sends to login and opens again after it.
        Activity plans = Robolectric.buildActivity(ActivityAccountPaySelect.class).setup().get();
        assertTrue(plans.isFinishing());
        // Finds the login intent among those started, skipping any others queued before it.
        Intent login = nextStarted(ActivityAccountLoginRegisterCode.class);
        assertEquals(ActivityAccountLoginRegisterCode.login, login.getIntExtra("type", 0));
        Activity loginScreen = Robolectric.buildActivity(ActivityAccountLoginRegisterCode.class, login).setup().get();
        type(loginScreen, R.id.cedtMobilenumber, "09120000001");
        type(loginScreen, R.id.cedtPassword, "secret1");
        click(loginScreen.findViewById(R.id.ctxtlogin));
        waitFor("login", loginScreen::isFinishing);
        // Builds the plans screen from the intent started after login, which shows that login
        // returns to it.
        Activity reopened = Robolectric.buildActivity(ActivityAccountPaySelect.class, nextStarted(ActivityAccountPaySelect.class)).setup().get();
        Spinner spinner = reopened.findViewById(R.id.spinner);
        waitFor("plans", () -> spinner.getAdapter().getCount() == 4);

        // A session the server no longer knows: its "100" logs out and sends to login, both in the
        // price dialog and on the plans screen.
        HoldUser stale = UserHelper.getUser();
        // Sets a new token on the stored user object, which staleSession writes back to the
        // database.
        stale.token = "stale-token";
        staleSession(stale);
        spinner.setSelection(2);
        click(reopened.findViewById(R.id.ctxtContinue));
        waitFor("login required", () -> !UserHelper.isLogin());
        assertLoggedOutToLogin();

        // The first logout removed the user, so the stale session is stored again before the plans
        // screen is opened.
        staleSession(stale);
        Activity again = Robolectric.buildActivity(ActivityAccountPaySelect.class).setup().get();
        waitFor("login required", again::isFinishing);
        assertLoggedOutToLogin();
    }

    /** Stores the user with a token the server does not know, and 30 rest days. */
    private static void staleSession(HoldUser stale) {
        DatabaseMain.getInstance(ApplicationLoader.applicationContext).addUser(stale);
        Pref.setRestDaysAccount(30);
    }

    private static void assertLoggedOutToLogin() {
        assertFalse(UserHelper.isLogin());
        // Reads the raw preference with -1 as the default, so the check passes only if the logout
        // wrote 0 over the 30 set by staleSession.
        assertEquals(0, ApplicationLoader.preferences.getInt(Pref.daysAccountRest, -1));
        assertEquals(ApplicationLoader.applicationContext.getString(R.string.pleaseLoginFirst), ShadowToast.getTextOfLatestToast());
        assertEquals(ActivityAccountLoginRegisterCode.login, nextStarted(ActivityAccountLoginRegisterCode.class).getIntExtra("type", 0));
    }

    /** Fetches the pay page as the browser would and delivers its return link to ActivityCheckPay. */
    private static Activity checkPay(String payPage, String linkStart) throws IOException {
        Matcher link = Pattern.compile("url=(fingil://pay[^\"]*)\"").matcher(call(payPage, null, null));
        assertTrue(link.find());
        // The assertion message is the link itself, so a failure shows what the page returned.
        assertTrue(link.group(1), link.group(1).startsWith(linkStart));
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link.group(1)));
        return Robolectric.buildActivity(ActivityCheckPay.class, intent).setup().get();
    }

    /** The rest days as the parents' home reads them from mainpage. */
    private static int homeRestDays() {
        // Builds the home screen and waits for its loading view to hide. By then the home fetch
        // has written the rest days to Pref.
        Activity home = Robolectric.buildActivity(ActivityMainRect.class).setup().get();
        waitFor("home", () -> home.findViewById(R.id.loadingProgress).getVisibility() == View.GONE);
        return Pref.getRestDayAccount();
    }

    /**
     * Each call removes one intent from the application's queue, so intents for other screens are
     * thrown away. An intent with no component never matches. The assertion fails if the queue
     * runs out first.
     */
    private static Intent nextStarted(Class<?> activity) {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && !activity.getName().equals(intent.getComponent() == null ? null : intent.getComponent().getClassName()));
        assertTrue(activity.getSimpleName() + " started", intent != null);
        return intent;
    }
}
