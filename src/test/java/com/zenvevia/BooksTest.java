/*
 * Drives the app under Robolectric: one test starts ActivityMain, opens the story books from the
 * kids' menu and taps books in the grid; the other starts ActivityReadBookPager on pages written
 * straight into DatabaseMain. grid waits for the books and forces a layout so cells exist, tapBook
 * clicks the cell holding a title, and started reads and consumes the next launched activity. The
 * database is shared, so pages fetched or added in one step remain for the later steps.
 */
package com.zenvevia;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zenvevia.Holder.HoldArgs;
import com.zenvevia.db.DatabaseMain;
import com.zenvevia.dialog.DialogAccessNeedAccount;
import com.zenvevia.dialog.DialogGetPagesOfBook;
import com.zenvevia.fragments.FragmentListStoryBook;
import com.zenvevia.fragments.FragmentStartListSameActivity;
import com.zenvevia.helper.Pref;
import com.zenvevia.networking.HoldStoryPage;
import com.zenvevia.parent.ActivityAccountPaySelect;
import com.zenvevia.support.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Kids' story books: the book grid with its pay gate and page download, and the reader. */
public class BooksTest extends AppTest {

    /**
     * The fragment currently in the main container, or null if there is none.
     */
    private static Fragment shown(ActivityMain activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frameLayoutMain);
    }

    /** Waits for the grid to show the stand-in's six books and lays it out. */
    private static RecyclerView grid(ActivityMain activity) {
        // Waits in two stages: first for a grid fragment whose view exists, then for its loading
        // indicator to be gone, so the item count is read only after loading.
        waitFor("the book grid", () -> shown(activity) instanceof FragmentListStoryBook && shown(activity).getView() != null);
        RecyclerView grid = shown(activity).getView().findViewById(R.id.recycler);
        View loading = shown(activity).getView().findViewById(R.id.progressLoading);
        waitFor("the books", () -> loading.getVisibility() == View.GONE);
        assertEquals(6, grid.getAdapter().getItemCount());
        // An exact 720 by 4000 measure and layout makes the RecyclerView bind its cells; without
        // it getChildCount stays 0 and tapBook finds nothing. The height is large enough for all
        // six books.
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 720, 4000);
        return grid;
    }

    /** Taps the cell of the grid that shows the title. */
    private static void tapBook(RecyclerView grid, String title) {
        // Only cells that are laid out are searched, so a title outside the laid-out area is
        // reported as missing.
        for (int i = 0; i < grid.getChildCount(); i++)
            if (texts(grid.getChildAt(i)).contains(title)) {
                grid.getChildAt(i).performClick();
                return;
            }
        throw new AssertionError(title + " not in the grid");
    }

    private static String started(android.app.Activity from) {
        // getNextStartedActivity removes the intent it returns, so each launch is seen once and a
        // second call gives the next one or null.
        Intent next = shadowOf(from).getNextStartedActivity();
        // Gives "class#book id", with 0 when the intent has no book id, as for the plans screen.
        return next == null ? null : next.getComponent().getClassName() + "#" + next.getIntExtra(HoldArgs.book_id, 0);
    }

    @Test
    public void gridOpensFreeBookAfterFetchingPagesAndLocksPaidBook() {
        DatabaseMain db = DatabaseMain.getInstance(ApplicationLoader.applicationContext);
        // skeepSplash skips the splash screen; setup runs the activity up to resumed.
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class, new Intent().putExtra(HoldArgs.skeepSplash, true)).setup().get();
        waitFor("the kids' menu", () -> shown(activity) instanceof FragmentStartListSameActivity);
        activity.findViewById(R.id.imgStory).performClick();
        RecyclerView grid = grid(activity);

        // Paid book, no subscription days, no ad credits: the needs-account dialog leads to the plans.
        Pref.minusFromRewardedFromAds(2);
        tapBook(grid, "A Hat for the Moon");
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogAccessNeedAccount);
        // The dialog alone is shown; nothing is launched until it is confirmed.
        assertNull(started(activity));
        ShadowDialog.getLatestDialog().findViewById(R.id.ctxtConfirm).performClick();
        // The plans screen gets no book id, hence "#0".
        assertEquals(ActivityAccountPaySelect.class.getName() + "#0", started(activity));

        // Free book: its pages are fetched and stored, then the reader opens on it.
        tapBook(grid, "The Sleepy Bear");
        // The page-download dialog is shown while the pages of book 4 are fetched.
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogGetPagesOfBook);
        // peek leaves the intent in place, so started below still finds it.
        waitFor("the reader", () -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(ActivityReadBookPager.class.getName() + "#4", started(activity));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Four pages are now stored for book 4 and the book is marked as loaded from the server.
        assertEquals(4, db.getPagesOfBook(4).size());
        assertTrue(db.bookPagesLoadedFromServer(4));

        // The grid opened again keeps the book's pages: the reader opens without a new download.
        Fragment first = shown(activity);
        // Picking the books entry again makes a new grid fragment, so the wait checks for a
        // different instance.
        activity.listStartSelcted(3);
        waitFor("a new grid", () -> shown(activity) != first);
        grid = grid(activity);
        // Clears the last dialog, so a null below proves no download dialog opened.
        ShadowDialog.reset();
        tapBook(grid, "The Sleepy Bear");
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(ActivityReadBookPager.class.getName() + "#4", started(activity));

        // Back from another screen the grid's view is made again, with the books once.
        activity.listStartSelcted(2);
        // idle(0) runs pending work so the other screen is shown before going back.
        idle(0);
        activity.getSupportFragmentManager().popBackStackImmediate();
        // grid asserts six items again, so the books are not added a second time when the view is
        // rebuilt.
        grid(activity);

        // An error answer for the first page: the stored books show.
        backend.failNext("book/books", "422");
        Fragment third = shown(activity);
        activity.listStartSelcted(3);
        waitFor("a new grid", () -> shown(activity) != third);
        grid(activity);
    }

    private static HoldStoryPage page(int book, int number, String right, String left) {
        HoldStoryPage page = new HoldStoryPage();
        // The id mixes book and number, so book 9 page 2 gets 92 and ids stay distinct across
        // books.
        page.setId(book * 10 + number);
        page.setStorybook_id(book);
        page.setPagenumber(number);
        page.setAudio_url("uploads/audios/book-" + book + "-page-" + number + ".wav");
        page.setRight_type(0);
        page.setRight_content(right);
        // A null left text gives a left side of type 1 with an image URL; any other text gives a
        // text side of type 0.
        page.setLeft_type(left == null ? 1 : 0);
        page.setLeft_content(left);
        page.setLeft_image_url(left == null ? "uploads/images/book-1-page-1-right.png" : null);
        return page;
    }

    /** The spread at the pager's current item. */
    private static View spread(ViewPager pager) {
        // ViewPager keeps each child's item index in a private LayoutParams field, read here by
        // reflection to find the child of the current item.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if ((int) ReflectionHelpers.getField(child.getLayoutParams(), "position") == pager.getCurrentItem())
                return child;
        }
        throw new AssertionError("no spread at " + pager.getCurrentItem());
    }

    @Test
    public void readerShowsSpreadsTurnsPagesAndTogglesNarration() {
        DatabaseMain db = DatabaseMain.getInstance(ApplicationLoader.applicationContext);
        db.addPagesOfBook(page(9, 1, "Once upon a time", null));
        db.addPagesOfBook(page(9, 2, "The fox ran", "and ran"));
        db.addPagesOfBook(page(9, 3, "The end", "Good night"));
        ActivityReadBookPager reader = Robolectric.buildActivity(ActivityReadBookPager.class,
                new Intent().putExtra(HoldArgs.book_id, 9)).setup().get();
        ViewPager pager = reader.findViewById(R.id.viewpager);

        // Three pages give items 0 to 2 and the reader opens on item 2, so the first page is the
        // last item and next moves the index down.
        assertEquals(2, pager.getCurrentItem());
        View first = spread(pager);
        // Each stored page shows two numbered sides, so page n carries numbers 2n-1 and 2n: page 1
        // gives 1 and 2, page 2 gives 3 and 4.
        assertEquals(Set.of("1", "Once upon a time", "2"), new HashSet<>(texts(first)));
        // Page 1 has no left text, so its left image shows and the right side stays text.
        assertEquals(View.VISIBLE, first.findViewById(R.id.leftImage).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.rightImage).getVisibility());

        reader.findViewById(R.id.imgNext).performClick();
        // Lets the page change settle before the pager is checked.
        idle(1000);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(Set.of("3", "The fox ran", "4", "and ran"), new HashSet<>(texts(spread(pager))));
        reader.findViewById(R.id.imgNext).performClick();
        idle(1000);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(Set.of("5", "The end", "6", "Good night"), new HashSet<>(texts(spread(pager))));
        reader.findViewById(R.id.imgPervious).performClick();
        idle(1000);
        assertEquals(1, pager.getCurrentItem());

        ImageView play = reader.findViewById(R.id.imgPlayPause);
        // A first tap starts narration and shows the pause icon; the second tap stops it and
        // brings back the play icon.
        play.performClick();
        assertTrue(reader.player.getPlayWhenReady());
        assertEquals(R.drawable.ic_pause_trans, shadowOf(play.getDrawable()).getCreatedFromResId());
        idle(100);
        play.performClick();
        assertFalse(reader.player.getPlayWhenReady());
        assertEquals(R.drawable.ic_play_trans, shadowOf(play.getDrawable()).getCreatedFromResId());

        // A page without narration dims play; the next page, narrated, gives it back.
        HoldStoryPage silent = page(8, 1, "Hush", null);
        silent.setAudio_url(null);
        db.addPagesOfBook(silent);
        db.addPagesOfBook(page(8, 2, "Listen", "now"));
        ActivityReadBookPager book8 = Robolectric.buildActivity(ActivityReadBookPager.class,
                new Intent().putExtra(HoldArgs.book_id, 8)).setup().get();
        ImageView play8 = book8.findViewById(R.id.imgPlayPause);
        // The first page of book 8 has no audio URL, so play cannot be tapped.
        assertFalse(play8.isClickable());
        book8.findViewById(R.id.imgNext).performClick();
        assertTrue(play8.isClickable());
        // Page 2 of book 8 has audio, so play is clickable again at full alpha.
        assertEquals(1f, play8.getAlpha(), 0f);

        // A book with no stored pages closes the reader.
        assertTrue(Robolectric.buildActivity(ActivityReadBookPager.class,
                new Intent().putExtra(HoldArgs.book_id, 7)).setup().get().isFinishing());
    }
}
