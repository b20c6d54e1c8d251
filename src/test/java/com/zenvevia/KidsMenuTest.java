/*
 * Drives the kids' main activity under Robolectric with the choreographer paused, so animations,
 * delayed posts and screen changes move only as the test advances the clock. The helpers start the
 * activity, read which fragment fills the main frame, and reach the kids' menu with the splash
 * skipped. The tests cover the splash timing, the update prompt in its optional and forced forms
 * against versions the shared backend reports, and a push link opening a web dialog after a delay.
 * They also cover the parents' sum gate, the music-volume panel, track lists online and offline,
 * the hourly worker with its job scheduling, and the form validators.
 */
package com.zenvevia;

import android.Manifest;
import android.app.Dialog;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;


import com.zenvevia.Holder.HoldArgs;
import com.zenvevia.db.DatabaseMain;
import com.zenvevia.dialog.DialogDownloadNewVersion;
import com.zenvevia.dialog.DialogUpdateVersion;
import com.zenvevia.dialog.DialogWebview;
import com.zenvevia.fragments.FragmentListMusicTrackStory;
import com.zenvevia.fragments.FragmentListtMusicTypeSelect;
import com.zenvevia.fragments.FragmentStartListSameActivity;
import com.zenvevia.fragments.FragmentStartSameActivity;
import com.zenvevia.helper.NotificationCenter;
import com.zenvevia.helper.ValidHelper;
import com.zenvevia.helper.Validator;
import com.zenvevia.networking.HoldItemMusic;
import com.zenvevia.parent.ActivityMainRect;
import com.zenvevia.schadule.WorkerSeviceLive;
import com.zenvevia.support.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Kids' side: splash, menu, update prompt, push link, parents' gate, volume, track lists, hourly worker. */
public class KidsMenuTest extends AppTest {

    /**
     * The screens run endless animations: with the choreographer paused, frames run only as the
     * test moves the clock.
     */
    @Before
    public void setUp() {
        ShadowChoreographer.setPaused(true);
    }

    /** Moves the clock on frame by frame, so animations run through to their ends. */
    private static void play(long millis) {
        // Steps in 16 ms frames, so a length that is not a multiple of 16 rounds up. For example,
        // play(100) runs t = 0, 16, …, 96, which is seven steps, or 112 ms.
        for (long t = 0; t < millis; t += 16)
            idle(16);
    }

    private static ActivityMain start(Intent intent) {
        // setup() takes the activity through create, start, resume and visible. A null intent
        // carries no extras, so the splash is not skipped.
        return Robolectric.buildActivity(ActivityMain.class, intent).setup().get();
    }

    private static Fragment shown(ActivityMain activity) {
        // The main frame holds whichever screen is current; this gives null when nothing has been
        // added yet.
        return activity.getSupportFragmentManager().findFragmentById(R.id.frameLayoutMain);
    }

    /** Starts the app with the splash skipped and waits for the kids' menu. */
    private static ActivityMain menu() {
        // The menu appears later than the activity, so the wait polls until the menu fragment
        // fills the frame.
        ActivityMain activity = start(new Intent().putExtra(HoldArgs.skeepSplash, true));
        waitFor("the kids' menu", () -> shown(activity) instanceof FragmentStartListSameActivity);
        return activity;
    }

    private static int drawableRes(ImageView view) {
        // Gives the resource id the shown drawable was loaded from, so the icon can be compared
        // with R.drawable ids.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Reads only the rows laid out as child views, in screen order, not every item the adapter
     * holds; each row may add more than one text.
     */
    private static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            out.addAll(texts(list.getChildAt(i)));
        return out;
    }

    @Test
    public void splashHandsOverToTheKidsMenu() {
        ActivityMain activity = start(null);
        // The splash is shown first, and the version string below is read from its views.
        assertTrue(shown(activity) instanceof FragmentStartSameActivity);
        assertTrue(texts(activity.findViewById(R.id.frameLayoutMain)).contains("FINGIL 1.8.0"));
        // Still the splash after 7 s of frames but the menu by 9.5 s, which pins the hand-over
        // between those two times.
        play(7000);
        assertTrue(shown(activity) instanceof FragmentStartSameActivity);
        play(2500);
        assertTrue(shown(activity) instanceof FragmentStartListSameActivity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_main_list).getVisibility());
        // When the menu is reached, the list is visible and the parents' question panel is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.layoutAskParent).getVisibility());
    }

    @Test
    public void newerVersionDownloadsAndInstallsOnUpdateAndForcedUpdateClosesOnCancel() throws Exception {
        try {
            // The second value chooses the form of the prompt, as the later steps show: with 1,
            // Cancel leaves the app running; with 2, Cancel finishes the activity.
            backend.setVersion(31, 1);
            ActivityMain updating = menu();
            waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof DialogUpdateVersion);
            // The permission is granted before Confirm, so the tap leads straight to the download
            // dialog checked next.
            shadowOf(updating.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            ShadowDialog.getLatestDialog().findViewById(R.id.ctxtConfirm).performClick();
            assertTrue(ShadowDialog.getLatestDialog() instanceof DialogDownloadNewVersion);
            waitFor("the installer", () -> shadowOf(updating).peekNextStartedActivity() != null);
            Intent install = shadowOf(updating).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The installer gets a content URI from the app's provider, not a file path, for an
            // APK whose name carries the version the backend reported.
            assertEquals("content://com.zenvevia.provider/files/files/Fingil31.apk", install.getDataString());
            assertTrue(new File(updating.getFilesDir(), "files/Fingil31.apk").length() > 0);

            backend.setVersion(25, 1);
            ActivityMain optional = menu();
            waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof DialogUpdateVersion);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.findViewById(R.id.ctxtCancell).performClick();
            play(100);
            assertFalse(dialog.isShowing());
            // Cancelling the optional prompt only closes the dialog; the activity keeps running.
            assertFalse(optional.isFinishing());

            backend.setVersion(25, 2);
            ActivityMain forced = menu();
            // Requiring a dialog other than the previous one stops the wait from ending at once on
            // the optional dialog, which getLatestDialog would still return.
            waitFor("the forced update dialog", () -> ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog() instanceof DialogUpdateVersion);
            ShadowDialog.getLatestDialog().findViewById(R.id.ctxtCancell).performClick();
            play(100);
            assertTrue(forced.isFinishing());
        } finally {
            // Kept in finally, so a failed assertion still sets the backend back to (24, 1) for
            // whatever runs next.
            backend.setVersion(24, 1);
        }
    }

    @Test
    public void pushLinkOpensTheWebDialogAfterTheDelay() {
        String url = "https://kids-app.example/pages/news";
        start(new Intent().putExtra("type", "3").putExtra("url", url).putExtra(HoldArgs.skeepSplash, true));
        // No dialog after 8 s but one by 8.6 s, which places the delay between those two times.
        idle(8000);
        assertNull(ShadowDialog.getLatestDialog());
        idle(600);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogWebview);
        assertTrue(dialog.isShowing());
        assertEquals(url, shadowOf((WebView) dialog.findViewById(R.id.webview)).getLastLoadedUrl());
        dialog.findViewById(R.id.ctxtConfirm).performClick();
        // idle(0) runs tasks already due without moving the clock, so the dismissal posted by the
        // click takes effect.
        idle(0);
        assertFalse(dialog.isShowing());

        // Closed within the delay: no dialog comes.
        ShadowDialog.reset();
        ActivityController<ActivityMain> closed = Robolectric.buildActivity(ActivityMain.class,
                new Intent().putExtra("type", "3").putExtra("url", url).putExtra(HoldArgs.skeepSplash, true)).setup();
        closed.get().finish();
        closed.pause().stop().destroy();
        // The clock is moved past the whole delay after the activity is destroyed, so a dialog
        // would have appeared by now if the delayed show still ran.
        idle(8600);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void parentsGateOpensTheParentsHomeOnlyOnTheRightAnswer() {
        ActivityMain activity = menu();
        View panel = activity.findViewById(R.id.layoutAskParent);
        activity.findViewById(R.id.imgParentMode).performClick();
        play(1000);
        assertEquals(View.VISIBLE, panel.getVisibility());
        String question = ((TextView) activity.findViewById(R.id.ctxtRandomAsc)).getText().toString();
        // The question has the form "a + b = ?". For "4 + 5 = ?", the answer is 9 and the wrong
        // entry is 10.
        Matcher m = Pattern.compile("(\\d+) \\+ (\\d+) = \\?").matcher(question);
        assertTrue(question, m.matches());
        int answer = Integer.parseInt(m.group(1)) + Integer.parseInt(m.group(2));

        EditText input = activity.findViewById(R.id.cedtAskParent);
        // Only text is entered and no button is pressed, so the gate checks the field as it
        // changes, within the frames played next.
        input.setText(String.valueOf(answer + 1));
        play(1500);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(View.VISIBLE, panel.getVisibility());

        input.setText(String.valueOf(answer));
        play(1000);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityMainRect.class.getName(), next.getComponent().getClassName());
        assertEquals(View.GONE, panel.getVisibility());
        // A right answer starts the parents' screen, hides the panel and empties the field for the
        // next time.
        assertEquals("", input.getText().toString());

        // The right answer, then the menu left at once: nothing opens and nothing fails.
        activity.findViewById(R.id.imgParentMode).performClick();
        play(1000);
        input.setText(String.valueOf(answer));
        // The menu fragment is removed while the right answer's follow-up is still pending;
        // commitNow makes that happen before any frame runs.
        activity.getSupportFragmentManager().beginTransaction().remove(shown(activity)).commitNow();
        play(1500);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void volumePanelSetsTheMusicVolume() {
        ActivityMain activity = menu();
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        View panel = activity.findViewById(R.id.layoutVolumeSettingBack);
        assertEquals(View.GONE, panel.getVisibility());
        activity.findViewById(R.id.ic_setting_volume_back).performClick();
        play(1000);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Once shown, the panel sits at its resting position with no horizontal offset.
        assertEquals(0f, panel.getTranslationX(), 0f);

        SeekBar seek = activity.findViewById(R.id.seekBarVolumeBack);
        ImageView icon = activity.findViewById(R.id.ic_volume_back);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), seek.getMax());
        // The seek bar writes its progress straight into the music stream volume, and the icon
        // switches to the muted one only at zero.
        seek.setProgress(3);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(R.drawable.ic_volume, drawableRes(icon));
        seek.setProgress(0);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(R.drawable.ic_volume_off, drawableRes(icon));

        activity.findViewById(R.id.ic_setting_volume_back).performClick();
        play(1000);
        // The second tap slides the panel off to the side instead of hiding it.
        assertTrue(panel.getTranslationX() > 0);

        // the same panel on the audio-type chooser; back returns to the menu with its signs in place
        activity.findViewById(R.id.imgTrack).performClick();
        play(1500);
        assertTrue(shown(activity) instanceof FragmentListtMusicTypeSelect);
        // The chooser's icon already shows muted, because the volume is still zero from the step
        // above.
        assertEquals(R.drawable.ic_volume_off, drawableRes(activity.findViewById(R.id.ic_volume_back)));
        activity.findViewById(R.id.ic_setting_volume_back).performClick();
        play(1000);
        assertEquals(0f, activity.findViewById(R.id.layoutVolumeSettingBack).getTranslationX(), 0f);
        activity.findViewById(R.id.imgBack).performClick();
        play(1500);
        assertTrue(shown(activity) instanceof FragmentStartListSameActivity);
        // Coming back restores the menu's animated views to their rest position and full opacity.
        assertEquals(0f, activity.findViewById(R.id.imgStory).getTranslationY(), 0f);
        assertEquals(1f, activity.findViewById(R.id.layout_main_list).getAlpha(), 0f);
    }

    @Test
    public void musicTypeChooserListsTracksOnlineThenOfflineFromTheDatabase() {
        ActivityMain activity = menu();
        activity.findViewById(R.id.imgTrack).performClick();
        play(1500);
        assertTrue(shown(activity) instanceof FragmentListtMusicTypeSelect);
        RecyclerView types = activity.findViewById(R.id.recycler);
        // The chooser lists three types in this order, so child 1 is audio stories and child 0 is
        // songs.
        assertEquals(List.of("Songs", "Audio stories", "Painted stories"), titles(types));
        types.getChildAt(1).performClick();
        play(100);
        assertTrue(shown(activity) instanceof FragmentListMusicTrackStory);

        RecyclerView online = activity.findViewById(R.id.recycler);
        // The list fills after the reply arrives, so the test waits for the backend's six stories.
        waitFor("the audio stories", () -> online.getAdapter().getItemCount() == 6);
        play(100);
        // The release build writes no request or reply to the log.
        assertTrue(ShadowLog.getLogsForTag("AndroidNetworking").isEmpty());
        assertEquals("The Little Boat", titles(online).get(0));
        // The same six stories are stored locally, which is what the offline pass reads.
        assertEquals(6, DatabaseMain.getInstance(activity).audioSongs(0, "100", HoldItemMusic.AUDIO_STORY).size());

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, reopening the list has to be served from the database.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.findViewById(R.id.imgBack).performClick();
        play(1500);
        assertTrue(shown(activity) instanceof FragmentListtMusicTypeSelect);
        ((RecyclerView) activity.findViewById(R.id.recycler)).getChildAt(1).performClick();
        play(500);
        RecyclerView offline = activity.findViewById(R.id.recycler);
        assertEquals(6, offline.getAdapter().getItemCount());
        // Offline, the same six stories appear in the same order as online.
        assertEquals("The Little Boat", titles(offline).get(0));

        activity.findViewById(R.id.imgBack).performClick();
        play(1500);
        ((RecyclerView) activity.findViewById(R.id.recycler)).getChildAt(0).performClick();
        play(500);
        // No songs were stored, so offline the songs list stays empty and the loading area shows
        // the error text.
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recycler)).getAdapter().getItemCount());
        assertTrue(texts(activity.findViewById(R.id.progressLoading)).contains(activity.getString(R.string.error_loading)));
    }

    @Test
    public void hourlyWorkerStoresTheItemsNewerThanTheStoredOnesAndIsScheduledOnADeclaredService() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DatabaseMain db = DatabaseMain.getInstance(context);
        // A song with id 3 is stored first; only items above it should be added.
        HoldItemMusic known = new HoldItemMusic();
        known.setId(3);
        known.setTitle("Clap Along");
        known.setTypeMusic(HoldItemMusic.AUDIO_SONG);
        db.addMusic(known);
        // A one-element array lets the lambda count replies on both notifications with a single
        // counter.
        int[] replies = new int[1];
        NotificationCenter.NotificationCenterDelegate counter = (id, args) -> replies[0]++;
        NotificationCenter.getInstance().addObserver(counter, NotificationCenter.musicLoadedFromServer);
        NotificationCenter.getInstance().addObserver(counter, NotificationCenter.booksLoadedFromServer);

        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null);
        assertEquals(ListenableWorker.Result.success(), new WorkerSeviceLive(context, params).doWork());
        // doWork reports success before all the replies arrive, so the test waits for all five
        // notices.
        waitFor("the five replies", () -> replies[0] == 5);
        List<Integer> songs = new ArrayList<>();
        for (HoldItemMusic m : db.audioSongs(0, "100", HoldItemMusic.AUDIO_SONG))
            songs.add(m.getId());
        // Songs 4 to 6, which are newer than the stored 3, were added, and the list comes back
        // newest first.
        assertEquals(List.of(6, 5, 4, 3), songs);
        assertEquals(6, db.audioSongs(0, "100", HoldItemMusic.ANIMATION).size());
        assertEquals(6, db.storyBooks(0, "100").size());

        // the app's own scheduling (WorkManager is set up anew: an earlier test's Application did it)
        // puts the worker on a job whose service the manifest declares
        for (String name : new String[]{"sDelegatedInstance", "sDefaultInstance"}) {
            Field instance = WorkManagerImpl.class.getDeclaredField(name);
            instance.setAccessible(true);
            // Setting both static fields to null makes the next WorkManager use build a fresh
            // instance for this context.
            instance.set(null, null);
        }
        Method schedule = ApplicationLoader.class.getDeclaredMethod("startWorkServiceLive");
        schedule.setAccessible(true);
        // The private method is called with the test's Application as its receiver, which has to
        // be an ApplicationLoader for the call to work.
        schedule.invoke(context);
        JobScheduler jobs = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        waitFor("the hourly job", () -> !jobs.getAllPendingJobs().isEmpty());
        ServiceInfo service = context.getPackageManager().getServiceInfo(jobs.getAllPendingJobs().get(0).getService(), 0);
        // The scheduled job's service is looked up in the manifest; the system can bind a job
        // service only if it is guarded by this permission.
        assertEquals(Manifest.permission.BIND_JOB_SERVICE, service.permission);
    }

    @Test
    public void validatorAcceptsOnlyWhatTheFormsMaySend() {
        assertTrue(Validator.isNullString(null));
        // Whitespace-only text counts as empty, but any non-space character does not.
        assertTrue(Validator.isNullString(" \t"));
        assertFalse(Validator.isNullString(" 7"));
        assertTrue(ValidHelper.isNullString(""));

        assertTrue(Validator.validMobile("09120000001"));
        assertTrue(ValidHelper.validMobile("09351234567"));
        // A mobile number must be exactly eleven digits starting with 09. Wrong length, a
        // different prefix, a letter, a plus prefix or a surrounding space each fail.
        for (String wrong : new String[]{null, "", "9120000001", "0912000000", "091200000011", "08120000001", "0912000000a",
                "+989120000001", "09120000001 ", " 09120000001"})
            assertFalse(String.valueOf(wrong), Validator.validMobile(wrong));

        assertTrue(Validator.isValidPassword("secret"));
        assertFalse(Validator.isValidPassword("12345"));
        // Seven characters, but only three once the spaces are ignored, so padding does not count
        // toward the password length.
        assertFalse(Validator.isValidPassword("  123  "));
        assertFalse(Validator.isValidPassword(null));
        assertTrue(Validator.validStringByLength("Ali", 3));
        // Four characters with spaces but two without, so it falls short of 3 in the same way.
        assertFalse(Validator.validStringByLength(" Al ", 3));
        assertFalse(Validator.validStringByLength(null, 1));

        assertTrue(ValidHelper.isSuccessFullResponseWeb("0"));
        // Only a "0" response code counts as success; "100" and null do not.
        assertFalse(ValidHelper.isSuccessFullResponseWeb("100"));
        assertFalse(ValidHelper.isSuccessFullResponseWeb(null));
    }
}
