/*
 * Robolectric tests that open the parents' screens needing no login and check what they load and
 * how they react to scrolls, clicks and page changes. The static helpers find a fragment with a
 * live view (page), a questions tab by its type (questionsTab), a list once it holds a set number
 * of rows (loadedRows), and the HTML handed to a WebView (webText). ParentUserPagesTest reuses
 * loadedRows and webText. The ticket test swaps AndroidNetworking's shared client for a recording
 * one and puts the first client back in a finally block, so later tests get the unwrapped client.
 */
package com.zenvevia.parent;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.androidnetworking.AndroidNetworking;
import com.zenvevia.R;
import com.zenvevia.helper.Pref;
import com.zenvevia.parent.fragments.FragmentGhavanin;
import com.zenvevia.parent.fragments.FragmentHelp;
import com.zenvevia.parent.fragments.FragmentRegAsc;
import com.zenvevia.parent.fragments.FragmentSendTicket;
import com.zenvevia.parent.models.Regasc;
import com.zenvevia.support.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Parents' pages that need no login: questions, settings, support, about, contact, share. */
public class ParentPagesTest extends AppTest {

    /**
     * Returns the first fragment of the given type whose view exists, so a fragment the pager
     * keeps after its view was destroyed is skipped. Returns null when nothing matches, and every
     * caller here calls getView on the result at once.
     */
    static <T extends Fragment> T page(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (type.isInstance(f) && f.getView() != null)
                return type.cast(f);
        return null;
    }

    /**
     * Matches on the fragment's typeArticle field only, whether or not its view exists. Returns
     * null if no tab of that type was added.
     */
    static FragmentRegAsc questionsTab(ActivityRegAsc activity, int type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (f instanceof FragmentRegAsc && ((FragmentRegAsc) f).typeArticle == type)
                return (FragmentRegAsc) f;
        return null;
    }

    /**
     * The condition needs an adapter, exactly count items and at least one laid-out child, so
     * callers can read getChildAt(0) safely. With count 40, a list that already holds 45 items
     * would never match.
     */
    static RecyclerView loadedRows(View root, int id, int count) {
        RecyclerView rows = root.findViewById(id);
        waitFor(count + " rows", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == count && rows.getChildCount() > 0);
        return rows;
    }

    /**
     * Reads the data of the last loadDataWithBaseURL call through Robolectric's WebView shadow. A
     * view that is not a WebView fails the cast.
     */
    static String webText(View web) {
        return shadowOf((WebView) web).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void questionListOpensDetailWhoseBarTitleShowsOnScroll() throws Exception {
        ActivityRegAsc list = Robolectric.buildActivity(ActivityRegAsc.class).setup().get();
        // The pager opens on its second page, index 1.
        assertEquals(1, ((ViewPager) list.findViewById(R.id.viewPager)).getCurrentItem());
        RecyclerView rows = loadedRows(questionsTab(list, 1).getView(), R.id.recyclerArticle, 40);
        assertEquals(View.VISIBLE, list.findViewById(R.id.layoutAds).getVisibility());
        View first = rows.getChildAt(0);
        assertTrue(texts(first).contains("How can I help my child with sleep? (question 45)"));

        long now = SystemClock.uptimeMillis();
        // Sends a lone ACTION_UP at (5, 5), with no ACTION_DOWN before it, to the row's root. That
        // single event must start ActivityAscDetail.
        first.findViewById(R.id.article_root).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(ActivityAscDetail.class.getName(), open.getComponent().getClassName());
        // The "article" extra carries the Regasc of the first row, id 45, matching its title
        // "(question 45)".
        assertEquals(45, ((Regasc) open.getSerializableExtra("article")).getId());

        ActivityAscDetail detail = Robolectric.buildActivity(ActivityAscDetail.class, open).setup().get();
        waitFor("the author", () -> detail.publishedById.getVisibility() == View.VISIBLE);
        assertEquals("Emma Stone", detail.ctxtUserName.getText().toString());
        assertEquals(View.VISIBLE, detail.webviewBlogContent.getVisibility());
        assertTrue(webText(detail.webviewBlogContent).contains("Start small"));

        // A short window so the header can scroll out of sight.
        View screen = detail.getWindow().getDecorView();
        // Sizes the whole window to 320 by 100 pixels and lays it out. The content is then taller
        // than the viewport, so the scrollTo calls below have room to move.
        screen.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 320, 100);
        View barTitle = detail.findViewById(R.id.ctxtActionBarTitle);
        assertEquals(View.GONE, barTitle.getVisibility());
        // A far scroll must pass the image height plus the title height. The bar title shows past
        // that point and hides again at the top.
        detail.mObservableScrollView.scrollTo(0, 10_000);
        assertTrue(detail.mObservableScrollView.getScrollY() > detail.imgMainArticle.getHeight() + detail.ctxtDetailTitle.getHeight());
        assertEquals(View.VISIBLE, barTitle.getVisibility());
        detail.mObservableScrollView.scrollTo(0, 0);
        assertEquals(View.GONE, barTitle.getVisibility());

        // Opened with no question, a pull has nothing to load.
        ActivityAscDetail empty = Robolectric.buildActivity(ActivityAscDetail.class).setup().get();
        // The detail screen was opened without an "article" extra, so after a pull its content
        // view stays hidden.
        ParentHomeTest.pull(empty.swipeRefreshLayout);
        assertEquals(View.GONE, empty.webviewBlogContent.getVisibility());
    }

    @Test
    public void questionListLoadsTheNextPageOnScroll() {
        ActivityRegAsc list = Robolectric.buildActivity(ActivityRegAsc.class).setup().get();
        FragmentRegAsc recent = questionsTab(list, 1);
        RecyclerView rows = loadedRows(recent.getView(), R.id.recyclerArticle, 40);
        // Scrolling past the end of the 40 loaded rows asks for the next page. The total of 45
        // means the second page adds 5.
        rows.scrollBy(0, 100_000);
        waitFor("the second page", () -> rows.getAdapter().getItemCount() > 40);
        assertEquals(45, rows.getAdapter().getItemCount());
        rows.scrollBy(0, 100_000);
        idle(100);
        // After the second scroll the last row is question 1, so the rows run from 45 down to 1.
        assertTrue(texts(rows.getChildAt(rows.getChildCount() - 1)).contains("How can I help my child with reading together? (question 1)"));
    }

    @Test
    public void settingsStoreTextSizeAndSound() {
        ActivitySetting setting = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        SeekBar bar = setting.findViewById(R.id.seekBar);
        // The bar starts at 4. Moving it to 2 must store a zoom of 50 in Pref and apply 50 to the
        // WebView's text zoom at once.
        assertEquals(4, bar.getProgress());
        bar.setProgress(2);
        assertEquals(50, Pref.getWebviewZoom());
        assertEquals(50, setting.webView.getSettings().getTextZoom());
        assertTrue(((Switch) setting.findViewById(R.id.soundSwitch)).isChecked());
        // The switch starts checked, so one click turns the stored notification sound off.
        setting.findViewById(R.id.soundSwitch).performClick();
        assertFalse(Pref.isEnablenotificationSound());

        // A second, new screen must read the stored progress, switch state and zoom back from
        // Pref.
        ActivitySetting again = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        assertEquals(2, ((SeekBar) again.findViewById(R.id.seekBar)).getProgress());
        assertFalse(((Switch) again.findViewById(R.id.soundSwitch)).isChecked());
        assertEquals(50, again.webView.getSettings().getTextZoom());
    }

    @Test
    public void supportShowsHelpRulesAndSendsATicket() {
        ActivityController<ActivityAboutSupport> screen = Robolectric.buildActivity(ActivityAboutSupport.class).setup();
        ActivityAboutSupport support = screen.get();
        ViewPager pager = support.findViewById(R.id.viewPager);
        // The support pager opens on index 2, the help page.
        assertEquals(2, pager.getCurrentItem());
        View help = page(support, FragmentHelp.class).getView().findViewById(R.id.webviewHelp);
        waitFor("the help page", () -> help.getVisibility() == View.VISIBLE);
        assertTrue(webText(help).contains("Pick a story"));

        pager.setCurrentItem(1, false);
        idle(100);
        View rules = page(support, FragmentGhavanin.class).getView().findViewById(R.id.webviewHelp);
        waitFor("the rules page", () -> rules.getVisibility() == View.VISIBLE);
        assertTrue(webText(rules).contains("Do not share your account"));

        // The ticket page's view is made again after a visit to the far page: categories stay 4 + the empty entry.
        pager.setCurrentItem(0, false);
        idle(100);
        // Moving 0 → 2 → 0 lets the pager destroy and rebuild the ticket page's view. The category
        // count is checked on the rebuilt view.
        pager.setCurrentItem(2, false);
        idle(100);
        pager.setCurrentItem(0, false);
        idle(100);
        View form = page(support, FragmentSendTicket.class).getView();
        waitFor("the categories", () -> form.findViewById(R.id.layoutSendticket).getVisibility() == View.VISIBLE);
        Spinner cats = form.findViewById(R.id.spinner);
        assertEquals(5, cats.getAdapter().getCount());

        EditText title = form.findViewById(R.id.cedtTitle);
        // A send with nothing filled in must show the requiredCat toast, set an error on the title
        // field and open no dialog.
        form.findViewById(R.id.ctxtSendMessage).performClick();
        idle(100);
        assertEquals(support.getString(R.string.requiredCat), ShadowToast.getTextOfLatestToast());
        assertNotNull(title.getError());
        assertNull(ShadowDialog.getLatestDialog());

        fillTicket(form);
        // Index 1 is the first real category, after the empty entry.
        cats.setSelection(1);
        // Wraps the current client in an interceptor that records each request URL, so the sent
        // name can be checked.
        OkHttpClient online = AndroidNetworking.getClient();
        List<HttpUrl> sent = new ArrayList<>();
        AndroidNetworking.initialize(support, online.newBuilder().addInterceptor(chain -> {
            sent.add(chain.request().url());
            return chain.proceed(chain.request());
        }).build());
        try {
            form.findViewById(R.id.ctxtSendMessage).performClick();
            waitFor("the sent dialog", () -> ShadowDialog.getLatestDialog() != null);
        } finally {
            // Restores the first client even if the wait fails, because AndroidNetworking's client
            // is shared by later tests.
            AndroidNetworking.initialize(support, online);
        }
        // The first recorded request must carry the name as its "name" query parameter.
        assertEquals("Sara Brown", sent.get(0).queryParameter("name"));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(dialog).contains(support.getString(R.string.successSendTicket)));
        dialog.findViewById(R.id.ctxtConfirm).performClick();
        // Confirming the sent dialog clears the form, so the title field is empty.
        assertEquals("", title.getText().toString());

        // Sent again and the far page opened before the reply: the dialog's button leaves the gone form alone.
        fillTicket(form);
        form.findViewById(R.id.ctxtSendMessage).performClick();
        // Moves to the far page before the reply arrives, so the form's view is gone when the
        // second dialog opens. Its confirm click must still succeed.
        pager.setCurrentItem(2, false);
        waitFor("the second dialog", () -> ShadowDialog.getShownDialogs().size() == 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.ctxtConfirm).performClick();

        // Sent again and the screen closed before the reply: the reply opens no dialog.
        pager.setCurrentItem(0, false);
        idle(100);
        View again = page(support, FragmentSendTicket.class).getView();
        waitFor("the categories again", () -> again.findViewById(R.id.layoutSendticket).getVisibility() == View.VISIBLE);
        ((Spinner) again.findViewById(R.id.spinner)).setSelection(1);
        fillTicket(again);
        again.findViewById(R.id.ctxtSendMessage).performClick();
        // Closes the screen while the third send is in flight. The wait uses OkHttp's dispatcher
        // count of running calls, so the reply has been handled before the dialog count is
        // checked.
        screen.pause().stop().destroy();
        waitFor("the reply", () -> AndroidNetworking.getClient().dispatcher().runningCallsCount() == 0);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    /**
     * Fills the four text fields only. Callers choose the category on the spinner themselves.
     */
    private static void fillTicket(View form) {
        ((EditText) form.findViewById(R.id.cedtTitle)).setText("Renewal");
        ((EditText) form.findViewById(R.id.cedtNameFamily)).setText("Sara Brown");
        ((EditText) form.findViewById(R.id.cedtMobile)).setText("09120000001");
        ((EditText) form.findViewById(R.id.cedtMessageBody)).setText("I cannot renew my subscription.");
    }

    @Test
    public void helpAndRulesShowAServerError() {
        // Both failures are queued before the screen is built, because both pages fetch their
        // content during setup. Each page's loading view must then show error_loading.
        backend.failNext("parent/help", "422");
        backend.failNext("parent/ghavanin", "422");
        ActivityAboutSupport support = Robolectric.buildActivity(ActivityAboutSupport.class).setup().get();
        for (Class<? extends Fragment> type : List.of(FragmentHelp.class, FragmentGhavanin.class)) {
            View loading = page(support, type).getView().findViewById(R.id.prLoadingHelp);
            waitFor(type.getSimpleName() + "'s error", () -> texts(loading).contains(support.getString(R.string.error_loading)));
        }
    }

    @Test
    public void aboutAndContactShowTheirPages() {
        ActivityAbout about = Robolectric.buildActivity(ActivityAbout.class).setup().get();
        assertTrue(texts(about.getWindow().getDecorView()).contains("About us"));
        assertTrue(webText(about.webViewAboutInfo).contains(about.getString(R.string.aboutFingil)));

        ActivityContactUs contact = Robolectric.buildActivity(ActivityContactUs.class).setup().get();
        assertTrue(texts(contact.getWindow().getDecorView()).contains("Contact us"));
        assertEquals(View.VISIBLE, contact.layoutCall.getVisibility());
        assertEquals(View.VISIBLE, contact.cedtMessageBody.getVisibility());
    }

    @Test
    public void drawerShareSendsTheAppLink() {
        ActivityMainRect home = Robolectric.buildActivity(ActivityMainRect.class).setup().get();
        String share = home.getString(R.string.ShareAppLink);
        RecyclerView menu = home.findViewById(R.id.recclerMenuMain);
        // A one-element array lets the lambda keep the row it finds, since locals captured by a
        // lambda must be effectively final. When several children match, the last one is kept.
        View[] row = new View[1];
        waitFor("the share entry", () -> {
            for (int i = 0; i < menu.getChildCount(); i++)
                if (texts(menu.getChildAt(i)).contains(share))
                    row[0] = menu.getChildAt(i);
            return row[0] != null;
        });
        row[0].findViewById(R.id.layoutRootRightMenu).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        // Share starts a chooser that wraps an ACTION_SEND intent carrying the ShareAppLinkContent
        // string as plain text.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(home.getString(R.string.ShareAppLinkContent), send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
