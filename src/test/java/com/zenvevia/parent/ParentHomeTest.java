/*
 * Drives the parent home screens under Robolectric: the slides, the tiles, the right-hand drawer
 * menu, slide autoplay, pull-to-refresh and the double-back exit. logIn runs the real login
 * request, waits for its reply and stores the user and rest days, so any activity built after it
 * sees a logged-in account, while tests that skip it run as a guest. The other helpers do what a
 * device would do: settle moves the drawer animation on, and pull fires the refresh listener.
 * startedClass reads the next started intent, which takes it off the shadow's queue.
 */
package com.zenvevia.parent;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;


import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.zenvevia.ApplicationLoader;
import com.zenvevia.R;
import com.zenvevia.db.DatabaseMain;
import com.zenvevia.helper.Pref;
import com.zenvevia.parent.adapters.AdapterMenuRightMain;
import com.zenvevia.parent.retro.RequestHelper;
import com.zenvevia.parent.retro.holders.LoginRequest;
import com.zenvevia.support.AppTest;
import com.zenvevia.views.BorderOne;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The parents' homes: ActivityMainRect (slides, tiles, drawer, rest-days label) and the alternative
 * ActivityMainSlide (slides, article/audio/video rows, drawer).
 */
public class ParentHomeTest extends AppTest {

    /** Logs in through the real login request and stores the user as FragmentLogin does. */
    static void logIn(String mobile, String password) {
        // A one-element array lets the anonymous listener hand the reply back while the local
        // itself stays effectively final.
        LoginRequest[] reply = new LoginRequest[1];
        // The header token is built from the two credentials joined, for example
        // "09120000002secret2".
        AndroidNetworking.post("https://app.example/api/v1/parent/login")
                .addHeaders(RequestHelper.headerApiToken(mobile + password))
                .addBodyParameter("mobile", mobile)
                .addBodyParameter("password", password)
                .build()
                .getAsObject(LoginRequest.class, new ParsedRequestListener<LoginRequest>() {
                    @Override
                    public void onResponse(LoginRequest response) {
                        reply[0] = response;
                    }

                    @Override
                    public void onError(ANError anError) {
                        throw new AssertionError(anError.getMessage());
                    }
                });
        // The reply comes back asynchronously, so this polls until onResponse has filled the slot.
        waitFor("the login reply", () -> reply[0] != null);
        // A reply whose error field is anything but "0" stops the test here, before anything is
        // stored.
        assertEquals("0", reply[0].error);
        // The user goes into the database and the rest days into preferences; screens built later
        // read both.
        DatabaseMain.getInstance(ApplicationLoader.applicationContext).addUser(reply[0].getData());
        Pref.setRestDaysAccount(reply[0].getRestDay());
    }

    /**
     * Returns null when nothing was started or the intent has no component, as with an implicit
     * view intent. Each call consumes one intent, so a later call sees only starts made after it.
     */
    static String startedClass(android.app.Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }

    /** Runs the drawer's slide to its end: Robolectric does not draw, so nothing calls computeScroll. */
    static void settle(DrawerLayout drawer) {
        // Sixty rounds of 20 ms, each followed by computeScroll, give the drawer about 1.2 s to
        // slide, plus 100 ms more at the end.
        for (int i = 0; i < 60; i++) {
            idle(20);
            drawer.computeScroll();
        }
        idle(100);
    }

    /** What a pull on the layout does: its refresh listener runs. */
    static void pull(SwipeRefreshLayout swipe) throws Exception {
        // Reads the private listener by reflection. A renamed field throws NoSuchFieldException,
        // and a layout with no listener set gives null, which fails on the call.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    @Test
    public void mainRectShowsSlidesTilesDrawerAndRestDays() {
        // Logged in, so the drawer shows the name, the rest-days label and log-out instead of the
        // guest entries.
        logIn("09120000002", "secret2");
        ActivityMainRect home = Robolectric.buildActivity(ActivityMainRect.class).setup().get();
        ViewPager pager = home.findViewById(R.id.view_pager_slideshowmain);
        // The slides load asynchronously, so the test waits for all four before touching the
        // pager.
        waitFor("the slides", () -> pager.getAdapter().getCount() == 4);
        // The 30 comes from the rest days stored by logIn.
        assertEquals(30, Pref.getRestDayAccount());
        pager.getChildAt(0).performClick();
        assertTrue(shadowOf(home).getNextStartedActivity().getDataString().startsWith("https://www.example.org/news/"));

        // tiles and opens are parallel arrays: tile i must start class i. The idle covers any
        // delayed start before the next started intent is read.
        int[] tiles = {R.id.layoutArtciles, R.id.layoutAudios, R.id.layoutVideos, R.id.layoutAsc, R.id.layoutNotification};
        Class<?>[] opens = {ActivityArticleList.class, ActivityListAudios.class, ActivityListVideos.class, ActivityRegAsc.class, ActivityMessages.class};
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            idle(1000);
            assertEquals(opens[i].getName(), startedClass(home));
        }

        DrawerLayout drawer = home.findViewById(R.id.drawerLayout);
        // Opening the drawer only starts its animation; settle lets it finish, and only then does
        // isDrawerOpen report true.
        home.findViewById(R.id.imgMenuDrawer).performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.RIGHT));
        RecyclerView menu = home.findViewById(R.id.recclerMenuMain);
        // The label joins two strings around the stored rest days, for example
        // "<ExtendSubscriber>\n30 <DaysRest>".
        String label = home.getString(R.string.ExtendSubscriber) + "\n30 " + home.getString(R.string.DaysRest);
        // The list is passed as the message so that a failure prints every menu text.
        assertTrue(texts(menu).toString(), texts(menu).contains("David Green"));
        assertTrue(texts(menu).toString(), texts(menu).contains(label));
        assertTrue(texts(menu).contains(home.getString(R.string.logOut)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void mainSlideFillsRowsAndDrawer() {
        ActivityMainSlide home = Robolectric.buildActivity(ActivityMainSlide.class).setup().get();
        ViewPager pager = home.findViewById(R.id.view_pager_slideshowmain);
        waitFor("the slides", () -> pager.getAdapter().getCount() == 4);
        // the dots, drawn on the white page: one colour for the current slide, another for the rest
        View dots = home.findViewById(R.id.page_indic_slideshowmain);
        // A white page gives a known background, so any pixel that is not white belongs to a dot.
        Bitmap page = Bitmap.createBitmap(dots.getWidth(), dots.getHeight(), Bitmap.Config.ARGB_8888);
        page.eraseColor(Color.WHITE);
        dots.draw(new Canvas(page));
        List<Integer> centres = new ArrayList<>();
        // Scans the middle row once. x goes one past the width so that a dot touching the right
        // edge is still closed. For example, ink at x 10 to 19 and white at 20 gives start 10 and
        // a sample at (10+20)/2 = 15.
        for (int x = 0, start = -1, y = page.getHeight() / 2; x <= page.getWidth(); x++) {
            boolean ink = x < page.getWidth() && page.getPixel(x, y) != Color.WHITE;
            if (ink && start < 0)
                start = x;
            else if (!ink && start >= 0) {
                centres.add(page.getPixel((start + x) / 2, y));
                start = -1;
            }
        }
        assertEquals(4, centres.size());
        // remove(int) removes by index, so this takes out the current slide's dot. The other three
        // must then share one colour that differs from it.
        int current = centres.remove(pager.getCurrentItem());
        assertEquals(1, new HashSet<>(centres).size());
        // The cast unboxes the Integer so that both arguments are plain ints.
        assertNotEquals(current, (int) centres.get(0));
        RecyclerView articles = home.findViewById(R.id.recycler_articles);
        RecyclerView audios = home.findViewById(R.id.recycler_audios);
        RecyclerView videos = home.findViewById(R.id.recycler_recent_videos);
        // Each of the three rows holds ten items.
        assertEquals(10, articles.getAdapter().getItemCount());
        assertEquals(10, audios.getAdapter().getItemCount());
        assertEquals(10, videos.getAdapter().getItemCount());
        assertTrue(texts(articles).toString(), texts(articles).get(0).endsWith("(article 45)"));
        assertTrue(texts(audios).get(0).endsWith("(audio 45)"));
        assertTrue(texts(videos).get(0).endsWith("(video 45)"));

        pager.getChildAt(0).performClick();
        idle(100);
        // The browser start is looked up on the application's shadow rather than the activity's.
        Intent browser = shadowOf(home.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString().startsWith("https://www.example.org/news/"));

        home.findViewById(R.id.imgMenuDrawer).performClick();
        settle(home.findViewById(R.id.drawerLayout));
        RecyclerView menu = home.findViewById(R.id.recclerMenuMain);
        // Position 4 is a separator row, and its holder's view must be the BorderOne border.
        assertEquals(AdapterMenuRightMain.TypeBorder, menu.getAdapter().getItemViewType(4));
        assertTrue(menu.findViewHolderForAdapterPosition(4).itemView instanceof BorderOne);
        // Row 6 of the guest menu opens the questions screen.
        menu.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.layoutRootRightMenu).performClick();
        idle(100);
        assertEquals(ActivityQuestions.class.getName(), startedClass(home));
    }

    @Test
    public void mainRectAsGuestOffersBuyAutoplaysRefreshesAndExitsOnSecondBack() throws Exception {
        // The controller is kept so that the activity can be paused and resumed later.
        ActivityController<ActivityMainRect> controller = Robolectric.buildActivity(ActivityMainRect.class).setup();
        ActivityMainRect home = controller.get();
        ViewPager pager = home.findViewById(R.id.view_pager_slideshowmain);
        waitFor("the slides", () -> pager.getAdapter().getCount() == 4);
        // A guest's menu offers login/register and buying a subscription, but no log-out.
        List<String> menu = texts(home.findViewById(R.id.recclerMenuMain));
        assertTrue(menu.toString(), menu.contains(home.getString(R.string.loginRegister)));
        assertTrue(menu.contains(home.getString(R.string.buySubscriber)));
        assertFalse(menu.contains(home.getString(R.string.logOut)));

        // From the last slide, five seconds of autoplay wraps the pager to 0. After pause and
        // resume it still advances, this time to 1.
        pager.setCurrentItem(3);
        idle(5000);
        assertEquals(0, pager.getCurrentItem());
        controller.pause().resume();
        idle(5000);
        assertEquals(1, pager.getCurrentItem());

        // A pull empties the pager at once and reloads four slides. The extra second checks that
        // no second batch is appended.
        pull(home.findViewById(R.id.swipeRefreshLayout));
        assertEquals(0, pager.getAdapter().getCount());
        waitFor("the slides again", () -> pager.getAdapter().getCount() == 4);
        idle(1000);
        assertEquals(4, pager.getAdapter().getCount());

        // The first back only shows the toast. After 1.6 s that press no longer counts, so the
        // next back does not finish the activity, and only an immediate third press does.
        home.onBackPressed();
        assertEquals(home.getString(R.string.toExitParentBAckPressedAgain), ShadowToast.getTextOfLatestToast());
        idle(1600);
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
