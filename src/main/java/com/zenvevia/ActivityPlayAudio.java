package com.zenvevia;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.DefaultControlDispatcher;
import com.google.android.exoplayer2.Player;
import com.zenvevia.db.DatabaseMain;
import com.zenvevia.dialog.DialogAccessNeedAccount;
import com.zenvevia.dialog.DialogSelectGooyesh;
import com.zenvevia.helper.AudioController;
import com.zenvevia.helper.NotificationCenter;
import com.zenvevia.helper.Pref;
import com.zenvevia.networking.Gooyesh;
import com.zenvevia.networking.HoldItemMusic;
import com.zenvevia.views.CustomTextView;

import java.util.ArrayList;

import ir.tapsell.sdk.bannerads.TapsellBannerView;

/**
 * Audio player for one HoldItemMusic (extra ARG_ITEM). Playback itself runs in AudioController, so
 * it goes on after the screen closes; this screen follows the controller's notifications.
 */
public class ActivityPlayAudio extends ActivityPlayItem {

    // Views and clicks are bound by ActivityPlayAudio_ViewBinding; the ones both players have are
    // in ActivityPlayItem.
    TapsellBannerView bannerView;
    ImageView imgList;
    ImageView imgPervious;
    ImageView imgNext;
    ViewGroup layoutGooyesh;
    CustomTextView ctxtGooyeshName;
    ImageView imgRepeat;

    // Entry for the item's own audio, kept while the user switches between narrators. A narrator's
    // version is a copy of the item with the narrator's audio_url.
    Gooyesh originalGooyesh;
    ArrayList<Gooyesh> gooyeshes = new ArrayList<>();

    DialogSelectGooyesh gooyeshDialog;

    @Override
    int getLayoutId() {
        return R.layout.activity_play_audio;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (music == null)
            return;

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

        imgRepeat.setOnClickListener(v -> toogleRepeat());
        layoutGooyesh.setOnClickListener(v -> showGooyeshDialog());

        NotificationCenter.getInstance().addObserver(this, NotificationCenter.audioPlayStateChanged);
        NotificationCenter.getInstance().addObserver(this, NotificationCenter.audioStateChanged);

        showMusic();
        updateRepeatIcon();
        // An item that is already playing (or paused) keeps its place; any other item starts.
        HoldItemMusic playing = AudioController.getInstance().getPlayingMusic();
        if (playing == null || !HoldItemMusic.musicsAreSame(playing, music))
            AudioController.getInstance().playAudio(music);
        updatePlayState();
    }

    @Override
    void relatedItemSelected(HoldItemMusic item) {
        AudioController.getInstance().playAudio(item);
    }

    @Override
    void showItemExtras() {
        originalGooyesh = Gooyesh.getOriginalGooyesh(this, music);
        // Items read from the database carry no narrators; theirs are stored in their own table.
        gooyeshes.clear();
        if (music.getGooyeshes() != null)
            gooyeshes.addAll(music.getGooyeshes());
        else
            gooyeshes.addAll(DatabaseMain.getInstance(ApplicationLoader.applicationContext).getGooyeshes(music.getId(), music.getTypeMusic()));
        layoutGooyesh.setVisibility(gooyeshes.isEmpty() ? View.GONE : View.VISIBLE);
        ctxtGooyeshName.setText(originalGooyesh.getGooyesh_name());
    }

    private void updatePlayState() {
        showPlayState(AudioController.getInstance().isPlayingAudio(music));
        // The controller builds a new player for every track, so the control view is pointed at
        // the current one each time.
        HoldItemMusic current = AudioController.getInstance().getPlayingMusic();
        playerControlView.setPlayer(current != null && HoldItemMusic.musicsAreSame(current, music) ? AudioController.getInstance().getExoPlayer() : null);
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

    public void playPauseAudio() {
        if (AudioController.getInstance().isPlayingAudio(music))
            AudioController.getInstance().pauseAudio(music);
        else
            AudioController.getInstance().playAudio(music);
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

    @Override
    void itemNotification(int id, Object... args) {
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
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // ActivityMain shows the preview-over dialog only while it is in front; here this screen
        // does.
        NotificationCenter.getInstance().addObserver(this, NotificationCenter.needShowDialogAccess);
        // A subscription bought meanwhile removes the preview alert.
        updateAccessAlert();
    }

    @Override
    protected void onPause() {
        super.onPause();
        NotificationCenter.getInstance().removeObserver(this, NotificationCenter.needShowDialogAccess);
    }

    @Override
    void releaseItemPlayer() {
        NotificationCenter.getInstance().removeObserver(this, NotificationCenter.audioPlayStateChanged);
        NotificationCenter.getInstance().removeObserver(this, NotificationCenter.audioStateChanged);
        if (playerControlView != null)
            playerControlView.setPlayer(null);
    }

    @Override
    boolean itemGoesOnPlaying() {
        AudioController controller = AudioController.getInstance();
        return controller.isPlayingAudio(controller.getPlayingMusic());
    }
}
