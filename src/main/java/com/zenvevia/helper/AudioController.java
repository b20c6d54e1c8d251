/*
 * Plays one music track at a time through an ExoPlayer held by a shared singleton, and reports
 * playback to the rest of the app through NotificationCenter. playAudio builds a fresh player for
 * each new track from a downloaded file or its URL, starts MusicPlayerService and a progress
 * timer, while pauseAudio and resumeAudio only toggle playWhenReady on the existing player.
 * Progress ticks hop to the UI thread, post forward-moving positions, and stop tracks that
 * UserHelper.canPlayByPayType rejects after ninety seconds. When the player reports the end,
 * cleanupPlayer releases it and, by the saved repeat mode, plays the next track, replays this one
 * or clears the current track. currentMusic, the two state flags and lastProgress are shared by
 * all these paths and are reset together in cleanupPlayer.
 */
package com.zenvevia.helper;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.zenvevia.ApplicationLoader;
import com.zenvevia.db.DatabaseMain;
import com.zenvevia.networking.HoldItemMusic;
import com.zenvevia.service.MusicPlayerService;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.util.Timer;
import java.util.TimerTask;

public class AudioController {
    private static final String TAG = "AudioController";

    /**
     * Repeat modes compared against Pref.getRepeatMode() in cleanupPlayer when a track ends
     * naturally; any value other than REPEAT_ALL or REPEAT_SINGLE clears the current track.
     */
    public static final int REPEAT_ALL = 1;
    public static final int REPEAT_SINGLE = 2;
    public static final int REPEAT_OFF = 3;

    /**
     * Codes posted as the second argument of audioStateChanged; onPlayerStateChanged maps the
     * ready, buffering and ended ExoPlayer states onto three of them.
     */
    public static final int audioPlayReady = 5;
    public static final int audioPlayError = 4;
    public static final int audioBuffering = 3;
    public static final int audioEnd = 1;
    public static final int audioStartPlay = 2;

    /**
     * Direction argument passed to getNextPerviousMusic by playNextMessage and
     * playPreviousMessage.
     */
    public static final int PerviousMusic = 2;
    public static final int NextMusic = 1;

    static AudioController instance;

    /**
     * Created on first call without locking. The public constructor does not register the new
     * object here, so a separately built instance is not the one getInstance returns.
     */
    public static AudioController getInstance() {
        if (instance == null) {
            instance = new AudioController();
        }
        return instance;
    }

    public AudioController() {
    }


    /**
     * cleanupPlayer clears both flags together; pauseAudio sets isPaused and clears
     * isPlayingAudio, and progress ticks do nothing while isPaused is set.
     */
    boolean isPlayingAudio;
    boolean isPaused;

    /**
     * Track being played or paused. playAudio resumes instead of rebuilding only when the
     * requested track matches this one and isPaused is set.
     */
    HoldItemMusic currentMusic;

    /**
     * progressTimerSync guards creating and cancelling progressTimer; sync is held by each tick
     * only while it hands its work to the UI thread, not while that work runs.
     */
    private Timer progressTimer = null;
    private final Object progressTimerSync = new Object();
    final Object sync = new Object();

    /**
     * Rebuilt for every new track in playAudio, then released and set to null by cleanupPlayer, so
     * callers check it for null after a track has finished.
     */
    SimpleExoPlayer audioPlayer;

    private MediaSource mediaSource;


    /**
     * Keeps the existing player and its position; the timer restarts from the kept lastProgress,
     * so ticks post again once the position moves past it.
     */
    private void resumeAudio(HoldItemMusic music) {
        startProgressTimer(music);
        isPaused = false;
        isPlayingAudio = true;
        audioPlayer.setPlayWhenReady(true);
        NotificationCenter.getInstance().postNotificationName(NotificationCenter.audioPlayStateChanged, music);
    }

    /**
     * Replaces any running timer with one that ticks every 17 ms from the start, about 59 ticks a
     * second. Each tick runs its body on the UI thread, so position reads and notifications happen
     * there. A tick already queued before cancellation can still run, which is why the body checks
     * audioPlayer and isPaused again.
     */
    private void startProgressTimer(final HoldItemMusic music) {
        synchronized (progressTimerSync) {
            if (progressTimer != null) {
                try {
                    progressTimer.cancel();
                    progressTimer = null;
                } catch (Exception e) {
                    FileLog.e(TAG, Thread.currentThread().getStackTrace()[2].getLineNumber() + " : " + e.getMessage());
                }
            }
            progressTimer = new Timer();
            progressTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    synchronized (sync) {
                        AndroidUtilities.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                if (music != null && audioPlayer != null && !isPaused) {
                                    try {
                                        // While the count is nonzero, each tick lowers it by one
                                        // and reads nothing.
                                        if (ignoreFirstProgress != 0) {
                                            ignoreFirstProgress--;
                                            return;
                                        }
                                        // Positions are in milliseconds. value divides the
                                        // previous accepted position by the duration before
                                        // lastProgress is updated below, so with lastProgress
                                        // 50000 and duration 200000 it posts 0.25 even when the
                                        // new position is 50017.
                                        double progress = audioPlayer.getCurrentPosition();
                                        float value = (float) lastProgress / audioPlayer.getDuration();
                                        // Positions that do not move forward are dropped, so ticks
                                        // during buffering or at a standstill post nothing.
                                        if (progress <= lastProgress) {
                                            return;
                                        }
                                        music.audioProgressSec = (long) progress;
                                        lastProgress = progress;
                                        isPlayingAudio = true;
                                        isPaused = false;
                                        NotificationCenter.getInstance().postNotificationName(NotificationCenter.audioProgressDidChanged, music, value);
                                        // Since positions are in milliseconds, 90000 is ninety
                                        // seconds. A track rejected by UserHelper.canPlayByPayType
                                        // stops there: the access dialog is requested, an end
                                        // state is posted, and cleanupPlayer runs with byEnd
                                        // false, so no repeat applies and currentMusic is cleared.
                                        if (lastProgress >= 90000 && currentMusic != null && (!UserHelper.canPlayByPayType(currentMusic.getPaytype_id()))) {
                                            AndroidUtilities.runOnUIThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Checked again because this runs as a later UI
                                                    // task, by which time cleanup may already have
                                                    // cleared the track.
                                                    if (currentMusic != null) {
                                                        NotificationCenter.getInstance().postNotificationName(NotificationCenter.needShowDialogAccess, currentMusic.getPaytype_id());
                                                        NotificationCenter.getInstance().postNotificationName(NotificationCenter.audioStateChanged, currentMusic, AudioController.audioEnd);
                                                        cleanupPlayer(true, true, false);
                                                    }
                                                }
                                            });
                                        }
                                    } catch (Exception e) {
                                        FileLog.e(TAG, Thread.currentThread().getStackTrace()[2].getLineNumber() + " : " + e.getMessage());
                                    }
                                }
                            }
                        });
                    }
                }
            }, 0, 17);
        }
    }

    /**
     * Uses the same lock as startProgressTimer; ticks already handed to the UI thread may still
     * run once, and they rely on the isPaused and audioPlayer checks.
     */
    private void stopProgressTimer() {
        synchronized (progressTimerSync) {
            if (progressTimer != null) {
                try {
                    progressTimer.cancel();
                    progressTimer = null;
                } catch (Exception e) {
                    FileLog.e(TAG, Thread.currentThread().getStackTrace()[2].getLineNumber() + " : " + e.getMessage());
                }
            }
        }
    }

    /**
     * Tears down the player and progress state, then decides what follows. stopService stops
     * MusicPlayerService, and byEnd true marks a natural end that applies the repeat mode; with
     * byEnd false the current track is cleared. playAudio calls it before building a new player,
     * so state from the old track does not carry over.
     */
    public void cleanupPlayer(boolean notify, boolean stopService, boolean byEnd) {
        if (audioPlayer != null) {
            try {
                audioPlayer.stop();
            } catch (Exception e) {
                FileLog.e(TAG, Thread.currentThread().getStackTrace()[2].getLineNumber() + " : " + e.getMessage());
            }
            try {
                audioPlayer.release();
                audioPlayer = null;
            } catch (Exception e) {
                FileLog.e(TAG, Thread.currentThread().getStackTrace()[2].getLineNumber() + " : " + e.getMessage());
            }
        }
        stopProgressTimer();
        // Back to 0 so the next track's first positions pass the forward-only check in the
        // progress tick.
        lastProgress = 0;
        isPaused = false;
        isPlayingAudio = false;

        if (currentMusic != null) {
            AndroidUtilities.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    // The runnable reads currentMusic when it runs, not when it was queued, so it
                    // reports whichever track is current at that moment.
                    NotificationCenter.getInstance().postNotificationName(NotificationCenter.audioProgressDidChanged, currentMusic, 0);
                }
            });

            if (stopService) {
                Intent intent = new Intent(ApplicationLoader.applicationContext, MusicPlayerService.class);
                ApplicationLoader.applicationContext.stopService(intent);
            }


            boolean isNext = false;

            // REPEAT_SINGLE replays through playAudio; isPaused was just cleared above, so
            // playAudio rebuilds a player rather than taking the resume path.
            if (byEnd) {
                int repeatMode = Pref.getRepeatMode();
                if (repeatMode == REPEAT_ALL) {
                    playNextMessage();
                } else if (repeatMode == REPEAT_SINGLE) {
                    playAudio(currentMusic);
                } else {
                    isNext = true;
                }
            } else {
                isNext = true;
            }
            if (isNext) {
                currentMusic = null;
            }
        }
    }

    public SimpleExoPlayer getExoPlayer() {
        return this.audioPlayer;
    }

    public HoldItemMusic getPlayingMusic() {
        return currentMusic;
    }

    public void getProgress() {
        if (audioPlayer != null) {
            audioPlayer.getCurrentPosition();
        }
    }

    public boolean isAudioPaused() {
        return isPaused;
    }

    public boolean isPlayingAudio() {
        return isPlayingAudio;
    }

    public boolean isPlayingAudio(HoldItemMusic music) {
        // After repeat-all plays out the list the last item stays current with no player.
        return HoldItemMusic.musicsAreSame(music, currentMusic) && isPlayingAudio && !isPaused;
    }

    /**
     * Pausing keeps the player and its position, so a later playAudio with the same track takes
     * the resume path; only a track matching currentMusic with a live player is paused.
     */
    public void pauseAudio(HoldItemMusic music) {
        stopProgressTimer();
        if (music == null) {
            return;
        }
        if (HoldItemMusic.musicsAreSame(currentMusic, music)) {
            if (audioPlayer != null) {
                isPaused = true;
                isPlayingAudio = false;

                audioPlayer.setPlayWhenReady(false);
                NotificationCenter.getInstance().postNotificationName(NotificationCenter.audioPlayStateChanged, currentMusic);
            }
        }
    }

    /**
     * Count of progress ticks to discard before positions are read.
     */
    int ignoreFirstProgress = 0;
    /**
     * Last accepted position in milliseconds, shared by the ticks and seekToProgress and reset to
     * 0 in cleanupPlayer.
     */
    double lastProgress = 0;


    /**
     * A call with null (no neighbouring track) changes nothing: the current track and its progress
     * timer go on.
     */
    public void playAudio(HoldItemMusic music) {
        if (music == null) {
            return;
        }
        // Stopped before either branch; resumeAudio and the end of this method each start a fresh
        // timer.
        stopProgressTimer();
        if (currentMusic != null && HoldItemMusic.musicsAreSame(currentMusic, music) && isPaused) {
            resumeAudio(music);
            return;
        }
        // stopService false keeps MusicPlayerService running across track switches, and byEnd
        // false means no repeat logic runs during the switch.
        cleanupPlayer(false, false, false);
        currentMusic = music;

        // A downloaded copy is preferred over streaming; DefaultDataSourceFactory reads both a
        // local file path and an http(s) URL, so one factory serves both branches.
        if (FileHelper.getInstance().fileMessageExist(currentMusic)) {
            mediaSource = mediaSourceFactory.createMediaSource(MediaItem.fromUri(Uri.parse(FileHelper.getInstance().getDownloadedPathMessage(music))));
        } else {
            mediaSource = mediaSourceFactory.createMediaSource(MediaItem.fromUri(Uri.parse(currentMusic.getAudio_urlFull())));
        }


        // Each new player shares the single trackSelector built in the instance initializer.
        audioPlayer = new SimpleExoPlayer.Builder(ApplicationLoader.applicationContext).setTrackSelector(trackSelector).build();

        audioPlayer.addListener(new Player.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
                FileLog.i(TAG, Thread.currentThread().getStackTrace()[2].getLineNumber() + " onTimelineChanged: " + timeline.getPeriodCount());
            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                FileLog.i(TAG, Thread.currentThread().getStackTrace()[2].getLineNumber() + " onTracksChanged: trackGroups ");
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
                FileLog.i(TAG, Thread.currentThread().getStackTrace()[2].getLineNumber() + " onLoadingChanged: isLoading " + isLoading);
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                FileLog.i(TAG, Thread.currentThread().getStackTrace()[2].getLineNumber() + " onPlayerStateChanged: playWhenReady " + playWhenReady + " playBackState " + playbackState);
                // STATE_IDLE matches no branch, so -1 is posted for it.
                int state = -1;
                if (playbackState == Player.STATE_ENDED) {
                    FileLog.i(TAG, Thread.currentThread().getStackTrace()[2].getLineNumber() + " onPlayerStateChanged: STATE_ENDED ");
                    state = AudioController.audioEnd;
                } else if (playbackState == Player.STATE_BUFFERING) {
                    FileLog.i(TAG, Thread.currentThread().getStackTrace()[2].getLineNumber() + " onPlayerStateChanged: STATE_BUFFERING ");
                    state = AudioController.audioBuffering;
                } else if (playbackState == Player.STATE_READY) {
                    FileLog.i(TAG, Thread.currentThread().getStackTrace()[2].getLineNumber() + " onPlayerStateChanged: STATE_READY ");
                    state = AudioController.audioPlayReady;
                }
                // At the end of a track, the player rewinds and cleanupPlayer runs with byEnd
                // true, which may start the next track or repeat this one. The state is posted for
                // the track this player played, read before cleanupPlayer changes currentMusic.
                HoldItemMusic musicToPost = currentMusic;
                // The seek runs before cleanupPlayer, which releases this same player from inside
                // its own callback and sets audioPlayer to null.
                if (state == AudioController.audioEnd) {
                    if (audioPlayer != null) {
                        audioPlayer.seekTo(0);
                    }
                    try {
                        // For a track with pay type id 2, Pref.minusFromRewardedFromAds(1) runs
                        // once per completed play; an exception there is logged and cleanup still
                        // runs.
                        if (currentMusic != null && currentMusic.getPaytype_id() == 2) {
                            Pref.minusFromRewardedFromAds(1);
                        }
                    } catch (Exception e) {
                        FileLog.e(TAG, Thread.currentThread().getStackTrace()[2].getLineNumber() + " : " + e.getMessage());
                    }
                    // This stops MusicPlayerService; if the repeat mode starts another track,
                    // playAudio starts the service again.
                    cleanupPlayer(true, true, true);
                }
                // Copied into a local so the anonymous Runnable can capture it.
                int stateToPost = state;
                AndroidUtilities.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        NotificationCenter.getInstance().postNotificationName(NotificationCenter.audioStateChanged, musicToPost, stateToPost);
                    }
                });
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {

            }

            @Override
            public void onPositionDiscontinuity(int reason) {
                FileLog.i(TAG, Thread.currentThread().getStackTrace()[2].getLineNumber() + " onPositionDiscontinuity ");
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                FileLog.i(TAG, Thread.currentThread().getStackTrace()[2].getLineNumber() + " onPlaybackParametersChanged ");
            }

            @Override
            public void onSeekProcessed() {
                FileLog.i(TAG, Thread.currentThread().getStackTrace()[2].getLineNumber() + " onSeekProcessed ");
            }
        });
        // Set before prepare, so isPlayingAudio(music) reports true during the first buffering.
        isPlayingAudio = true;
        isPaused = false;
        try {
            Intent intent = new Intent(ApplicationLoader.applicationContext, MusicPlayerService.class);
            // From Android O a foreground service start is needed; if starting the service throws,
            // the error is logged and playback goes on without it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ContextCompat.startForegroundService(ApplicationLoader.applicationContext, intent);
            } else {
                ApplicationLoader.applicationContext.startService(intent);
            }
        } catch (Exception e) {
            FileLog.e(TAG, Thread.currentThread().getStackTrace()[2].getLineNumber() + " : " + e.getMessage());
        }

        AndroidUtilities.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                NotificationCenter.getInstance().postNotificationName(NotificationCenter.audioPlayStateChanged, currentMusic);
            }
        });
        // playWhenReady true makes playback begin as soon as the prepared source reaches
        // STATE_READY.
        audioPlayer.prepare(mediaSource);
        audioPlayer.setPlayWhenReady(true);


        // Started last, once audioPlayer exists, because each tick reads it.
        startProgressTimer(music);
    }


    private ExoTrackSelection.Factory trackSelectionFactory;
    private ExtractorsFactory extractorsFactory;
    private BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
    private TrackSelector trackSelector;

    {
        extractorsFactory = new DefaultExtractorsFactory();
        trackSelectionFactory = new AdaptiveTrackSelection.Factory();
        trackSelector = new DefaultTrackSelector(trackSelectionFactory);
    }

    private DefaultBandwidthMeter defaultBandwidthMeter;
    private DataSource.Factory dataSourceFactory;

    {
        defaultBandwidthMeter = new DefaultBandwidthMeter();
        dataSourceFactory = new DefaultDataSourceFactory(ApplicationLoader.applicationContext, Util.getUserAgent(ApplicationLoader.applicationContext,
                ApplicationLoader.applicationContext.getPackageName()),defaultBandwidthMeter);
    }


    private ProgressiveMediaSource.Factory mediaSourceFactory;

    {
        // Must stay below the block that builds dataSourceFactory; placed above it, this would
        // wrap a null factory. The result builds a progressive source for every track in
        // playAudio.
        mediaSourceFactory = new ProgressiveMediaSource.Factory(dataSourceFactory);
    }


    /**
     * Asks DatabaseMain for the track after currentMusic; does nothing when no track is current.
     */
    public void playNextMessage() {
        if (currentMusic == null) {
            return;
        }
        // If no neighbouring track is returned, playAudio receives null and the current track goes
        // on.
        HoldItemMusic music = DatabaseMain.getInstance(ApplicationLoader.applicationContext).getNextPerviousMusic(currentMusic, NextMusic);

        playAudio(music);
    }


    /**
     * Same as playNextMessage in the other direction; a null result leaves the current track
     * playing, because playAudio ignores null.
     */
    public void playPreviousMessage() {
        if (currentMusic == null) {
            return;
        }
        HoldItemMusic music = DatabaseMain.getInstance(ApplicationLoader.applicationContext).getNextPerviousMusic(currentMusic, PerviousMusic);

        playAudio(music);
    }


    /**
     * The fraction is multiplied by the duration. For example, a duration of 200000 and a
     * fraction of 0.5 seek to 100000.
     */
    public boolean seekToProgress(HoldItemMusic music, float fraction) {
        // Returns false without seeking when no player exists or music is not the current track.
        if (audioPlayer != null && HoldItemMusic.musicsAreSame(music, currentMusic)) {
            boolean result = false;
            try {
                if (audioPlayer != null) {
                    // The float product is truncated to int. lastProgress is set to the target so
                    // the forward-only tick check measures from the new spot: after lastProgress
                    // 120000 and a seek to 30000, positions up to 120000 would otherwise be
                    // dropped.
                    int seekTo = (int) (audioPlayer.getDuration() * fraction);
                    audioPlayer.seekTo(seekTo);
                    lastProgress = seekTo;
                }
                result = true;
            } catch (Exception e) {
                FileLog.e(TAG, Thread.currentThread().getStackTrace()[2].getLineNumber() + " : " + e.getMessage());
            }
            return result;
        }
        return false;
    }


}
