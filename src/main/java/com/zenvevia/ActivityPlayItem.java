/*
 * Gives the audio and video screens one shared lifecycle around a single item read from the
 * intent: onCreate binds the views, reads the item (finishing at once without one), builds the
 * disc animator and the related list, and subscribes to the three download notifications. A
 * subclass calls super.onCreate, then showMusic, which fills title, years, picture, access alert,
 * the subclass extras, score, download button and related list. Download notifications for this
 * item update the button, and every other notification is passed to itemNotification. onDestroy
 * undoes onCreate in reverse and may restart the home screen's music.
 */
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

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.zenvevia.adapters.AdapterRelatedMusic;
import com.zenvevia.db.DatabaseMain;
import com.zenvevia.dialog.DialogAccessNeedAccount;
import com.zenvevia.dialog.DialogAddScore;
import com.zenvevia.dialog.DialogAudioDetail;
import com.zenvevia.dialog.DialogNetworkMissed;
import com.zenvevia.helper.AnimationHelper;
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
 * What the audio and the video player share for one HoldItemMusic (extra ARG_ITEM): title, year,
 * picture, preview alert, score, download, detail dialog and the related list. Playback is left to
 * the subclasses.
 */
abstract class ActivityPlayItem extends FragmentActivityParent implements NotificationCenter.NotificationCenterDelegate {

    /**
     * Intent extra key whose value must be a serializable HoldItemMusic; without it onCreate
     * finishes the activity before any view is filled.
     */
    public static final String ARG_ITEM = "item";

    // Views and clicks are bound by the subclass's _ViewBinding.
    ImageView imgBackgroundPlayer;
    CustomTextView ctxtProgressDownload;
    ImageView imgPlayPause;
    ImageView img_rotate_circle;
    CustomTextView ctxtYearRange;
    ViewGroup layoutYearRange;
    CustomTextView ctxtTitle;
    PlayerControlView playerControlView;
    CustomTextView alertNeedAccount;
    ImageView imgDownload;
    ImageView imgscrubberFirst;
    CustomTextView ctxtRelatedTitle;
    RecyclerView relatedRecycler;
    ViewGroup layoutScore;
    RatingBar ratingScore;
    CustomTextView ctxtScore;

    /**
     * Set by ButterKnife.bind in onCreate and released in onDestroy; it is assigned before the
     * missing-item check, so unbind can run even when the activity finishes early.
     */
    private Unbinder unbinder;

    // The item on screen.
    HoldItemMusic music;
    /**
     * The adapter holds this same list instance, so showMusic clears and refills it in place
     * rather than replacing it.
     */
    ArrayList<HoldItemMusic> relatedMusics = new ArrayList<>();
    AdapterRelatedMusic relatedAdapter;
    /**
     * Paused and resumed by showPlayState and cancelled in onDestroy.
     */
    ObjectAnimator rotateAnimator;

    /**
     * Both dialogs are kept in fields so their delegate callbacks can dismiss them.
     */
    DialogAccessNeedAccount accessDialog;
    DialogNetworkMissed networkMissedDialog;

    abstract int getLayoutId();

    // An item picked in the related list.
    abstract void relatedItemSelected(HoldItemMusic item);

    // Releases the subclass's player before the animator stops and the views are unbound.
    abstract void releaseItemPlayer();

    // Views only one player has; called by showMusic before the score.
    void showItemExtras() {
    }

    // Notifications other than FileDownload*.
    void itemNotification(int id, Object... args) {
    }

    // True when the item keeps playing after the screen closes, so the home music stays off.
    boolean itemGoesOnPlaying() {
        // With false, closing the screen posts initializestartPlayer and the home music restarts.
        return false;
    }

    // Subclasses go on only when music is set.
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, because the binding looks the views up in it.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);

        music = (HoldItemMusic) getIntent().getSerializableExtra(ARG_ITEM);
        // Subclasses repeat this null check after super.onCreate and stop there too.
        if (music == null) {
            finish();
            return;
        }

        // One full turn every 8000 ms, restarting from 0 degrees without end.
        rotateAnimator = AnimationHelper.rotateAnimation(img_rotate_circle, 0, 360, 8000, ValueAnimator.INFINITE, ValueAnimator.RESTART);

        relatedRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        relatedAdapter = new AdapterRelatedMusic(this, relatedMusics);
        relatedAdapter.setListMusicDelegate(new AdapterRelatedMusic.ListMusicDelegate() {
            // Only selecting a row acts; the play and download buttons of related rows do nothing
            // on this screen.
            @Override
            public void btnPlayIsClicked(int position, HoldItemMusic item) {
            }

            @Override
            public void itemSelected(int position, HoldItemMusic item) {
                relatedItemSelected(item);
            }

            @Override
            public void btnDownloadClicked(int position, HoldItemMusic item) {
            }
        });
        relatedRecycler.setAdapter(relatedAdapter);

        // These events arrive for every download, so didReceivedNotification filters them with
        // isThisDownload.
        NotificationCenter.getInstance().addObserver(this, NotificationCenter.FileDownloadProgressChanged);
        NotificationCenter.getInstance().addObserver(this, NotificationCenter.FileDownloadCompleted);
        NotificationCenter.getInstance().addObserver(this, NotificationCenter.FileDownloadError);
    }

    // Fills every view that depends on the item.
    void showMusic() {
        ctxtTitle.setText(music.getTitle());
        // The range shows when either year is positive, for example from 3 and to 6 gives "3-6";
        // when both are 0 or less the row is hidden.
        if (music.getFrom_year() > 0 || music.getTo_year() > 0) {
            layoutYearRange.setVisibility(View.VISIBLE);
            ctxtYearRange.setText(music.getFrom_year() + "-" + music.getTo_year());
        } else layoutYearRange.setVisibility(View.GONE);

        // The placeholder shows until the image loads.
        Glide.with(this).load(Uri.parse(music.getImage_mainFullUrl()))
                .apply(new RequestOptions().placeholder(R.drawable.placeholder_images))
                .into(imgBackgroundPlayer);

        updateAccessAlert();
        showItemExtras();
        showScore();
        updateDownloadState();

        relatedMusics.clear();
        // Related items come from the database query for this item's getTypeMusic(); the item
        // itself is dropped by id.
        for (HoldItemMusic item : DatabaseMain.getInstance(ApplicationLoader.applicationContext).audioSongs(0, "20", music.getTypeMusic())) {
            if (item.getId() != music.getId())
                relatedMusics.add(item);
        }
        relatedAdapter.notifyDataSetChanged();
        // If the query returned nothing or only this item, the heading is hidden.
        ctxtRelatedTitle.setVisibility(relatedMusics.isEmpty() ? View.GONE : View.VISIBLE);
    }

    void updateAccessAlert() {
        // The alert shows only when the user's account cannot play this pay type.
        alertNeedAccount.setVisibility(UserHelper.canPlayByPayType(music.getPaytype_id()) ? View.GONE : View.VISIBLE);
    }

    private void showScore() {
        // With no scores the stars are cleared and a no-score text is shown instead of an average.
        if (music.score_count > 0) {
            ratingScore.setRating(music.score_average);
            ctxtScore.setText(getString(R.string.kidsScoreSummary, music.score_average, music.score_count));
        } else {
            ratingScore.setRating(0);
            ctxtScore.setText(getString(R.string.kidsNoScore));
        }
    }

    /**
     * Resume is called only on a paused animator; when not playing it is paused, which keeps the
     * disc at its angle.
     */
    void showPlayState(boolean playing) {
        imgPlayPause.setImageResource(playing ? R.drawable.ic_pause_trans : R.drawable.ic_play_trans);
        if (playing) {
            if (rotateAnimator.isPaused()) rotateAnimator.resume();
        } else rotateAnimator.pause();
    }

    /**
     * Three states: already downloaded (dimmed, not clickable), downloading (pause icon and
     * percent), or not downloaded (download icon).
     */
    void updateDownloadState() {
        if (FileHelper.getInstance().fileMessageExist(music)) {
            imgDownload.setClickable(false);
            imgDownload.setAlpha(0.5f);
            imgDownload.setImageResource(R.drawable.ic_download_trans);
            ctxtProgressDownload.setVisibility(View.INVISIBLE);
        } else if (DownloadHelper.isDownloading(music)) {
            imgDownload.setClickable(true);
            imgDownload.setAlpha(1f);
            imgDownload.setImageResource(R.drawable.ic_pause_trans);
            // The progress is a fraction, scaled to percent: 0.42 becomes 42; null shows 0.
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
        // The cast truncates, so 42.9 shows as 42.
        ctxtProgressDownload.setText(getString(R.string.kidsDownloadPercent, (int) percent));
    }

    /**
     * Confirm closes the dialog and opens the purchase screen; cancel only closes it.
     */
    void showAccessDialog(int from, int payType) {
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

    public void showDetailDialog() {
        new DialogAudioDetail(this, true, null, music).show();
    }

    public void startBuyAccount() {
        startActivity(new Intent(this, ActivityAccountPaySelect.class));
    }

    /**
     * Checks run in order: a running download is paused; otherwise pay type, then network, then
     * the download starts. A user without download access sees the access dialog even when
     * offline.
     */
    public void startPauseDownload() {
        if (DownloadHelper.isDownloading(music)) {
            DownloadHelper.pauseDownload(music);
            updateDownloadState();
            // The percent text is hidden whatever updateDownloadState just chose.
            ctxtProgressDownload.setVisibility(View.INVISIBLE);
            return;
        }
        if (!UserHelper.canDownloadByPayType(music.getPaytype_id())) {
            showAccessDialog(DialogAccessNeedAccount.FROM_DOWNLOAD, music.getPaytype_id());
            return;
        }
        if (!ConnectionManager.isNetworkOnline()) {
            // The dialog's confirm button only closes it; its main image does nothing.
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
        // Shows the progress at once, 0 when none is known yet.
        Float progress = DownloadHelper.getProgressMessage(music);
        showDownloadPercent(progress != null ? progress * 100 : 0);
    }

    public void scoreClicked() {
        new DialogAddScore(this, true, null, music, new DialogAddScore.DialogAddScoreDelegate() {
            @Override
            public void scoreAdded(HoldItemMusic updated) {
                // Only the two score fields are copied, so the rest of the item on screen stays as
                // it was.
                music.score_count = updated.score_count;
                music.score_average = updated.score_average;
                showScore();
            }
        }).show();
    }

    /**
     * Items match by the download id DownloadHelper derives from each; objects that are not a
     * HoldItemMusic never match.
     */
    private boolean isThisDownload(Object object) {
        return object instanceof HoldItemMusic
                && DownloadHelper.getDownloadedIByMessage(object) == DownloadHelper.getDownloadedIByMessage(music);
    }

    @Override
    public void didReceivedNotification(int id, Object... args) {
        try {
            // Here args[1] is shown as a percent as it stands.
            if (id == NotificationCenter.FileDownloadProgressChanged) {
                if (isThisDownload(args[0]))
                    showDownloadPercent(((Number) args[1]).floatValue());
            } else if (id == NotificationCenter.FileDownloadCompleted || id == NotificationCenter.FileDownloadError) {
                if (isThisDownload(args[0]))
                    updateDownloadState();
            } else
                itemNotification(id, args);
        } catch (Exception e) {
            // Any failure while handling a notification, such as a bad cast or a missing argument,
            // is logged instead of thrown.
            FileLog.e(getClass().getSimpleName(), Thread.currentThread().getStackTrace()[2].getLineNumber() + " : " + e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        // Order matters: unsubscribe, release the subclass player while its views are still bound,
        // cancel the animator, and unbind last.
        super.onDestroy();
        NotificationCenter.getInstance().removeObserver(this, NotificationCenter.FileDownloadProgressChanged);
        NotificationCenter.getInstance().removeObserver(this, NotificationCenter.FileDownloadCompleted);
        NotificationCenter.getInstance().removeObserver(this, NotificationCenter.FileDownloadError);
        releaseItemPlayer();
        if (rotateAnimator != null)
            rotateAnimator.cancel();
        unbinder.unbind();
        // The home screen's background music comes back unless an item goes on playing.
        if (isFinishing() && !itemGoesOnPlaying())
            NotificationCenter.getInstance().postNotificationName(NotificationCenter.initializestartPlayer);
    }
}
