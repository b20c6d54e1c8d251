/*
 * Robolectric tests of the rules other features depend on: UserHelper's pay-type checks against
 * login state, remaining days and ad credits; Pref's ad-credit counter; DatabaseMain's paging,
 * re-storing and single-user storage; CalendarTool's date conversion; and NetworkRequest's reply
 * codes. Each test reaches the store through the db field set before it, and logIn() stores a user
 * directly in the database without any network call.
 */
package com.zenvevia;

import com.zenvevia.Holder.HoldUser;
import com.zenvevia.db.DatabaseMain;
import com.zenvevia.helper.CalendarTool;
import com.zenvevia.helper.Pref;
import com.zenvevia.helper.UserHelper;
import com.zenvevia.networking.HoldItemMusic;
import com.zenvevia.networking.HoldStoryBook;
import com.zenvevia.networking.NetworkRequest;
import com.zenvevia.support.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules the kids' jobs rest on: pay-type gates, ad credits, the local store, dates, reply codes. */
public class RulesTest extends AppTest {

    /**
     * Holds the same process-wide DatabaseMain that the app code reads.
     */
    private DatabaseMain db;

    @Before
    public void store() {
        db = DatabaseMain.getInstance(ApplicationLoader.applicationContext);
    }

    /**
     * Storing a user row is enough for the app to count someone as logged in; no login request is
     * made.
     */
    private void logIn() {
        HoldUser user = new HoldUser();
        user.setId("2");
        user.setMobile("09120000002");
        user.setToken("token-2");
        user.setName("Sara");
        db.addUser(user);
    }

    @Test
    public void payTypeGatesKeepPaidContentLocked() {
        // Days are stored while no user exists, to show they are ignored until someone logs in.
        Pref.setRestDaysAccount(30);
        assertFalse(UserHelper.isCompleteFreeForBazaar());
        // Logged out: stored days do not count; only free items and ad-credit items pass.
        assertTrue(UserHelper.canPlayByPayType(1) && UserHelper.canDownloadByPayType(1) && UserHelper.canReadBookByPayType(1));
        assertFalse(UserHelper.canPlayByPayType(2) || UserHelper.canDownloadByPayType(2) || UserHelper.canReadBookByPayType(2));
        // Pay type 3 opens play and download while ad credits remain, but never reading a book.
        assertTrue(UserHelper.canPlayByPayType(3) && UserHelper.canDownloadByPayType(3));
        assertFalse(UserHelper.canReadBookByPayType(3));
        // Spending both starting credits closes the download of type 3, while play stays open.
        Pref.minusFromRewardedFromAds(2);
        assertFalse(UserHelper.canDownloadByPayType(3));
        assertTrue(UserHelper.canPlayByPayType(3));

        // Logged in with days left, everything opens; without days, paid items lock again.
        logIn();
        assertTrue(UserHelper.canPlayByPayType(2) && UserHelper.canDownloadByPayType(2) && UserHelper.canReadBookByPayType(2));
        assertTrue(UserHelper.canDownloadByPayType(3));
        // With zero days left, pay type 2 locks again, and so does downloading type 3, even while
        // logged in.
        Pref.setRestDaysAccount(0);
        assertFalse(UserHelper.canPlayByPayType(2) || UserHelper.canDownloadByPayType(2) || UserHelper.canDownloadByPayType(3));
    }

    @Test
    public void adCreditsStartAtTwoAndNeverGoBelowZero() {
        // The credit count starts at 2 in a fresh test.
        assertEquals(2, Pref.getRewarededFromAds());
        Pref.minusFromRewardedFromAds(1);
        assertEquals(1, Pref.getRewarededFromAds());
        // Asking for 2 when only 1 is left stops at 0 instead of going negative.
        Pref.minusFromRewardedFromAds(2);
        assertEquals(0, Pref.getRewarededFromAds());
        // Adding a negative amount that would drop below zero also leaves the count at 0.
        Pref.addToRewardedFromAds(-3);
        assertEquals(0, Pref.getRewarededFromAds());
        Pref.addToRewardedFromAds(1);
        assertEquals(1, Pref.getRewarededFromAds());
    }

    private static HoldStoryBook book(int id, String title) {
        HoldStoryBook book = new HoldStoryBook();
        book.setId(id);
        book.setTitle(title);
        // Every test book carries pay type 2.
        book.setPaytype_id(2);
        return book;
    }

    private static HoldItemMusic music(int id, int type) {
        HoldItemMusic music = new HoldItemMusic();
        music.setId(id);
        music.setTypeMusic(type);
        // The title encodes the id and the type, so a list of titles shows both the order and the
        // filtering.
        music.setTitle("m" + id + "-" + type);
        return music;
    }

    private static List<Integer> bookIds(ArrayList<HoldStoryBook> books) {
        List<Integer> ids = new ArrayList<>();
        books.forEach(b -> ids.add(b.getId()));
        return ids;
    }

    private static List<String> titles(ArrayList<HoldItemMusic> items) {
        List<String> out = new ArrayList<>();
        items.forEach(m -> out.add(m.getTitle()));
        return out;
    }

    @Test
    public void databasePagesKeepsBookFlagAndHoldsOneUser() {
        for (int id = 1; id <= 5; id++)
            db.addBook(book(id, "Book " + id));
        // The first argument is an id cursor and the second a page size: 0 starts from the top in
        // descending id order, so with a page of 2 the ids come back as 5 and 4.
        assertEquals(List.of(5, 4), bookIds(db.storyBooks(0, "2")));
        // A cursor of 4 returns the ids below 4, namely 3 and 2; a cursor of 1 leaves nothing.
        assertEquals(List.of(3, 2), bookIds(db.storyBooks(4, "2")));
        assertEquals(List.of(), bookIds(db.storyBooks(1, "2")));

        // A book stored again keeps the pages-loaded flag and takes the new fields.
        assertEquals(1, db.updateBookPagesLoaded(1, 3));
        // Storing book 3 again keeps its pages-loaded flag yet takes the new title.
        db.addBook(book(3, "Book three"));
        assertTrue(db.bookPagesLoadedFromServer(3));
        assertFalse(db.bookPagesLoadedFromServer(2));
        assertEquals("Book three", db.storyBooks(4, "1").get(0).getTitle());
        // A page size larger than the store simply returns all 5 books.
        assertEquals(5, db.storyBooks(0, "100").size());

        for (int id : new int[]{1, 2, 3, 5})
            db.addMusic(music(id, HoldItemMusic.AUDIO_SONG));
        db.addMusic(music(4, HoldItemMusic.ANIMATION));
        // Item 4 is an animation, so the song list leaves it out and gives the rest in descending
        // id order.
        assertEquals(List.of("m5-1", "m3-1", "m2-1", "m1-1"), titles(db.audioSongs(0, null, HoldItemMusic.AUDIO_SONG)));
        assertEquals(List.of("m2-1"), titles(db.audioSongs(3, "1", HoldItemMusic.AUDIO_SONG)));
        // Mode 1 gives the next lower id and mode 2 the next higher id of the same type, so from 3
        // mode 2 skips animation 4 and lands on 5; there is no neighbour past either end, so the
        // result is null.
        assertEquals("m2-1", db.getNextPerviousMusic(music(3, HoldItemMusic.AUDIO_SONG), 1).getTitle());
        assertEquals("m5-1", db.getNextPerviousMusic(music(3, HoldItemMusic.AUDIO_SONG), 2).getTitle());
        assertNull(db.getNextPerviousMusic(music(5, HoldItemMusic.AUDIO_SONG), 2));
        assertNull(db.getNextPerviousMusic(music(1, HoldItemMusic.AUDIO_SONG), 1));

        assertNull(db.getUser());
        logIn();
        HoldUser other = new HoldUser();
        other.setId("3");
        other.setMobile("09120000003");
        other.setToken("token-3");
        // Adding a second user replaces the first: only one user is ever read back.
        db.addUser(other);
        assertEquals("09120000003", db.getUser().getMobile());
        assertEquals("3", UserHelper.getUserServerId());
        assertTrue(db.logOutUser() > 0);
        assertNull(db.getUser());
        // With no user stored, the server id falls back to the string "0".
        assertEquals("0", UserHelper.getUserServerId());
    }

    @Test
    public void persianDatesFromServerDates() {
        // Converts a server date to an Iranian-calendar year/month/day string with zero-padded
        // month and day, accepting a date-time with a space, an ISO form ending in Z, or a bare
        // date.
        assertEquals("1403/01/01", CalendarTool.iranianDateFromCreated_at("2024-03-20 10:15:00"));
        assertEquals("1402/12/29", CalendarTool.iranianDateFromCreated_at("2024-03-19T23:59:00Z"));
        // These cases sit on either side of the year change, the end of the 31-day sixth month,
        // and the 30th day of the last month in leap years.
        assertEquals("1403/06/31", CalendarTool.iranianDateFromCreated_at("2024-09-21"));
        assertEquals("1403/07/01", CalendarTool.iranianDateFromCreated_at("2024-09-22"));
        assertEquals("1403/12/30", CalendarTool.iranianDateFromCreated_at("2025-03-20"));
        assertEquals("1404/01/01", CalendarTool.iranianDateFromCreated_at("2025-03-21"));
        assertEquals("1399/12/30", CalendarTool.iranianDateFromCreated_at("2021-03-20"));
        assertEquals("1357/11/22", CalendarTool.iranianDateFromCreated_at("1979-02-11"));
        assertEquals("1378/10/11", CalendarTool.iranianDateFromCreated_at("2000-01-01"));
    }

    @Test
    public void replyCodesZeroIsSuccessAndHundredLogsOut() {
        logIn();
        Pref.setRestDaysAccount(30);
        // Only "0" counts as a successful reply.
        assertTrue(NetworkRequest.isSuccessFullRerquest("0"));
        assertFalse(NetworkRequest.isSuccessFullRerquest("100") || NetworkRequest.isSuccessFullRerquest("1"));
        assertFalse(NetworkRequest.loginRequired("0"));
        assertTrue(UserHelper.isLogin());
        // Code "100" logs the user out as a side effect, sets the stored days to 0 and shows a
        // log-in toast, besides returning true.
        assertTrue(NetworkRequest.loginRequired("100"));
        assertFalse(UserHelper.isLogin());
        assertEquals(0, ApplicationLoader.preferences.getInt(Pref.daysAccountRest, -1));
        assertEquals("Please log in first.", ShadowToast.getTextOfLatestToast());
    }
}
