/*
 * Ties the playback state of the AudioController singleton to a foreground notification. onCreate
 * creates the channel on Android O and later, goes foreground at once and subscribes to
 * audioPlayStateChanged. Each such event rebuilds the notification, and onDestroy drops the
 * subscription and announces the stop. Each start command, including button taps that come back as
 * start intents carrying an ACTION constant, runs the matching controller call, re-posts the
 * notification and stops the service when no track is current. buildNotification reads the
 * controller afresh on every call, so title and play/pause icon reflect the state at that moment.
 */
package com.zenvevia.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.zenvevia.ActivityMain;
import com.zenvevia.R;
import com.zenvevia.helper.AudioController;
import com.zenvevia.helper.NotificationCenter;
import com.zenvevia.networking.HoldItemMusic;

/**
 * Foreground service that keeps the process alive while AudioController plays. It shows a media
 * notification whose previous / play-pause / next buttons come back here as start actions. The
 * main screen shows its mini player between audioPlayServiceStarted and audioPlayServiceStopped.
 */
public class MusicPlayerService extends Service implements NotificationCenter.NotificationCenterDelegate {

    /**
     * Actions put on the notification button intents; onStartCommand compares the incoming action
     * with them, and any other or missing action only refreshes the notification.
     */
    public static final String ACTION_PLAY_PAUSE = "com.zenvevia.service.MusicPlayerService.PLAY_PAUSE";
    public static final String ACTION_NEXT = "com.zenvevia.service.MusicPlayerService.NEXT";
    public static final String ACTION_PREVIOUS = "com.zenvevia.service.MusicPlayerService.PREVIOUS";

    /**
     * startForeground and the notify call in didReceivedNotification share this id, so each update
     * replaces the one notification instead of adding another.
     */
    private static final String CHANNEL_ID = "music_player";
    private static final int NOTIFICATION_ID = 5;

    /**
     * Start-only service: binding returns no binder.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, getString(R.string.views_music_channel), NotificationManager.IMPORTANCE_LOW);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
        }
        // Going foreground in onCreate puts up the notification before any command is handled; the
        // observer and the started broadcast then let the main screen show its mini player.
        startForeground(NOTIFICATION_ID, buildNotification());
        NotificationCenter.getInstance().addObserver(this, NotificationCenter.audioPlayStateChanged);
        NotificationCenter.getInstance().postNotificationName(NotificationCenter.audioPlayServiceStarted);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent != null ? intent.getAction() : null;
        AudioController controller = AudioController.getInstance();
        HoldItemMusic music = controller.getPlayingMusic();
        // Play-pause toggles the current track; with no track it does nothing, and the check below
        // then stops the service.
        if (ACTION_PLAY_PAUSE.equals(action)) {
            if (music != null) {
                if (controller.isPlayingAudio(music)) {
                    controller.pauseAudio(music);
                } else {
                    controller.playAudio(music);
                }
            }
        } else if (ACTION_NEXT.equals(action)) {
            controller.playNextMessage();
        } else if (ACTION_PREVIOUS.equals(action)) {
            controller.playPreviousMessage();
        }

        // Every startForegroundService call from AudioController needs a startForeground; it also
        // refreshes the notification.
        startForeground(NOTIFICATION_ID, buildNotification());
        // With no current track the service ends itself, and START_NOT_STICKY keeps the system
        // from recreating it after the process is killed.
        if (controller.getPlayingMusic() == null) {
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing true also removes the notification.
        stopForeground(true);
        NotificationCenter.getInstance().removeObserver(this, NotificationCenter.audioPlayStateChanged);
        NotificationCenter.getInstance().postNotificationName(NotificationCenter.audioPlayServiceStopped);
    }

    @Override
    public void didReceivedNotification(int id, Object... args) {
        // Re-notifying under the same id updates the shown notification in place, and
        // setOnlyAlertOnce keeps it from alerting again.
        if (id == NotificationCenter.audioPlayStateChanged) {
            NotificationManagerCompat.from(this).notify(NOTIFICATION_ID, buildNotification());
        }
    }

    /**
     * Each button passes its own request code (1, 2, 3), and FLAG_UPDATE_CURRENT refreshes an
     * existing PendingIntent in place.
     */
    private PendingIntent serviceIntent(String action, int requestCode) {
        Intent intent = new Intent(this, MusicPlayerService.class);
        intent.setAction(action);
        return PendingIntent.getService(this, requestCode, intent, pendingIntentFlags());
    }

    /**
     * FLAG_IMMUTABLE exists only from API 23 (M), so older releases get the update flag alone.
     */
    private int pendingIntentFlags() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.FLAG_UPDATE_CURRENT;
    }

    private android.app.Notification buildNotification() {
        AudioController controller = AudioController.getInstance();
        HoldItemMusic music = controller.getPlayingMusic();
        // A null track counts as paused, so the button shows play.
        boolean playing = music != null && controller.isPlayingAudio(music);

        // opens the app the way the launcher does, so a running task comes to the front
        Intent openIntent = new Intent(this, ActivityMain.class);
        openIntent.setAction(Intent.ACTION_MAIN);
        openIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, openIntent, pendingIntentFlags());

        // The compact view shows all three actions, indexed in the order they are added: previous
        // 0, play-pause 1, next 2.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification_music)
                .setContentTitle(music != null ? music.getTitle() : getString(R.string.app_name))
                .setContentText(getString(R.string.app_name))
                .setContentIntent(contentIntent)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOnlyAlertOnce(true)
                .setShowWhen(false)
                .addAction(R.drawable.ic_player_previous, getString(R.string.views_previous), serviceIntent(ACTION_PREVIOUS, 1))
                .addAction(playing ? R.drawable.ic_pause : R.drawable.ic_play, getString(playing ? R.string.views_pause : R.string.views_play), serviceIntent(ACTION_PLAY_PAUSE, 2))
                .addAction(R.drawable.ic_player_next, getString(R.string.views_next), serviceIntent(ACTION_NEXT, 3))
                .setStyle(new androidx.media.app.NotificationCompat.MediaStyle().setShowActionsInCompactView(0, 1, 2));
        return builder.build();
    }
}
