/*
 * Exercises the parent content screens: the article, audio and video lists with their tabs, ads
 * and refresh, and the detail screens with their favourite toggle, share, playback and download.
 * listOf waits on a pager page's list, and openRow clicks a row and returns the detail intent.
 * Most detail tests build the detail activity from that intent, so they run on the extras a real
 * row sends. toggleFaveTwice, assertPlays and assertShares are checks shared by several tests.
 * logIn and pull come from ParentHomeTest; tests that skip logIn run as a guest.
 */
package com.zenvevia.parent;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.Player;
import com.google.android.material.tabs.TabLayout;
import com.zenvevia.R;
import com.zenvevia.helper.FileHelper;
import com.zenvevia.parent.models.Article;
import com.zenvevia.parent.models.Audio;
import com.zenvevia.support.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.zenvevia.parent.ParentHomeTest.logIn;
import static com.zenvevia.parent.ParentHomeTest.pull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The parents' content screens: article list and detail, the older article screen, audio and video
 * lists and details.
 */
public class ParentMediaTest extends AppTest {

    /** The list of the pager's page (0 top, 1 recent) once its first reply is shown. */
    private static RecyclerView listOf(Activity list, int page, int recyclerId, int count) {
        // instantiateItem hands back the page's fragment. Its view stays null until the fragment
        // is created, hence the null check inside the poll.
        ViewPager pager = list.findViewById(R.id.viewPager);
        waitFor("page " + page, () -> {
            View view = ((Fragment) pager.getAdapter().instantiateItem(pager, page)).getView();
            return view != null && ((RecyclerView) view.findViewById(recyclerId)).getAdapter().getItemCount() == count;
        });
        return ((Fragment) pager.getAdapter().instantiateItem(pager, page)).getView().findViewById(recyclerId);
    }

    /** Clicks the row's root view and returns the detail intent it starts. */
    private static Intent openRow(Activity list, RecyclerView recycler, int position, int rootId) {
        // Scrolling first makes sure the row is laid out, since findViewHolderForAdapterPosition
        // returns null for rows that are not.
        recycler.scrollToPosition(position);
        idle(100);
        recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(rootId).performClick();
        idle(100);
        return shadowOf(list).getNextStartedActivity();
    }

    private static int imageRes(ImageView view) {
        // Compares icons by the resource the drawable was created from, using Robolectric's
        // drawable shadow.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Taps the heart twice (on and off, or off and on if an earlier test left it on) once the
     * detail reply is shown, waiting each time for the icon the server's answer sets.
     */
    private static void toggleFaveTwice(Activity detail) {
        WebView body = detail.findViewById(R.id.webviewBlogContent);
        waitFor("the detail reply", () -> shadowOf(body).getLastLoadDataWithBaseURL() != null);
        ImageView fave = detail.findViewById(R.id.imgFave);
        int before = imageRes(fave);
        // The targets are the opposite icon, then the starting one. For example, before = ic_faves
        // waits for ic_faves_selected and then for ic_faves again, so the heart ends as it began.
        for (int icon : new int[]{before == R.drawable.ic_faves ? R.drawable.ic_faves_selected : R.drawable.ic_faves, before}) {
            fave.performClick();
            waitFor("the favourite icon", () -> imageRes(fave) == icon);
            idle(1000);
        }
    }

    /** The stand-in's media (2 s) plays on without an error. */
    private static void assertPlays(Player player) {
        assertTrue(player.getPlayWhenReady());
        // The wait ends at 500 ms of progress or at an error. An error ends it early, but the next
        // line then fails.
        waitFor("playback", () -> player.getCurrentPosition() > 500 || player.getPlayerError() != null);
        assertNull(player.getPlayerError());
    }

    private static void assertShares(Activity detail) {
        detail.findViewById(R.id.imgShare).performClick();
        idle(100);
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent in EXTRA_INTENT.
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void articleListPagesAndDetailTogglesFaveAndShares() {
        logIn("09120000002", "secret2");
        ActivityArticleList list = Robolectric.buildActivity(ActivityArticleList.class).setup().get();
        TabLayout tabs = list.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals(list.getString(R.string.top_articles), tabs.getTabAt(0).getText().toString());
        assertEquals(list.getString(R.string.recent_articles), tabs.getTabAt(1).getText().toString());
        // The list opens on page 1, the recent tab.
        assertEquals(1, ((ViewPager) list.findViewById(R.id.viewPager)).getCurrentItem());
        RecyclerView recent = listOf(list, 1, R.id.recyclerArticle, 40);
        // Scrolling far past the end loads the next page: 40 rows become 45.
        recent.scrollBy(0, 100000);
        waitFor("the second page", () -> recent.getAdapter().getItemCount() == 45);

        Intent open = openRow(list, recent, 0, R.id.article_root);
        assertEquals(ActivityArticleDetail.class.getName(), open.getComponent().getClassName());
        Article article = (Article) open.getSerializableExtra("article");
        ActivityArticleDetail detail = Robolectric.buildActivity(ActivityArticleDetail.class, open).setup().get();
        WebView body = detail.findViewById(R.id.webviewBlogContent);
        waitFor("the article body", () -> shadowOf(body).getLastLoadDataWithBaseURL() != null);
        assertEquals(View.VISIBLE, body.getVisibility());
        // The body loaded into the web view must contain the title of the article passed in the
        // extra.
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains(article.getTitle()));

        toggleFaveTwice(detail);
        assertShares(detail);
    }

    @Test
    public void olderArticleScreenShowsBody() {
        Article article = new Article();
        article.setId(1);
        article.setTitle("Article one");
        // The older screen gets a hand-made article with only an id and a title. Its body becomes
        // visible once loaded, laid out right to left.
        ArticleDetailActivity detail = Robolectric.buildActivity(ArticleDetailActivity.class,
                new Intent().putExtra("article", article)).setup().get();
        WebView body = detail.findViewById(R.id.webviewBlogContent);
        waitFor("the article body", () -> body.getVisibility() == View.VISIBLE);
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("reading together (article 1)"));
        assertEquals(View.LAYOUT_DIRECTION_RTL, body.getLayoutDirection());
    }

    @Test
    public void audioListAndDetailPlayDownloadAndFave() {
        logIn("09120000002", "secret2");
        ActivityListAudios list = Robolectric.buildActivity(ActivityListAudios.class).setup().get();
        RecyclerView recent = listOf(list, 1, R.id.recyclerAudio, 40);
        Intent open = openRow(list, recent, 0, R.id.layoutVideoRoot);
        assertEquals(ActivityAudioDetail.class.getName(), open.getComponent().getClassName());
        Audio audio = (Audio) open.getSerializableExtra("audio");

        // Storage permission is granted before the detail is built, so the download below can
        // write its file.
        shadowOf(list.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityAudioDetail detail = Robolectric.buildActivity(ActivityAudioDetail.class, open).setup().get();
        // The detail's player field must be the very player its control view drives, and it must
        // not start on its own.
        assertSame(detail.player, detail.playerControlView.getPlayer());
        assertFalse(detail.player.getPlayWhenReady());
        detail.findViewById(R.id.exo_play).performClick();
        assertPlays(detail.player);

        detail.findViewById(R.id.imgDownload).performClick();
        idle(100);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.txtProgress).getVisibility());
        // The download icon stops being clickable when the download ends; only after that is the
        // file checked.
        waitFor("the download", () -> !detail.findViewById(R.id.imgDownload).isClickable());
        assertTrue(FileHelper.getInstance().fileMessageExist(audio));

        toggleFaveTwice(detail);
    }

    @Test
    public void videoListAndDetailPlayFullScreenAndFave() {
        logIn("09120000002", "secret2");
        ActivityListVideos list = Robolectric.buildActivity(ActivityListVideos.class).setup().get();
        RecyclerView recent = listOf(list, 1, R.id.recyclerVideo, 40);
        Intent open = openRow(list, recent, 0, R.id.layoutVideoRoot);
        assertEquals(ActivityVideoDetail.class.getName(), open.getComponent().getClassName());
        assertNotNull(open.getSerializableExtra("video"));

        ActivityController<ActivityVideoDetail> controller = Robolectric.buildActivity(ActivityVideoDetail.class, open).setup();
        ActivityVideoDetail detail = controller.get();
        detail.findViewById(R.id.playVideoLayout).performClick();
        idle(100);
        // Tapping the cover hides it and starts playback.
        assertEquals(View.GONE, detail.playVideoLayout.getVisibility());
        assertPlays(detail.playerView.getPlayer());
        // Left and back: the rebuilt player goes on from the saved point.
        controller.pause().stop();
        // Pausing and stopping store the position. After restart and resume, the rebuilt player
        // must be at or past it.
        long saved = detail.playbackPosition;
        controller.restart().resume();
        assertTrue(detail.playerView.getPlayer().getCurrentPosition() >= saved);

        // Full screen moves the player view into a dialog's window. A second click dismisses the
        // dialog and puts the view back under frameMainPlayer.
        detail.mFullScreenButton.performClick();
        Dialog full = ShadowDialog.getLatestDialog();
        assertTrue(full.isShowing());
        assertSame(full.getWindow().getDecorView(), detail.playerView.getRootView());
        detail.mFullScreenButton.performClick();
        assertFalse(full.isShowing());
        assertSame(detail.findViewById(R.id.frameMainPlayer), detail.playerView.getParent());

        toggleFaveTwice(detail);
    }

    @Test
    public void articleTabsOrderShowAdAndRefresh() throws Exception {
        ActivityArticleList list = Robolectric.buildActivity(ActivityArticleList.class).setup().get();
        RecyclerView recent = listOf(list, 1, R.id.recyclerArticle, 40);
        // Run as a guest, the list shows the ad banner. Its click starts a view intent, read from
        // the application's shadow.
        View ads = list.findViewById(R.id.layoutAds);
        assertEquals(View.VISIBLE, ads.getVisibility());
        list.findViewById(R.id.imgAds).performClick();
        Intent ad = shadowOf(list.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, ad.getAction());
        assertTrue(ad.getDataString().startsWith("https://www.example.org/ad/"));

        ((TabLayout) list.findViewById(R.id.tabs)).getTabAt(0).select();
        RecyclerView top = listOf(list, 0, R.id.recyclerArticle, 40);
        idle(100);
        // Starting from the largest int lets row 0 pass, then each row must have no more views
        // than the one before. For example, 120, 80, 80 passes and 80, 120 fails.
        int previous = Integer.MAX_VALUE;
        for (int i = 0; i < 3; i++) {
            top.scrollToPosition(i);
            idle(100);
            View row = top.findViewHolderForAdapterPosition(i).itemView;
            int views = Integer.parseInt(((TextView) row.findViewById(R.id.article_views_count)).getText().toString());
            assertTrue(views <= previous);
            previous = views;
        }

        // The recycler's parent is taken to be its SwipeRefreshLayout. A pull clears the list and
        // reloads the first 40 rows, and the extra second checks nothing is appended.
        pull((SwipeRefreshLayout) recent.getParent());
        assertEquals(0, recent.getAdapter().getItemCount());
        waitFor("the first page again", () -> recent.getAdapter().getItemCount() == 40);
        idle(1000);
        assertEquals(40, recent.getAdapter().getItemCount());

        // A reply without its list shows the error in place of the loader.
        backend.failNext("parent/articles", "422");
        // After the failed reply, the loader, found through the recycler's grandparent, must show
        // the loading-error text.
        pull((SwipeRefreshLayout) recent.getParent());
        View loading = ((View) recent.getParent().getParent()).findViewById(R.id.prLoading);
        waitFor("the error", () -> texts(loading).contains(list.getString(R.string.error_loading)));
    }

    @Test
    public void guestFaveTapOpensLoginAndKeepsIcon() {
        Article article = new Article();
        article.setId(2);
        article.setTitle("Article two");
        ActivityArticleDetail detail = Robolectric.buildActivity(ActivityArticleDetail.class,
                new Intent().putExtra("article", article)).setup().get();
        WebView body = detail.findViewById(R.id.webviewBlogContent);
        waitFor("the article body", () -> shadowOf(body).getLastLoadDataWithBaseURL() != null);
        ImageView fave = detail.findViewById(R.id.imgFave);
        // As a guest, the heart opens the login screen with type 3 and leaves the icon unselected.
        fave.performClick();
        idle(1000);
        Intent login = shadowOf(detail.getApplication()).getNextStartedActivity();
        assertEquals(ActivityAccountLoginRegisterCode.class.getName(), login.getComponent().getClassName());
        assertEquals(3, login.getIntExtra("type", 0));
        assertEquals(R.drawable.ic_faves, imageRes(fave));
    }
}
