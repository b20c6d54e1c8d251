/*
 * Robolectric tests that drive the app's audio screen, paid-item preview, mini player with its
 * music service, video screen, detail, narrator and score dialogs, and the repeat modes, all
 * through the shared AudioController. Before each test no user is logged in and the stored items
 * of type 1 are replaced by ids 1 to 6 from the seed file; after each test the controller is
 * cleaned up so one test's playback cannot leak into the next. Most tests follow the same order:
 * an action starts playback, hold() pauses ExoPlayer at once, and only then is the looper run,
 * because running it first would let the short track reach its end.
 */
package com.zenvevia;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.zenvevia.Holder.HoldArgs;
import com.zenvevia.db.DatabaseMain;
import com.zenvevia.dialog.DialogAccessNeedAccount;
import com.zenvevia.dialog.DialogAddScore;
import com.zenvevia.dialog.DialogAudioDetail;
import com.zenvevia.dialog.DialogSelectGooyesh;
import com.zenvevia.helper.AudioController;
import com.zenvevia.helper.FileHelper;
import com.zenvevia.helper.NotificationCenter;
import com.zenvevia.helper.Pref;
import com.zenvevia.helper.UserHelper;
import com.zenvevia.networking.HoldItemMusic;
import com.zenvevia.parent.ActivityAccountPaySelect;
import com.zenvevia.parent.retro.holders.LoginRequest;
import com.zenvevia.service.MusicPlayerService;
import com.zenvevia.support.AppTest;
import com.zenvevia.views.components.BottomMusicPlayer;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Kids' players: audio player screen, paid preview, mini player and music service, video player,
 * detail / narrator / score dialogs, and AudioController's repeat modes.
 *
 * The stand-in's media is a 2 s tone, which ExoPlayer under Robolectric plays to its end at once.
 * Where a test needs a track to stay put, it holds ExoPlayer itself still right after the app
 * starts it (hold()); AudioController's own state is left as the app set it.
 */
public class PlayersTest extends AppTest {

    /**
     * The tests treat this controller as state that outlives a single test, which is why
     * stopPlayer cleans it up after each one.
     */
    static AudioController player() {
        return AudioController.getInstance();
    }

    @Before
    public void songsAndNoUser() throws Exception {
        // With no user, paid items stay locked; the paid-preview test depends on this.
        UserHelper.logOutInternal();
        // Type-1 items from an earlier test are removed before ids 1 to 6 are added again, so
        // every test starts from the same six-item list whatever the previous one stored.
        DatabaseMain db = DatabaseMain.getInstance(ApplicationLoader.applicationContext);
        db.deleteMusicsByType(1);
        for (int id = 1; id <= 6; id++)
            db.addMusic(song(id));
    }

    @After
    public void stopPlayer() {
        // Without this, a track or ExoPlayer left by one test would change what playingId() and
        // isPlayingAudio() report in the next.
        player().cleanupPlayer(false, false, false);
    }

    /** An item of the stand-in's seed, as the server sends it. */
    static HoldItemMusic song(int id) throws IOException {
        // The path is relative to the working directory, so the run must start from the project
        // root or the reader throws.
        try (FileReader in = new FileReader("stubs/server/seed.json")) {
            // Walks the "songs" array in order and returns the first entry whose id matches,
            // mapped by Gson straight onto HoldItemMusic, so the fields arrive exactly as the
            // server would name them.
            for (JsonElement song : JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("songs"))
                if (song.getAsJsonObject().get("id").getAsInt() == id)
                    return new Gson().fromJson(song, HoldItemMusic.class);
        }
        // An id missing from the seed fails loudly instead of handing a test a null item.
        throw new IllegalArgumentException("no song " + id);
    }

    /** Holds the current ExoPlayer still: the stand-in's short tone would otherwise end at once. */
    static void hold() {
        // getExoPlayer() can be null once playback has ended or been cleaned up, hence the check.
        SimpleExoPlayer exo = player().getExoPlayer();
        // Only ExoPlayer is paused; AudioController's own flags stay as they were, so
        // isPlayingAudio() still reports the item as playing.
        if (exo != null)
            exo.setPlayWhenReady(false);
    }

    static void click(View view) {
        // performClick() returns true only when a click listener ran, so this also catches a view
        // that lost its handler.
        assertTrue(view.performClick());
        // hold() must come before idle(0): running the looper first would let a newly started
        // track play straight to its end.
        hold();
        idle(0);
    }

    static <T extends Activity> T open(Class<T> type, HoldItemMusic item) {
        // ActivityPlayMusicVideo is opened with the same ARG_ITEM key, so this helper serves both
        // screens.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra(ActivityPlayAudio.ARG_ITEM, item);
        // Playback starts during create(), so hold() runs between create and the rest of the
        // lifecycle, before start() and resume() give the looper a chance to finish the track.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).create();
        hold();
        return screen.start().postCreate(null).resume().visible().get();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * 0 stands for nothing playing; the item ids used here all start at 1.
     */
    static int playingId() {
        return player().getPlayingMusic() == null ? 0 : player().getPlayingMusic().getId();
    }

    @Test
    public void audioPlayerPlaysPausesSkipsAndCyclesRepeat() throws Exception {
        // Song 5 sits in the middle of ids 1 to 6, so both next and previous have a neighbour.
        ActivityPlayAudio screen = open(ActivityPlayAudio.class, song(5));
        assertTrue(player().isPlayingAudio(song(5)));
        assertEquals("Rainbow Song", text(screen, R.id.ctxtTitle));
        assertEquals("3-7", text(screen, R.id.ctxtYearRange));
        assertSame(player().getExoPlayer(), ((PlayerControlView) screen.findViewById(R.id.controlerVideo)).getPlayer());
        ImageView playPause = screen.findViewById(R.id.imgPlayAudio);
        // The shadow records which drawable resource the image came from, which is how the pause
        // and play icons are told apart.
        assertEquals(R.drawable.ic_pause_trans, shadowOf(playPause.getDrawable()).getCreatedFromResId());
        assertTrue("a worded image, not a bare shape", playPause.getDrawable() instanceof BitmapDrawable);

        // The first click pauses and the second resumes; each click is followed by hold(), yet the
        // controller's paused flag is what the assertions read.
        click(playPause);
        assertTrue(player().isAudioPaused());
        assertFalse(player().isPlayingAudio(song(5)));
        assertEquals(R.drawable.ic_play_trans, shadowOf(playPause.getDrawable()).getCreatedFromResId());
        click(playPause);
        assertTrue(player().isPlayingAudio(song(5)));
        assertEquals(R.drawable.ic_pause_trans, shadowOf(playPause.getDrawable()).getCreatedFromResId());

        // Next is the item below in the list (lower id), previous the one above.
        click(screen.findViewById(R.id.imgNext));
        // Next from 5 gives 4, the next lower id.
        assertEquals(4, playingId());
        assertEquals("Good Morning Song", text(screen, R.id.ctxtTitle));
        click(screen.findViewById(R.id.imgPervious));
        // Previous twice from 4 climbs to 5 and then to 6.
        click(screen.findViewById(R.id.imgPervious));
        assertEquals(6, playingId());
        assertEquals("Counting Song", text(screen, R.id.ctxtTitle));

        // Related: the other items of the type; a tap plays one.
        RecyclerView related = laidOut(screen.findViewById(R.id.relatedRecycler));
        assertEquals(5, related.getAdapter().getItemCount());
        // Row 1 is taken, and the first text in the row is assumed to be its title, which the
        // click must then play.
        View row = related.getChildAt(1);
        String title = texts(row).get(0);
        click(row.findViewById(R.id.layoutRoot));
        assertEquals(title, player().getPlayingMusic().getTitle());
        assertEquals(title, text(screen, R.id.ctxtTitle));

        // Repeat: all -> this one -> off -> all.
        Pref.setRepeatMode(AudioController.REPEAT_ALL);
        // Setting REPEAT_ALL first fixes where the cycle starts; each click then steps all to
        // single, single to off, and off back to all, and the loop checks both the stored mode and
        // the matching toast at every step.
        int[] modes = {AudioController.REPEAT_SINGLE, AudioController.REPEAT_OFF, AudioController.REPEAT_ALL};
        int[] toasts = {R.string.kidsRepeatOne, R.string.kidsRepeatOff, R.string.kidsRepeatAll};
        for (int i = 0; i < 3; i++) {
            click(screen.findViewById(R.id.imgRepeat));
            assertEquals(modes[i], Pref.getRepeatMode());
            assertEquals(screen.getString(toasts[i]), ShadowToast.getTextOfLatestToast());
        }
    }

    /** A WAV of silence, long enough to hold a position past the 90 s preview. */
    static void writeWav(String path, int seconds) throws IOException {
        // 8000 samples per second at 16-bit mono is 2 bytes per sample, so 100 seconds gives
        // 1,600,000 data bytes.
        int rate = 8000, bytes = rate * 2 * seconds;
        // A 44-byte little-endian RIFF/WAVE header: the RIFF size is 36 plus the data size (file
        // length minus 8), then a 16-byte fmt chunk of format 1 (PCM), 1 channel, the sample rate,
        // byte rate rate*2, block align 2 and 16 bits, then the data chunk size.
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + bytes).put("WAVE".getBytes(StandardCharsets.US_ASCII))
                .put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(bytes);
        try (OutputStream out = new FileOutputStream(path)) {
            out.write(header.array());
            // Zero-valued samples play as silence for the full length.
            out.write(new byte[bytes]);
        }
    }

    @Test
    public void paidItemStopsAfterThePreviewAndOffersTheSubscription() throws Exception {
        // A paid item kept on the device (say, downloaded while subscribed), now without days left.
        HoldItemMusic paid = song(2);
        // The file is written at the item's downloaded path, so the player finds a local
        // 100-second track instead of the short remote one.
        writeWav(FileHelper.getInstance().getDownloadedPathMessage(paid), 100);
        // The only item of its type here: next finds no neighbour.
        DatabaseMain.getInstance(ApplicationLoader.applicationContext).deleteMusicsByType(1);
        DatabaseMain.getInstance(ApplicationLoader.applicationContext).addMusic(paid);
        ActivityPlayAudio screen = open(ActivityPlayAudio.class, paid);
        // No user is logged in, so the screen shows the need-account notice for this paid item.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.alertNeedAccount).getVisibility());

        player().getExoPlayer().seekTo(60_000);
        // The seek is asynchronous, so the test polls until the item's stored progress reaches the
        // seek target; at 60 s the 90 s preview limit has not been hit and no dialog exists yet.
        waitFor("a minute in", () -> player().getPlayingMusic().getAudioProgressSec() >= 60_000);
        assertTrue(player().isPlayingAudio(paid));
        assertNull(ShadowDialog.getLatestDialog());

        // Next on the last item leaves it playing, and the preview's limit still holds.
        screen.findViewById(R.id.imgNext).performClick();
        assertEquals(2, playingId());
        // 95 s lies past the 90 s preview, so the controller stops playback, drops both the item
        // and the ExoPlayer, and shows the access dialog.
        player().getExoPlayer().seekTo(95_000);
        waitFor("the end of the preview", () -> ShadowDialog.getLatestDialog() instanceof DialogAccessNeedAccount);
        assertNull(player().getPlayingMusic());
        assertNull(player().getExoPlayer());
        Dialog access = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.kidsNeedAccountPlay), text(access, R.id.ctxtMessage));
        // Confirming closes the dialog and starts the subscription choice screen.
        click(access.findViewById(R.id.ctxtConfirm));
        assertFalse(access.isShowing());
        assertEquals(ActivityAccountPaySelect.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** The app's last start (or stop) of MusicPlayerService, or null. */
    static Intent musicService(boolean started) {
        // Each call pops one intent off Robolectric's queue of started (or stopped) services;
        // intents for other services are consumed and skipped, and the first one for
        // MusicPlayerService is returned, or null once the queue is empty.
        Intent intent;
        do {
            intent = started ? shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()
                    : shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        } while (intent != null && !MusicPlayerService.class.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    @Test
    public void miniPlayerShowsWhileTheMusicServiceRuns() throws Exception {
        // skeepSplash makes the main screen skip its splash so the mini player is in place right
        // away.
        ActivityMain home = Robolectric.buildActivity(ActivityMain.class, new Intent().putExtra(HoldArgs.skeepSplash, true)).setup().get();
        BottomMusicPlayer mini = home.findViewById(R.id.bottomMusic);
        assertEquals(View.GONE, mini.getVisibility());

        player().playAudio(song(4));
        hold();
        // Robolectric only records the start request, so the test reads the app's own intent and
        // builds the service from it.
        Intent start = musicService(true);
        // The system creates the service the app asked for.
        ServiceController<MusicPlayerService> service = Robolectric.buildService(MusicPlayerService.class, start).create().startCommand(0, 1);
        // Running the looper lets the service's state reach the mini player and notification.
        idle(0);
        assertEquals(View.VISIBLE, mini.getVisibility());
        assertTrue(texts(mini).contains("Good Morning Song"));
        assertEquals("Good Morning Song", shadowOf(shadowOf(service.get()).getLastForegroundNotification()).getContentTitle());

        // With repeat off the track ends and stops the service; the mini player goes.
        Pref.setRepeatMode(AudioController.REPEAT_OFF);
        // Undoes hold(), so the short track plays to its end.
        player().getExoPlayer().setPlayWhenReady(true);
        waitFor("the end of the track", () -> player().getPlayingMusic() == null);
        assertNotNull(musicService(false));
        // Robolectric does not tear the service down after a stop request, so the test destroys it
        // itself before checking that the mini player is hidden.
        service.destroy();
        assertEquals(View.GONE, mini.getVisibility());
    }

    @Test
    public void videoPlayerPlaysTheVideoAndTogglesFullScreen() throws Exception {
        // Song 19 is not in the local store; it reaches the screen only through the intent extra.
        ActivityPlayMusicVideo screen = open(ActivityPlayMusicVideo.class, song(19));
        PlayerView video = screen.findViewById(R.id.playerVideo);
        assertNotNull(video.getPlayer());
        assertEquals("https://storyapp.example/uploads/videos/song-19.mp4",
                video.getPlayer().getCurrentMediaItem().playbackProperties.uri.toString());
        // The player is given the item's remote video URI and set to play as soon as it is ready.
        assertTrue(video.getPlayer().getPlayWhenReady());
        assertEquals("Bouncy Ball", text(screen, R.id.ctxtTitle));

        View full = screen.findViewById(R.id.exo_fullscreen_button);
        // The first click moves the PlayerView into a full-screen dialog, which is why its root
        // view becomes that dialog's decor view.
        full.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertSame(dialog.getWindow().getDecorView(), video.getRootView());
        assertEquals(View.VISIBLE, video.findViewById(R.id.exo_fullscreen_icon1).getVisibility());
        // The second click closes the dialog and puts the view back in frameMainPlayer, swapping
        // the icons back.
        full.performClick();
        assertFalse(dialog.isShowing());
        assertSame(screen.findViewById(R.id.frameMainPlayer), video.getParent());
        assertEquals(View.VISIBLE, video.findViewById(R.id.exo_fullscreen_icon).getVisibility());
    }

    /** Logs in at the stand-in and stores the user as the login screen does. */
    static void signIn(String mobile, String password) throws IOException {
        // Posts the form straight to the login endpoint, bypassing the login screen, and then
        // stores the reply the way that screen does.
        HttpsURLConnection connection = (HttpsURLConnection) new URL("https://app.example/api/v1/parent/login").openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("mobile=" + mobile + "&password=" + password).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            LoginRequest reply = new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), LoginRequest.class);
            // Both the stored user and the remaining days are needed before the app treats the
            // user as logged in with a subscription.
            DatabaseMain.getInstance(ApplicationLoader.applicationContext).addUser(reply.getData());
            Pref.setRestDaysAccount(reply.getRestDay());
        }
    }

    static RecyclerView laidOut(RecyclerView rows) {
        // The width is fixed at 720 and the height may grow up to 1280, so every row that fits
        // gets bound before layout places it.
        rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 720, rows.getMeasuredHeight());
        return rows;
    }

    @Test
    public void detailNarratorAndScoreDialogs() throws Exception {
        signIn("09120000001", "secret1");
        // The item's own audio is downloaded; a narrator's is not.
        writeWav(FileHelper.getInstance().getDownloadedPathMessage(song(10)), 1);
        ActivityPlayAudio screen = open(ActivityPlayAudio.class, song(10));
        // The score reads as the average followed by the vote count in brackets.
        assertEquals("4.5 (5)", text(screen, R.id.ctxtScore));

        // Detail: an error reply shows the error state; the credits come from the stand-in.
        backend.failNext("song/detail", "422");
        click(screen.findViewById(R.id.imgList));
        Dialog failed = ShadowDialog.getLatestDialog();
        // The request is asynchronous, so the test polls the dialog's loading area until the error
        // text appears.
        waitFor("the error", () -> texts(failed.findViewById(R.id.prLoading)).contains(screen.getString(R.string.error_loading)));
        failed.dismiss();
        click(screen.findViewById(R.id.imgList));
        Dialog detail = ShadowDialog.getLatestDialog();
        assertTrue(detail instanceof DialogAudioDetail);
        // The narrator section becomes visible only once the credits have loaded, which marks the
        // end of the request.
        waitFor("the credits", () -> detail.findViewById(R.id.layoutRavi).getVisibility() == View.VISIBLE);
        List<String> credits = texts(detail.getWindow().getDecorView());
        assertTrue(credits.toString(), credits.contains("Olivia Lane") && credits.contains("Ivy Banks"));
        assertEquals(View.GONE, detail.findViewById(R.id.layoutTranslator).getVisibility());
        detail.dismiss();

        // Narrator: the original and the item's two narrators; a pick plays the narrator's audio.
        click(screen.findViewById(R.id.layoutGooyesh));
        Dialog narrators = ShadowDialog.getLatestDialog();
        assertTrue(narrators instanceof DialogSelectGooyesh);
        RecyclerView rows = laidOut(narrators.findViewById(R.id.recycler));
        // Three rows: the original voice first and the item's two narrators after it.
        assertEquals(3, rows.getChildCount());
        assertEquals(List.of("Original"), texts(rows.getChildAt(0)));
        assertEquals(List.of("Jack Frost"), texts(rows.getChildAt(2)));
        // Picking a narrator closes the dialog and keeps item 10 playing, but switches the media
        // URI to that narrator's audio.
        click(rows.getChildAt(2).findViewById(R.id.layoutRoot));
        assertFalse(narrators.isShowing());
        assertEquals("Jack Frost", text(screen, R.id.ctxtGooyeshName));
        assertEquals(10, playingId());
        assertEquals("https://storyapp.example/uploads/audios/song-10-voice-202.wav",
                player().getExoPlayer().getCurrentMediaItem().playbackProperties.uri.toString());

        // Score: no score of this user yet; a new one is sent and the screen shows the new average.
        click(screen.findViewById(R.id.layoutAddScore));
        Dialog score = ShadowDialog.getLatestDialog();
        assertTrue(score instanceof DialogAddScore);
        // The dialog first fetches this user's last score; the spinner hiding marks the reply, and
        // a hidden last-score row means none exists.
        waitFor("the last score", () -> score.findViewById(R.id.loadingCircular).getVisibility() != View.VISIBLE);
        assertEquals(View.GONE, score.findViewById(R.id.layoutShowScore).getVisibility());
        ((RatingBar) score.findViewById(R.id.rating)).setRating(2);
        click(score.findViewById(R.id.ctxtAddScore));
        waitFor("the score sent", () -> !score.isShowing());
        assertEquals(screen.getString(R.string.kidsScoreThanks), ShadowToast.getTextOfLatestToast());
        // Worked value: 4.5 over 5 votes is 22.5 in total; adding 2 gives 24.5 over 6 votes, about
        // 4.08, shown as 4.1 (6).
        assertEquals("4.1 (6)", text(screen, R.id.ctxtScore));

        click(screen.findViewById(R.id.layoutAddScore));
        Dialog again = ShadowDialog.getLatestDialog();
        // Reopening fetches the score again, and this time the last-score row shows the 2 just
        // sent and pre-sets the bar to it.
        waitFor("the last score", () -> again.findViewById(R.id.layoutShowScore).getVisibility() == View.VISIBLE);
        assertEquals(screen.getString(R.string.kidsLastScore, 2), text(again, R.id.ctxtLastScore));
        assertEquals(2f, ((RatingBar) again.findViewById(R.id.rating)).getRating(), 0f);
    }

    @Test
    public void repeatModeChoosesWhatPlaysAfterTheEnd() throws Exception {
        List<Integer> started = new ArrayList<>();
        List<Integer> ended = new ArrayList<>();
        // The first observer records each audioEnd event by the id of the item it carries, or 0
        // when it carries none.
        NotificationCenter.getInstance().addObserver((id, args) -> {
            if ((int) args[1] == AudioController.audioEnd)
                ended.add(args[0] == null ? 0 : ((HoldItemMusic) args[0]).getId());
        }, NotificationCenter.audioStateChanged);
        // The second observer records an item each time it is reported as playing, skipping a
        // repeat of the last recorded id because one item can post several play-state changes.
        NotificationCenter.getInstance().addObserver((id, args) -> {
            HoldItemMusic music = (HoldItemMusic) args[0];
            if (music != null && player().isPlayingAudio(music) && (started.isEmpty() || started.get(started.size() - 1) != music.getId()))
                started.add(music.getId());
        }, NotificationCenter.audioPlayStateChanged);
        ActivityPlayAudio screen = open(ActivityPlayAudio.class, song(3));

        // All: each end plays the next item, down to the last of the list, then stops.
        Pref.setRepeatMode(AudioController.REPEAT_ALL);
        // Undoes the hold() done by open(), so song 3 plays to its end.
        player().getExoPlayer().setPlayWhenReady(true);
        // With repeat all, each end moves to the next lower id, 3 then 2 then 1; after 1 there is
        // no next, so playback stops and the ExoPlayer is released.
        waitFor("the list to play out", () -> player().getExoPlayer() == null);
        assertEquals(List.of(3, 2, 1), started);
        // Each end is posted for the item that ended.
        waitFor("the ends posted", () -> ended.size() == 3);
        assertEquals(List.of(3, 2, 1), ended);
        assertFalse(player().isPlayingAudio());
        // After the list ends, the screen still shows the last item played.
        assertEquals("Twinkle Song", text(screen, R.id.ctxtTitle));
        // The play button starts the shown item again.
        click(screen.findViewById(R.id.imgPlayAudio));
        assertTrue(player().isPlayingAudio(song(1)));
        assertNotNull(player().getExoPlayer());

        // One: the same item starts again at its end.
        Pref.setRepeatMode(AudioController.REPEAT_SINGLE);
        SimpleExoPlayer first = player().getExoPlayer();
        first.setPlayWhenReady(true);
        // A repeat of one item creates a fresh ExoPlayer, so a new instance stands for the
        // restart; hold() then keeps it from ending again.
        waitFor("the item to start again", () -> player().getExoPlayer() != null && player().getExoPlayer() != first);
        hold();
        assertEquals(1, playingId());
        assertTrue(player().isPlayingAudio(song(1)));

        // Off: the end stops playback.
        Pref.setRepeatMode(AudioController.REPEAT_OFF);
        player().getExoPlayer().setPlayWhenReady(true);
        // With repeat off, the end clears the playing item and releases the player.
        waitFor("the end", () -> player().getPlayingMusic() == null);
        assertFalse(player().isPlayingAudio());
        assertNull(player().getExoPlayer());
        // The end event is posted, so the looper runs before the last recorded end is checked to
        // be item 1.
        idle(0);
        assertEquals(1, (int) ended.get(ended.size() - 1));
    }
}
