package com.zenvevia;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.util.Util;
import com.zenvevia.adapters.AdapterRelatedMusic;
import com.zenvevia.db.DatabaseMain;
import com.zenvevia.dialog.DialogAccessNeedAccount;
import com.zenvevia.dialog.DialogAddScore;
import com.zenvevia.dialog.DialogAudioDetail;
import com.zenvevia.dialog.DialogNetworkMissed;
import com.zenvevia.helper.AnimationHelper;
import com.zenvevia.helper.AudioController;
import com.zenvevia.helper.ConnectionManager;
import com.zenvevia.helper.FileHelper;
import com.zenvevia.helper.FileLog;
import com.zenvevia.helper.NotificationCenter;
import com.zenvevia.helper.UserHelper;
import com.zenvevia.helper.downloader.DownloadHelper;
import com.zenvevia.networking.HoldItemMusic;
import com.zenvevia.parent.ActivityAccountPaySelect;
import com.zenvevia.views.CustomTextView;

import java.util.ArrayList;

/**
 * Video / animation player for one HoldItemMusic (extra ARG_ITEM): plays getvideo_urlFull(), or the
 * downloaded file, in its own ExoPlayer. Items the user cannot play by pay type stop after the same
 * 90 s preview AudioController allows for audio.
 */
public class ActivityPlayMusicVideo extends FragmentActivityParent implements NotificationCenter.NotificationCenterDelegate {

    private static final String TAG = "ActivityPlayMusicVideo";
    public static final String ARG_ITEM = "item";
    private static final long PREVIEW_MS = 90000;

    // Views and clicks are bound by ActivityPlayMusicVideo_ViewBinding.
    ViewGroup frameMainPlayer;
    ImageView imgBackgroundPlayer;
    CustomTextView ctxtProgressDownload;
    CustomTextView ctxtTitle;
    CustomTextView ctxtYearRange;
    ViewGroup layoutYearRange;
    ImageView imgPlayPause;
    ImageView img_rotate_circle;
    PlayerView playerView;
    PlayerControlView playerControlView;
    ImageView imgDownload;
    ImageView imgscrubberFirst;
    ViewGroup layoutScore;
    RatingBar ratingScore;
    CustomTextView ctxtScore;
    CustomTextView alertNeedAccount;
    FrameLayout mFullScreenButton;
    ImageView mFullScreenIcon;
    ImageView mFullScreenIcon1;
    CustomTextView ctxtRelatedTitle;
    RecyclerView relatedRecycler;

    private Unbinder unbinder;

    HoldItemMusic music;
    ArrayList<HoldItemMusic> relatedMusics = new ArrayList<>();
    AdapterRelatedMusic relatedAdapter;
    ObjectAnimator rotateAnimator;

    private SimpleExoPlayer player;
    private final Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            updatePlayState();
        }
    };
    long playbackPosition = 0;
    boolean playWhenReady = true;

    Dialog fullscreenDialog;
    boolean fullscreen;

    private final Handler handler = new Handler(Looper.getMainLooper());
    // Checked every second, so a seek past the preview end is caught as well.
    private final Runnable previewCheck = new Runnable() {
        @Override
        public void run() {
            if (player == null)
                return;
            if (player.getCurrentPosition() >= PREVIEW_MS && !UserHelper.canPlayByPayType(music.getPaytype_id())) {
                player.setPlayWhenReady(false);
                player.seekTo(0);
                showAccessDialog(DialogAccessNeedAccount.FROM_PLAYBACK, music.getPaytype_id());
            }
            handler.postDelayed(this, 1000);
        }
    };

    DialogAccessNeedAccount accessDialog;
    DialogNetworkMissed networkMissedDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_music_video);
        unbinder = ButterKnife.bind(this);

        music = (HoldItemMusic) getIntent().getSerializableExtra(ARG_ITEM);
        if (music == null) {
            finish();
            return;
        }

        rotateAnimator = AnimationHelper.rotateAnimation(img_rotate_circle, 0, 360, 8000, ValueAnimator.INFINITE, ValueAnimator.RESTART);

        relatedRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        relatedAdapter = new AdapterRelatedMusic(this, relatedMusics);
        relatedAdapter.setListMusicDelegate(new AdapterRelatedMusic.ListMusicDelegate() {
            @Override
            public void btnPlayIsClicked(int position, HoldItemMusic item) {
            }

            @Override
            public void itemSelected(int position, HoldItemMusic item) {
                releasePlayer();
                playbackPosition = 0;
                playWhenReady = true;
                music = item;
                showMusic();
                initializePlayer();
            }

            @Override
            public void btnDownloadClicked(int position, HoldItemMusic item) {
            }
        });
        relatedRecycler.setAdapter(relatedAdapter);

        mFullScreenButton.setOnClickListener(v -> {
            if (!fullscreen)
                openFullscreenDialog();
            else
                closeFullscreenDialog();
        });
        updateFullscreenIcons();

        NotificationCenter.getInstance().addObserver(this, NotificationCenter.FileDownloadProgressChanged);
        NotificationCenter.getInstance().addObserver(this, NotificationCenter.FileDownloadCompleted);
        NotificationCenter.getInstance().addObserver(this, NotificationCenter.FileDownloadError);

        showMusic();
    }

    private void showMusic() {
        ctxtTitle.setText(music.getTitle());
        if (music.getFrom_year() > 0 || music.getTo_year() > 0) {
            layoutYearRange.setVisibility(View.VISIBLE);
            ctxtYearRange.setText(music.getFrom_year() + "-" + music.getTo_year());
        } else layoutYearRange.setVisibility(View.GONE);

        Glide.with(this).load(Uri.parse(music.getImage_mainFullUrl()))
                .apply(new RequestOptions().placeholder(R.drawable.placeholder_images))
                .into(imgBackgroundPlayer);

        alertNeedAccount.setVisibility(UserHelper.canPlayByPayType(music.getPaytype_id()) ? View.GONE : View.VISIBLE);
        showScore();
        updateDownloadState();

        relatedMusics.clear();
        for (HoldItemMusic item : DatabaseMain.getInstance(ApplicationLoader.applicationContext).audioSongs(0, "20", music.getTypeMusic())) {
            if (item.getId() != music.getId())
                relatedMusics.add(item);
        }
        relatedAdapter.notifyDataSetChanged();
        ctxtRelatedTitle.setVisibility(relatedMusics.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void showScore() {
        if (music.score_count > 0) {
            ratingScore.setRating(music.score_average);
            ctxtScore.setText(getString(R.string.kidsScoreSummary, music.score_average, music.score_count));
        } else {
            ratingScore.setRating(0);
            ctxtScore.setText(getString(R.string.kidsNoScore));
        }
    }

    private void initializePlayer() {
        if (player != null)
            return;
        // App audio and the video would play over each other.
        AudioController.getInstance().pauseAudio(AudioController.getInstance().getPlayingMusic());

        player = new SimpleExoPlayer.Builder(this).build();
        player.addListener(playerListener);
        playerView.setPlayer(player);
        playerControlView.setPlayer(player);
        Uri uri = FileHelper.getInstance().fileMessageExist(music)
                ? Uri.parse(FileHelper.getInstance().getDownloadedPathMessage(music))
                : Uri.parse(music.getvideo_urlFull());
        player.setMediaItem(MediaItem.fromUri(uri));
        player.prepare();
        player.seekTo(playbackPosition);
        player.setPlayWhenReady(playWhenReady);
        handler.post(previewCheck);
        updatePlayState();
    }

    // Keeps position and play state, so the player is rebuilt where it was.
    private void releasePlayer() {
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
        boolean playing = player != null && player.getPlayWhenReady() && player.getPlaybackState() != Player.STATE_ENDED;
        imgPlayPause.setImageResource(playing ? R.drawable.ic_pause_trans : R.drawable.ic_play_trans);
        if (playing) {
            if (rotateAnimator.isPaused()) rotateAnimator.resume();
        } else rotateAnimator.pause();
    }

    // mFullScreenIcon expands, mFullScreenIcon1 shrinks.
    private void updateFullscreenIcons() {
        mFullScreenIcon.setVisibility(fullscreen ? View.GONE : View.VISIBLE);
        mFullScreenIcon1.setVisibility(fullscreen ? View.VISIBLE : View.GONE);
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
        fullscreenDialog.addContentView(playerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        fullscreen = true;
        updateFullscreenIcons();
        fullscreenDialog.show();
    }

    private void closeFullscreenDialog() {
        ((ViewGroup) playerView.getParent()).removeView(playerView);
        frameMainPlayer.addView(playerView);
        fullscreen = false;
        updateFullscreenIcons();
        fullscreenDialog.dismiss();
    }

    private void updateDownloadState() {
        if (FileHelper.getInstance().fileMessageExist(music)) {
            imgDownload.setClickable(false);
            imgDownload.setAlpha(0.5f);
            imgDownload.setImageResource(R.drawable.ic_download_trans);
            ctxtProgressDownload.setVisibility(View.INVISIBLE);
        } else if (DownloadHelper.isDownloading(music)) {
            imgDownload.setClickable(true);
            imgDownload.setAlpha(1f);
            imgDownload.setImageResource(R.drawable.ic_pause_trans);
            Float progress = DownloadHelper.getProgressMessage(music);
            showDownloadPercent(progress != null ? progress * 100 : 0);
        } else {
            imgDownload.setClickable(true);
            imgDownload.setAlpha(1f);
            imgDownload.setImageResource(R.drawable.ic_download_trans);
            ctxtProgressDownload.setVisibility(View.INVISIBLE);
        }
    }

    private void showDownloadPercent(float percent) {
        ctxtProgressDownload.setVisibility(View.VISIBLE);
        ctxtProgressDownload.setText(getString(R.string.kidsDownloadPercent, (int) percent));
    }

    private void showAccessDialog(int from, int payType) {
        accessDialog = new DialogAccessNeedAccount(this, true, null, from, payType, new DialogAccessNeedAccount.DialogAccessNeedDelegate() {
            @Override
            public void cancellClicked() {
                accessDialog.dismiss();
            }

            @Override
            public void confirmClicked() {
                accessDialog.dismiss();
                startBuyAccount();
            }
        });
        accessDialog.show();
    }

    public void playPauseVideo() {
        if (player == null) {
            playWhenReady = true;
            initializePlayer();
            return;
        }
        if (player.getPlaybackState() == Player.STATE_ENDED) {
            player.seekTo(0);
            player.setPlayWhenReady(true);
        } else
            player.setPlayWhenReady(!player.getPlayWhenReady());
        updatePlayState();
    }

    public void startPauseDownload() {
        if (DownloadHelper.isDownloading(music)) {
            DownloadHelper.pauseDownload(music);
            updateDownloadState();
            ctxtProgressDownload.setVisibility(View.INVISIBLE);
            return;
        }
        if (!UserHelper.canDownloadByPayType(music.getPaytype_id())) {
            showAccessDialog(DialogAccessNeedAccount.FROM_DOWNLOAD, music.getPaytype_id());
            return;
        }
        if (!ConnectionManager.isNetworkOnline()) {
            networkMissedDialog = new DialogNetworkMissed(this, true, null, null, 0, new DialogNetworkMissed.DialogDelegate() {
                @Override
                public void buttonConfirmClicked() {
                    networkMissedDialog.dismiss();
                }

                @Override
                public void imgMainClicked() {
                }
            });
            networkMissedDialog.show();
            return;
        }
        DownloadHelper.startDownload(music);
        imgDownload.setImageResource(R.drawable.ic_pause_trans);
        Float progress = DownloadHelper.getProgressMessage(music);
        showDownloadPercent(progress != null ? progress * 100 : 0);
    }

    public void startBuyAccount() {
        startActivity(new Intent(this, ActivityAccountPaySelect.class));
    }

    public void showDetailDialog() {
        new DialogAudioDetail(this, true, null, music).show();
    }

    public void scoreClicked() {
        new DialogAddScore(this, true, null, music, new DialogAddScore.DialogAddScoreDelegate() {
            @Override
            public void scoreAdded(HoldItemMusic updated) {
                music.score_count = updated.score_count;
                music.score_average = updated.score_average;
                showScore();
            }
        }).show();
    }

    @Override
    public void didReceivedNotification(int id, Object... args) {
        try {
            if (args[0] instanceof HoldItemMusic && DownloadHelper.getDownloadedIByMessage(args[0]) == DownloadHelper.getDownloadedIByMessage(music)) {
                if (id == NotificationCenter.FileDownloadProgressChanged)
                    showDownloadPercent(((Number) args[1]).floatValue());
                else
                    updateDownloadState();
            }
        } catch (Exception e) {
            FileLog.e(TAG, Thread.currentThread().getStackTrace()[2].getLineNumber() + " : " + e.getMessage());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (Util.SDK_INT >= 24)
            initializePlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Util.SDK_INT < 24 || player == null)
            initializePlayer();
        alertNeedAccount.setVisibility(UserHelper.canPlayByPayType(music.getPaytype_id()) ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (Util.SDK_INT < 24)
            releasePlayer();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (Util.SDK_INT >= 24)
            releasePlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NotificationCenter.getInstance().removeObserver(this, NotificationCenter.FileDownloadProgressChanged);
        NotificationCenter.getInstance().removeObserver(this, NotificationCenter.FileDownloadCompleted);
        NotificationCenter.getInstance().removeObserver(this, NotificationCenter.FileDownloadError);
        releasePlayer();
        if (fullscreenDialog != null)
            fullscreenDialog.dismiss();
        if (rotateAnimator != null)
            rotateAnimator.cancel();
        unbinder.unbind();
        if (isFinishing())
            NotificationCenter.getInstance().postNotificationName(NotificationCenter.initializestartPlayer);
    }
}
