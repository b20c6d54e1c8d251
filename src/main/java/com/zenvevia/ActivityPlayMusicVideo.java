/*
 * Plays the item's video in its own ExoPlayer, built by initializePlayer and torn down by
 * releasePlayer, which saves position and play-when-ready so the next build resumes there. On API
 * 24 and up the player lives from onStart to onStop; below that, from onResume to onPause. While a
 * player exists, a main-thread runnable checks every second whether the preview limit is passed.
 * The full-screen button moves the same PlayerView between frameMainPlayer and a full-screen
 * Dialog, and picking a related item rebuilds the player for it from the start.
 */
package com.zenvevia;

import android.app.Dialog;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.util.Util;
import com.zenvevia.dialog.DialogAccessNeedAccount;
import com.zenvevia.helper.AudioController;
import com.zenvevia.helper.FileHelper;
import com.zenvevia.helper.UserHelper;
import com.zenvevia.networking.HoldItemMusic;

/**
 * Video / animation player for one HoldItemMusic (extra ARG_ITEM): plays getvideo_urlFull(), or the
 * downloaded file, in its own ExoPlayer. Items the user cannot play by pay type stop after the same
 * 90 s preview AudioController allows for audio.
 */
public class ActivityPlayMusicVideo extends ActivityPlayItem {

    /**
     * 90 000 ms, that is 90 seconds.
     */
    private static final long PREVIEW_MS = 90000;

    // Views and clicks are bound by ActivityPlayMusicVideo_ViewBinding; the ones both players have
    // are in ActivityPlayItem.
    ViewGroup frameMainPlayer;
    PlayerView playerView;
    FrameLayout mFullScreenButton;
    ImageView mFullScreenIcon;
    ImageView mExitFullScreenIcon;

    private SimpleExoPlayer player;
    /**
     * Keeps the play icon and disc animator in step with the player; it is removed before each
     * release.
     */
    private final Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            updatePlayState();
        }
    };
    /**
     * Written by releasePlayer and read by initializePlayer; the defaults start at 0 and play.
     */
    long playbackPosition = 0;
    boolean playWhenReady = true;

    /**
     * Created on first use and reused; fullscreen decides which way the button toggles and which
     * icon shows.
     */
    Dialog fullscreenDialog;
    boolean fullscreen;

    /**
     * Bound to the main looper, so the preview check runs on the UI thread that owns the player.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    // Checked every second, so a seek past the preview end is caught as well.
    private final Runnable previewCheck = new Runnable() {
        @Override
        public void run() {
            // With no player the runnable returns without posting itself again, which ends the
            // chain until initializePlayer posts it anew.
            if (player == null)
                return;
            // For example, at 95 000 ms without play access the video pauses, goes back to 0 and
            // the access dialog opens; checks go on each second but stay quiet until 90 s is
            // reached again.
            if (player.getCurrentPosition() >= PREVIEW_MS && !UserHelper.canPlayByPayType(music.getPaytype_id())) {
                player.setPlayWhenReady(false);
                player.seekTo(0);
                showAccessDialog(DialogAccessNeedAccount.FROM_PLAYBACK, music.getPaytype_id());
            }
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    int getLayoutId() {
        return R.layout.activity_play_music_video;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (music == null)
            return;

        mFullScreenButton.setOnClickListener(v -> {
            if (!fullscreen)
                openFullscreenDialog();
            else
                closeFullscreenDialog();
        });
        // Shows the expand icon first, since fullscreen starts false.
        updateFullscreenIcons();

        // The player is not built here; onStart or onResume build it.
        showMusic();
    }

    @Override
    void relatedItemSelected(HoldItemMusic item) {
        // releasePlayer writes the saved position and play state, so they are reset only after it,
        // making the new item start from 0 and play.
        releasePlayer();
        playbackPosition = 0;
        playWhenReady = true;
        music = item;
        showMusic();
        initializePlayer();
    }

    private void initializePlayer() {
        // Makes a second call harmless, since onStart and onResume may both try to build the
        // player.
        if (player != null)
            return;
        // App audio and the video would play over each other.
        AudioController.getInstance().pauseAudio(AudioController.getInstance().getPlayingMusic());

        player = new SimpleExoPlayer.Builder(this).build();
        player.addListener(playerListener);
        playerView.setPlayer(player);
        playerControlView.setPlayer(player);
        // A downloaded file is played from disk; otherwise the video is streamed from its URL.
        Uri uri = FileHelper.getInstance().fileMessageExist(music)
                ? Uri.parse(FileHelper.getInstance().getDownloadedPathMessage(music))
                : Uri.parse(music.getvideo_urlFull());
        player.setMediaItem(MediaItem.fromUri(uri));
        player.prepare();
        player.seekTo(playbackPosition);
        player.setPlayWhenReady(playWhenReady);
        // Starts the preview check for this player.
        handler.post(previewCheck);
        updatePlayState();
    }

    // Keeps position and play state, so the player is rebuilt where it was.
    private void releasePlayer() {
        // Callbacks are removed first, so no check runs between release and the next build.
        handler.removeCallbacks(previewCheck);
        if (player != null) {
            playbackPosition = player.getCurrentPosition();
            playWhenReady = player.getPlayWhenReady();
            player.removeListener(playerListener);
            playerView.setPlayer(null);
            playerControlView.setPlayer(null);
            player.release();
            player = null;
        }
    }

    private void updatePlayState() {
        // An ended video counts as stopped although play-when-ready stays true.
        showPlayState(player != null && player.getPlayWhenReady() && player.getPlaybackState() != Player.STATE_ENDED);
    }

    // mFullScreenIcon expands, mExitFullScreenIcon shrinks.
    private void updateFullscreenIcons() {
        mFullScreenIcon.setVisibility(fullscreen ? View.GONE : View.VISIBLE);
        mExitFullScreenIcon.setVisibility(fullscreen ? View.VISIBLE : View.GONE);
    }

    private void openFullscreenDialog() {
        if (fullscreenDialog == null)
            fullscreenDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
                @Override
                public void onBackPressed() {
                    if (fullscreen)
                        closeFullscreenDialog();
                    super.onBackPressed();
                }
            };
        ((ViewGroup) playerView.getParent()).removeView(playerView);
        // playerView was detached from its parent just above, since a view can have only one
        // parent; here it fills the dialog.
        fullscreenDialog.addContentView(playerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        fullscreen = true;
        updateFullscreenIcons();
        fullscreenDialog.show();
    }

    private void closeFullscreenDialog() {
        ((ViewGroup) playerView.getParent()).removeView(playerView);
        // Returned to the main frame, added at its end with default layout parameters.
        frameMainPlayer.addView(playerView);
        fullscreen = false;
        updateFullscreenIcons();
        fullscreenDialog.dismiss();
    }

    public void playPauseVideo() {
        // Without a player one is built and set to play.
        if (player == null) {
            playWhenReady = true;
            initializePlayer();
            return;
        }
        // After the end, play restarts from 0 instead of toggling.
        if (player.getPlaybackState() == Player.STATE_ENDED) {
            player.seekTo(0);
            player.setPlayWhenReady(true);
        } else
            player.setPlayWhenReady(!player.getPlayWhenReady());
        updatePlayState();
    }

    @Override
    public void onStart() {
        super.onStart();
        // From API 24 the activity can stay visible while paused, as in multi-window mode, so the
        // player follows onStart and onStop there.
        if (Util.SDK_INT >= Build.VERSION_CODES.N)
            initializePlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Below API 24, or when no player exists yet, the player is built here.
        if (Util.SDK_INT < Build.VERSION_CODES.N || player == null)
            initializePlayer();
        // Refreshes the alert, since an account may have been bought while away.
        updateAccessAlert();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (Util.SDK_INT < Build.VERSION_CODES.N)
            releasePlayer();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (Util.SDK_INT >= Build.VERSION_CODES.N)
            releasePlayer();
    }

    @Override
    void releaseItemPlayer() {
        releasePlayer();
        // Dismisses the full-screen dialog so it does not outlive the activity.
        if (fullscreenDialog != null)
            fullscreenDialog.dismiss();
    }
}
