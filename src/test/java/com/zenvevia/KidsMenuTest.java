package com.zenvevia;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Data;
import androidx.work.WorkerParameters;

import com.zenvevia.Holder.HoldArgs;
import com.zenvevia.db.DatabaseMain;
import com.zenvevia.dialog.DialogUpdateVersion;
import com.zenvevia.dialog.DialogWebview;
import com.zenvevia.fragments.FragmentListMusicTrackStory;
import com.zenvevia.fragments.FragmentListtMusicTypeSelect;
import com.zenvevia.fragments.FragmentStartListSameActivity;
import com.zenvevia.fragments.FragmentStartSameActivity;
import com.zenvevia.networking.HoldItemMusic;
import com.zenvevia.parent.ActivityMainRect;
import com.zenvevia.schadule.WorkerSeviceLive;
import com.zenvevia.support.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.management.ObjectName;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Kids' side: splash, menu, update prompt, push link, parents' gate, volume, track lists, hourly worker. */
public class KidsMenuTest extends AppTest {

    private static ActivityMain start(Intent intent) {
        return Robolectric.buildActivity(ActivityMain.class, intent).setup().get();
    }

    private static Fragment shown(ActivityMain activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frameLayoutMain);
    }

    /** Starts the app with the splash skipped and waits for the kids' menu. */
    private static ActivityMain menu() {
        ActivityMain activity = start(new Intent().putExtra(HoldArgs.skeepSplash, true));
        waitFor("the kids' menu", () -> shown(activity) instanceof FragmentStartListSameActivity);
        return activity;
    }

    /** The stand-in's setVersion, reached through the MBean server as BackendRule reaches it. */
    private static void setVersion(int version, int workNoUpdate) throws Exception {
        ManagementFactory.getPlatformMBeanServer().invoke(new ObjectName("stubserver:type=BackendServer"), "setVersion",
                new Object[]{version, workNoUpdate}, new String[]{"int", "int"});
    }

    private static int drawableRes(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            out.addAll(texts(list.getChildAt(i)));
        return out;
    }

    @Test
    public void splashHandsOverToTheKidsMenu() {
        ActivityMain activity = start(null);
        assertTrue(shown(activity) instanceof FragmentStartSameActivity);
        assertTrue(texts(activity.findViewById(R.id.frameLayoutMain)).contains("FINGIL 1.8.0"));
        idle(7000);
        assertTrue(shown(activity) instanceof FragmentStartSameActivity);
        waitFor("the kids' menu", () -> shown(activity) instanceof FragmentStartListSameActivity);
        View menu = activity.findViewById(R.id.layout_main_list);
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layoutAskParent).getVisibility());
    }

    @Test
    public void newerVersionOffersUpdateAndForcedUpdateClosesOnCancel() throws Exception {
        try {
            setVersion(25, 1);
            ActivityMain optional = menu();
            waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof DialogUpdateVersion);
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(R.id.ctxtCancell).performClick();
            assertFalse(dialog.isShowing());
            assertFalse(optional.isFinishing());

            setVersion(25, 2);
            ActivityMain forced = menu();
            waitFor("the forced update dialog", () -> ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog() instanceof DialogUpdateVersion);
            ShadowDialog.getLatestDialog().findViewById(R.id.ctxtCancell).performClick();
            assertTrue(forced.isFinishing());
        } finally {
            setVersion(24, 1);
        }
    }

    @Test
    public void pushLinkOpensTheWebDialogAfterTheDelay() {
        String url = "https://kids-app.example/pages/news";
        ActivityMain activity = start(new Intent().putExtra("type", "3").putExtra("url", url).putExtra(HoldArgs.skeepSplash, true));
        idle(8000);
        assertFalse(ShadowDialog.getLatestDialog() instanceof DialogWebview);
        idle(600);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogWebview);
        assertTrue(dialog.isShowing());
        assertEquals(url, shadowOf((android.webkit.WebView) dialog.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void parentsGateOpensTheParentsHomeOnlyOnTheRightAnswer() {
        ActivityMain activity = menu();
        activity.findViewById(R.id.imgParentMode).performClick();
        idle(1000);
        View panel = activity.findViewById(R.id.layoutAskParent);
        assertEquals(View.VISIBLE, panel.getVisibility());
        String question = ((TextView) activity.findViewById(R.id.ctxtRandomAsc)).getText().toString();
        Matcher m = Pattern.compile("(\\d+) \\+ (\\d+) = \\?").matcher(question);
        assertTrue(question, m.matches());
        int answer = Integer.parseInt(m.group(1)) + Integer.parseInt(m.group(2));

        EditText input = activity.findViewById(R.id.cedtAskParent);
        input.setText(String.valueOf(answer + 1));
        idle(1500);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(View.VISIBLE, panel.getVisibility());

        input.setText(String.valueOf(answer));
        idle(1000);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityMainRect.class.getName(), next.getComponent().getClassName());
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void volumePanelSetsTheMusicVolume() {
        ActivityMain activity = menu();
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        View panel = activity.findViewById(R.id.layoutVolumeSettingBack);
        assertEquals(View.GONE, panel.getVisibility());
        activity.findViewById(R.id.ic_setting_volume_back).performClick();
        idle(1000);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(0f, panel.getTranslationX(), 0f);

        SeekBar seek = activity.findViewById(R.id.seekBarVolumeBack);
        ImageView icon = activity.findViewById(R.id.ic_volume_back);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), seek.getMax());
        seek.setProgress(3);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(R.drawable.ic_volume, drawableRes(icon));
        seek.setProgress(0);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(R.drawable.ic_volume_off, drawableRes(icon));

        activity.findViewById(R.id.ic_setting_volume_back).performClick();
        idle(1000);
        assertTrue(panel.getTranslationX() > 0);
    }

    @Test
    public void musicTypeChooserListsTracksOnlineThenOfflineFromTheDatabase() {
        ActivityMain activity = menu();
        activity.findViewById(R.id.imgTrack).performClick();
        idle(1500);
        assertTrue(shown(activity) instanceof FragmentListtMusicTypeSelect);
        RecyclerView types = activity.findViewById(R.id.recycler);
        assertEquals(3, types.getAdapter().getItemCount());
        types.measure(0, 0);
        types.layout(0, 0, 720, 1280);
        types.getChildAt(1).findViewById(R.id.layoutRootType).performClick();
        idle(100);
        assertTrue(shown(activity) instanceof FragmentListMusicTrackStory);

        RecyclerView list = activity.findViewById(R.id.recycler);
        waitFor("the audio stories", () -> list.getAdapter().getItemCount() == 6);
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        List<String> online = titles(list);
        assertTrue(online.toString(), online.contains("The Lost Mitten"));
        ArrayList<HoldItemMusic> stored = DatabaseMain.getInstance(activity).audioSongs(0, "100", HoldItemMusic.AUDIO_STORY);
        assertEquals(6, stored.size());

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.musicTypSelected(HoldItemMusic.AUDIO_STORY);
        idle(100);
        RecyclerView offline = activity.findViewById(R.id.recycler);
        assertEquals(6, offline.getAdapter().getItemCount());
    }

    @Test
    public void hourlyWorkerStoresOnlyItemsNewerThanTheStoredOnes() {
        Context context = RuntimeEnvironment.getApplication();
        DatabaseMain db = DatabaseMain.getInstance(context);
        HoldItemMusic known = new HoldItemMusic();
        known.setId(3);
        known.setTitle("Clap Along");
        known.setTypeMusic(HoldItemMusic.AUDIO_SONG);
        db.addMusic(known);

        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Executors.newSingleThreadExecutor(), null, null, null, null);
        assertEquals(androidx.work.ListenableWorker.Result.success(), new WorkerSeviceLive(context, params).doWork());
        waitFor("the new items", () -> db.audioSongs(0, "100", HoldItemMusic.ANIMATION).size() == 6
                && db.audioSongs(0, "100", HoldItemMusic.AUDIO_SONG).size() == 4 && db.storyBooks(0, "100").size() == 6);
        List<Integer> songs = new ArrayList<>();
        for (HoldItemMusic m : db.audioSongs(0, "100", HoldItemMusic.AUDIO_SONG))
            songs.add(m.getId());
        assertEquals(List.of(6, 5, 4, 3), songs);
    }
}
