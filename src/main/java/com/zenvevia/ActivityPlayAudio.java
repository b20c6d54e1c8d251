package com.zenvevia;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.exoplayer2.DefaultControlDispatcher;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.zenvevia.adapters.AdapterRelatedMusic;
import com.zenvevia.db.DatabaseMain;
import com.zenvevia.dialog.DialogAccessNeedAccount;
import com.zenvevia.dialog.DialogAddScore;
import com.zenvevia.dialog.DialogAudioDetail;
import com.zenvevia.dialog.DialogNetworkMissed;
import com.zenvevia.dialog.DialogSelectGooyesh;
import com.zenvevia.helper.AnimationHelper;
import com.zenvevia.helper.AudioController;
import com.zenvevia.helper.ConnectionManager;
import com.zenvevia.helper.FileHelper;
import com.zenvevia.helper.FileLog;
import com.zenvevia.helper.NotificationCenter;
import com.zenvevia.helper.Pref;
import com.zenvevia.helper.UserHelper;
import com.zenvevia.helper.downloader.DownloadHelper;
import com.zenvevia.networking.Gooyesh;
import com.zenvevia.networking.HoldItemMusic;
import com.zenvevia.parent.ActivityAccountPaySelect;
import com.zenvevia.views.CustomTextView;

import java.util.ArrayList;

import ir.tapsell.sdk.bannerads.TapsellBannerView;

/**
 * Audio player for one HoldItemMusic (extra ARG_ITEM). Playback itself runs in AudioController, so
 * it goes on after the screen closes; this screen follows the controller's notifications.
 */
public class ActivityPlayAudio extends FragmentActivityParent implements NotificationCenter.NotificationCenterDelegate {

    private static final String TAG = "ActivityPlayAudio";
    public static final String ARG_ITEM = "item";

    // Views and clicks are bound by ActivityPlayAudio_ViewBinding.
    TapsellBannerView bannerView;
    ImageView imgBackgroundPlayer;
    CustomTextView ctxtProgressDownload;
    ImageView imgPlayPause;
    ImageView img_rotate_circle;
    CustomTextView ctxtYearRange;
    ViewGroup layoutYearRange;
    CustomTextView ctxtTitle;
    ImageView imgList;
    ImageView imgPervious;
    ImageView imgNext;
    ViewGroup layoutGooyesh;
    CustomTextView ctxtGooyeshName;
    PlayerControlView playerControlView;
    CustomTextView alertNeedAccount;
    ImageView imgDownload;
    ImageView imgscrubberFirst;
    CustomTextView ctxtRelatedTitle;
    RecyclerView relatedRecycler;
    ViewGroup layoutScore;
    RatingBar ratingScore;
    CustomTextView ctxtScore;
    ImageView imgRepeat;

    private Unbinder unbinder;

    // The item on screen. A narrator's version is a copy of the item with the narrator's audio_url.
    HoldItemMusic music;
    // Entry for the item's own audio, kept while the user switches between narrators.
    Gooyesh originalGooyesh;
    ArrayList<Gooyesh> gooyeshes = new ArrayList<>();
    ArrayList<HoldItemMusic> relatedMusics = new ArrayList<>();
    AdapterRelatedMusic relatedAdapter;
    ObjectAnimator rotateAnimator;

    DialogAccessNeedAccount accessDialog;
    DialogNetworkMissed networkMissedDialog;
    DialogSelectGooyesh gooyeshDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_audio);
        unbinder = ButterKnife.bind(this);

        music = (HoldItemMusic) getIntent().getSerializableExtra(ARG_ITEM);
        if (music == null) {
            finish();
            return;
        }

        rotateAnimator = AnimationHelper.rotateAnimation(img_rotate_circle, 0, 360, 8000, ValueAnimator.INFINITE, ValueAnimator.RESTART);

        // Seeks and buttons of the control view go through AudioController, which keeps its own
        // pause and progress state.
        playerControlView.setShowTimeoutMs(0);
        playerControlView.setControlDispatcher(new DefaultControlDispatcher() {
            @Override
            public boolean dispatchSeekTo(Player player, int windowIndex, long positionMs) {
                if (player.getDuration() > 0)
                    AudioController.getInstance().seekToProgress(music, (float) positionMs / player.getDuration());
                return true;
            }

            @Override
            public boolean dispatchSetPlayWhenReady(Player player, boolean playWhenReady) {
                if (playWhenReady)
                    AudioController.getInstance().playAudio(music);
                else
                    AudioController.getInstance().pauseAudio(music);
                return true;
            }

            @Override
            public boolean dispatchRewind(Player player) {
                return dispatchSeekTo(player, 0, Math.max(player.getCurrentPosition() - getRewindIncrementMs(), 0));
            }

            @Override
            public boolean dispatchFastForward(Player player) {
                return dispatchSeekTo(player, 0, Math.min(player.getCurrentPosition() + getFastForwardIncrementMs(), player.getDuration()));
            }

            @Override
            public boolean dispatchNext(Player player) {
                playNext();
                return true;
            }

            @Override
            public boolean dispatchPrevious(Player player) {
                playPrevious();
                return true;
            }
        });

        relatedRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        relatedAdapter = new AdapterRelatedMusic(this, relatedMusics);
        relatedAdapter.setListMusicDelegate(new AdapterRelatedMusic.ListMusicDelegate() {
            @Override
            public void btnPlayIsClicked(int position, HoldItemMusic item) {
            }

            @Override
            public void itemSelected(int position, HoldItemMusic item) {
                AudioController.getInstance().playAudio(item);
            }

            @Override
            public void btnDownloadClicked(int position, HoldItemMusic item) {
            }
        });
        relatedRecycler.setAdapter(relatedAdapter);

        imgRepeat.setOnClickListener(v -> toogleRepeat());
        layoutGooyesh.setOnClickListener(v -> showGooyeshDialog());

        NotificationCenter.getInstance().addObserver(this, NotificationCenter.audioPlayStateChanged);
        NotificationCenter.getInstance().addObserver(this, NotificationCenter.audioStateChanged);
        NotificationCenter.getInstance().addObserver(this, NotificationCenter.FileDownloadProgressChanged);
        NotificationCenter.getInstance().addObserver(this, NotificationCenter.FileDownloadCompleted);
        NotificationCenter.getInstance().addObserver(this, NotificationCenter.FileDownloadError);

        showMusic();
        updateRepeatIcon();
        // An item that is already playing (or paused) keeps its place; any other item starts.
        HoldItemMusic playing = AudioController.getInstance().getPlayingMusic();
        if (playing == null || !HoldItemMusic.musicsAreSame(playing, music))
            AudioController.getInstance().playAudio(music);
        updatePlayState();
    }

    // Fills every view that depends on the item. Called for a new item, not for a narrator switch.
    private void showMusic() {
        originalGooyesh = Gooyesh.getOriginalGooyesh(this, music);

        ctxtTitle.setText(music.getTitle());
        if (music.getFrom_year() > 0 || music.getTo_year() > 0) {
            layoutYearRange.setVisibility(View.VISIBLE);
            ctxtYearRange.setText(music.getFrom_year() + "-" + music.getTo_year());
        } else layoutYearRange.setVisibility(View.GONE);

        Glide.with(this).load(Uri.parse(music.getImage_mainFullUrl()))
                .apply(new RequestOptions().placeholder(R.drawable.placeholder_images))
                .into(imgBackgroundPlayer);

        alertNeedAccount.setVisibility(UserHelper.canPlayByPayType(music.getPaytype_id()) ? View.GONE : View.VISIBLE);

        // Items read from the database carry no narrators; theirs are stored in their own table.
        gooyeshes.clear();
        if (music.getGooyeshes() != null)
            gooyeshes.addAll(music.getGooyeshes());
        else
            gooyeshes.addAll(DatabaseMain.getInstance(ApplicationLoader.applicationContext).getGooyeshes(music.getId(), music.getTypeMusic()));
        layoutGooyesh.setVisibility(gooyeshes.isEmpty() ? View.GONE : View.VISIBLE);
        ctxtGooyeshName.setText(originalGooyesh.getGooyesh_name());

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

    private void updatePlayState() {
        boolean playing = AudioController.getInstance().isPlayingAudio(music);
        imgPlayPause.setImageResource(playing ? R.drawable.ic_pause_trans : R.drawable.ic_play_trans);
        if (playing) {
            if (rotateAnimator.isPaused()) rotateAnimator.resume();
        } else rotateAnimator.pause();
        // The controller builds a new player for every track, so the control view is pointed at
        // the current one each time.
        HoldItemMusic current = AudioController.getInstance().getPlayingMusic();
        playerControlView.setPlayer(current != null && HoldItemMusic.musicsAreSame(current, music) ? AudioController.getInstance().getExoPlayer() : null);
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

    private void updateRepeatIcon() {
        int mode = Pref.getRepeatMode();
        imgRepeat.setImageResource(mode == AudioController.REPEAT_SINGLE ? R.drawable.kids_repeat_one
                : mode == AudioController.REPEAT_OFF ? R.drawable.kids_repeat_off : R.drawable.kids_repeat_all);
    }

    // All -> single -> off -> all.
    private void toogleRepeat() {
        int mode = Pref.getRepeatMode();
        int next;
        int message;
        if (mode == AudioController.REPEAT_ALL) {
            next = AudioController.REPEAT_SINGLE;
            message = R.string.kidsRepeatOne;
        } else if (mode == AudioController.REPEAT_SINGLE) {
            next = AudioController.REPEAT_OFF;
            message = R.string.kidsRepeatOff;
        } else {
            next = AudioController.REPEAT_ALL;
            message = R.string.kidsRepeatAll;
        }
        Pref.setRepeatMode(next);
        updateRepeatIcon();
        Toast.makeText(this, getString(message), Toast.LENGTH_SHORT).show();
    }

    private void showGooyeshDialog() {
        ArrayList<Gooyesh> list = new ArrayList<>();
        list.add(originalGooyesh);
        list.addAll(gooyeshes);
        gooyeshDialog = new DialogSelectGooyesh(this, true, null, list, music, new DialogSelectGooyesh.DialogDelegate() {
            @Override
            public void gooyeshSelected(Gooyesh gooyesh) {
                gooyeshDialog.dismiss();
                // The copy keeps id and type, so next/previous and the score still refer to the
                // item; only the audio (and its download) differ.
                HoldItemMusic narrated = HoldItemMusic.deSerialize(HoldItemMusic.serialize(music));
                narrated.setAudio_url(gooyesh.getAudio_url());
                music = narrated;
                ctxtGooyeshName.setText(gooyesh.getGooyesh_name());
                updateDownloadState();
                AudioController.getInstance().playAudio(music);
            }
        });
        gooyeshDialog.show();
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
        if (AudioController.getInstance().isPlayingAudio(music))
            AudioController.getInstance().pauseAudio(music);
        else
            AudioController.getInstance().playAudio(music);
    }

    public void showDetailDialog() {
        new DialogAudioDetail(this, true, null, music).show();
    }

    public void playPrevious() {
        changeTrack(AudioController.PerviousMusic);
    }

    public void playNext() {
        changeTrack(AudioController.NextMusic);
    }

    // After a track has ended with repeat off the controller holds no item, so the neighbour is
    // looked up from the item on screen.
    private void changeTrack(int direction) {
        if (AudioController.getInstance().getPlayingMusic() != null) {
            if (direction == AudioController.NextMusic)
                AudioController.getInstance().playNextMessage();
            else
                AudioController.getInstance().playPreviousMessage();
        } else {
            HoldItemMusic other = DatabaseMain.getInstance(ApplicationLoader.applicationContext).getNextPerviousMusic(music, direction);
            if (other != null)
                AudioController.getInstance().playAudio(other);
        }
    }

    public void startBuyAccount() {
        startActivity(new Intent(this, ActivityAccountPaySelect.class));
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

    private boolean isThisDownload(Object object) {
        return object instanceof HoldItemMusic
                && DownloadHelper.getDownloadedIByMessage(object) == DownloadHelper.getDownloadedIByMessage(music);
    }

    @Override
    public void didReceivedNotification(int id, Object... args) {
        try {
            if (id == NotificationCenter.audioPlayStateChanged) {
                // Next, previous, repeat and related items change the controller's item; the
                // screen follows it.
                HoldItemMusic playing = (HoldItemMusic) args[0];
                if (playing != null && !HoldItemMusic.musicsAreSame(playing, music)) {
                    music = playing;
                    showMusic();
                }
                updatePlayState();
            } else if (id == NotificationCenter.audioStateChanged) {
                updatePlayState();
            } else if (id == NotificationCenter.needShowDialogAccess) {
                showAccessDialog(DialogAccessNeedAccount.FROM_PLAYBACK, (Integer) args[0]);
            } else if (id == NotificationCenter.FileDownloadProgressChanged) {
                if (isThisDownload(args[0]))
                    showDownloadPercent(((Number) args[1]).floatValue());
            } else if (id == NotificationCenter.FileDownloadCompleted || id == NotificationCenter.FileDownloadError) {
                if (isThisDownload(args[0]))
                    updateDownloadState();
            }
        } catch (Exception e) {
            FileLog.e(TAG, Thread.currentThread().getStackTrace()[2].getLineNumber() + " : " + e.getMessage());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // ActivityMain shows the preview-over dialog only while it is in front; here this screen
        // does.
        NotificationCenter.getInstance().addObserver(this, NotificationCenter.needShowDialogAccess);
        // A subscription bought meanwhile removes the preview alert.
        alertNeedAccount.setVisibility(UserHelper.canPlayByPayType(music.getPaytype_id()) ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        NotificationCenter.getInstance().removeObserver(this, NotificationCenter.needShowDialogAccess);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NotificationCenter.getInstance().removeObserver(this, NotificationCenter.audioPlayStateChanged);
        NotificationCenter.getInstance().removeObserver(this, NotificationCenter.audioStateChanged);
        NotificationCenter.getInstance().removeObserver(this, NotificationCenter.FileDownloadProgressChanged);
        NotificationCenter.getInstance().removeObserver(this, NotificationCenter.FileDownloadCompleted);
        NotificationCenter.getInstance().removeObserver(this, NotificationCenter.FileDownloadError);
        if (rotateAnimator != null)
            rotateAnimator.cancel();
        if (playerControlView != null)
            playerControlView.setPlayer(null);
        unbinder.unbind();
        // The home screen's background music comes back unless an item goes on playing.
        AudioController controller = AudioController.getInstance();
        if (isFinishing() && !controller.isPlayingAudio(controller.getPlayingMusic()))
            NotificationCenter.getInstance().postNotificationName(NotificationCenter.initializestartPlayer);
    }
}
