/*
 * Shows one book's pages, read from the local database for the book id in the launching intent, in
 * a landscape ViewPager with a fan page transform, and plays each page's narration through
 * ExoPlayer. Every page change runs through selectPage, which plays a short flip sound, clears the
 * playback flags and builds a fresh, paused narration player for the new page. The flags playing
 * and playWhenReady are shared by the button handlers, the player builder and releasePlayer.
 * audioRequested remembers that the user asked for narration, so it carries on when a page's audio
 * ends or the next button is pressed. A wake lock is held from onResume to onPause.
 */
package com.zenvevia;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvevia.Holder.HoldArgs;
import com.zenvevia.adapters.AdapterBookPage;
import com.zenvevia.db.DatabaseMain;
import com.zenvevia.dialog.DialogNetworkMissed;
import com.zenvevia.helper.AndroidUtilities;
import com.zenvevia.helper.AudioController;
import com.zenvevia.helper.ConnectionManager;
import com.zenvevia.helper.FanTransformation;
import com.zenvevia.helper.FileLog;
import com.zenvevia.helper.FireBaseHelper;
import com.zenvevia.networking.HoldStoryPage;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.util.ArrayList;

public class ActivityReadBookPager extends FragmentActivityParent {

    @BindView(R.id.viewpager)
    ViewPager viewPager;

    @BindView(R.id.imgPlayPause)
    ImageView imgPlayPause;

    @BindView(R.id.playerControlView)
    PlayerControlView playerControlView;
    /**
     * Kept so releasePlayer can detach the same listener instance that was attached before the
     * player is released.
     */
    private ComponentListener componentListener;

    ArrayList<HoldStoryPage> pages = new ArrayList<>();
    AdapterBookPage adapter;
    SimpleExoPlayer player;
    SimpleExoPlayer flipPlayer;
    DialogNetworkMissed networkDialog;
    /**
     * The page whose narration player is built; it starts as the last list element and is changed
     * only by selectPage.
     */
    HoldStoryPage currentPage;
    PowerManager.WakeLock wakeLock;
    /**
     * playing alone decides the button icon; playWhenReady is handed to each newly built player
     * and decides whether it starts once prepared.
     */
    boolean playWhenReady , playing;
    private static final String TAG = "ActivityReadBookPager";
    int bookId;

    @Override

    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.activity_read_book_pager);
        ButterKnife.bind(this);
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            // getInt yields 0 when the extra is absent, which the next check rejects.
            bookId = extras.getInt(HoldArgs.book_id);
        }

        if (bookId <= 0) {
            finish();
            return;
        }
        pages.addAll(DatabaseMain.
                getInstance(ApplicationLoader.applicationContext).
                getPagesOfBook(bookId));
        // A book with no stored pages has nothing to show either.
        if (pages.isEmpty()) {
            finish();
            return;
        }


        ViewPager.PageTransformer transformer = new FanTransformation();
        viewPager.setPageTransformer(true, transformer);

        adapter = new AdapterBookPage(this, pages);
        viewPager.setAdapter(adapter);
        // Pages are read from the last index toward index 0, so the book opens at the end of the
        // list; with 5 pages it opens at index 4 and the next button moves to 3.
        viewPager.setCurrentItem(pages.size() - 1);
        // Set directly because the change listener is added only afterwards: opening does not pass
        // through selectPage, so there is no flip sound and no player until play is pressed.
        currentPage = pages.get(pages.size() - 1);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes take the same path as the buttons, so each swipe also rebuilds the
                // narration player in a paused state.
                selectPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        FireBaseHelper.logFirebase(this, "LogEvents", "InReadBook"+bookId);

        // Dims and disables the play button when the opening page has no audio; initializePlayer
        // redoes this check for every later page.
        if(currentPage!=null&&currentPage.getAudio_url()==null){
            imgPlayPause.setAlpha(0.4f);
            imgPlayPause.setClickable(false);

        }

    }


    @OnClick(R.id.imgNext)
    public void nextPage() {
        // Next means a lower index: with 5 pages at index 1 this gives 0, and at index 0 it gives
        // -1, so nothing happens.
        int position = viewPager.getCurrentItem() - 1;

        if (position < 0) return;
        selectPage(position);
        // Runs after selectPage because selectPage clears playing; if the user had asked for
        // narration, the new page's audio starts.
        checkPlayAutomaticAudio();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (wakeLock != null) {
            // release throws when the lock is not held, for example when acquire failed in
            // onResume, hence the catch.
            try {
                wakeLock.release();
            } catch (Exception e) {
                FileLog.e(TAG, Thread.currentThread().getStackTrace()[2].getLineNumber() + " : " + e.getMessage());
            }
        }
        releaseFlip();
        // Releasing also sets playing to false, and onResume builds no player, so narration stays
        // off until play is pressed again.
        releasePlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            // A new lock is taken on every resume and released in onPause; FULL_WAKE_LOCK keeps
            // the screen on while reading.
            wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, getPackageName());
            wakeLock.acquire();
        } catch (Exception e) {
            FileLog.e(TAG, Thread.currentThread().getStackTrace()[2].getLineNumber() + " : " + e.getMessage());
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Repeats the onPause cleanup; releasePlayer does nothing when onPause has already cleared
        // the player.
        releasePlayer();
        releaseFlip();

    }

    @OnClick(R.id.imgPervious)
    public void perviousPage() {
        // Previous means a higher index, up to pages.size() - 1, the page the book opens on.
        // Unlike nextPage, it does not resume requested narration.
        int position = viewPager.getCurrentItem() + 1;

        if (position >= pages.size()) return;
        selectPage(position);
    }


    @OnClick(R.id.imgPlayPause)
    public void playPauseAudio() {

        if(currentPage==null){
            return;
        }

        // Pausing keeps the player, so a later play resumes from the same position instead of
        // rebuilding it.
        if (playing) {
            if (player != null) {
                player.setPlayWhenReady(false);
            }
            playing=false;
            playWhenReady=false;
            // Clearing audioRequested stops narration from starting by itself on later page turns.
            audioRequested=false;

        }
        else {
            // When offline, the flags stay as they were, the icon is redrawn in its current state
            // and a dialog is shown.
            if(!ConnectionManager.isNetworkOnline()){
                updateButtonState();
                showNetworkmissedDialog();
                return;
            }
            audioRequested=true;
            playing =true;
            playWhenReady=true;

            if (player != null) {
                // The last page's ended narration starts again from its beginning.
                if (player.getPlaybackState() == Player.STATE_ENDED)
                    player.seekTo(0);
                player.setPlayWhenReady(true);
            } else {
                // No player exists here, for example after onPause released it; the flags are
                // already true, so the new player starts once prepared.
                initializePlayer();
            }
        }

        updateButtonState();
    }

    /**
     * Pauses any audio playing through AudioController, enables or dims the play button for
     * currentPage, discards the old narration player, then builds a new one for currentPage's full
     * audio URL and binds it to playerControlView. currentPage must be non-null.
     */
    public void initializePlayer() {

        if (AudioController.getInstance().isPlayingAudio()) {
            AudioController.getInstance().pauseAudio(
                    AudioController.getInstance().getPlayingMusic()

            );
        }


        if(currentPage.getAudio_url()==null) {
            imgPlayPause.setClickable(false);
            imgPlayPause.setAlpha(.4f);

        } else {
            imgPlayPause.setClickable(true);
            imgPlayPause.setAlpha(1f);
        }
        // releasePlayer clears playing and playWhenReady only when a player existed. From
        // playPauseAudio this runs only with player null, so the true flags reach the new player;
        // from selectPage the flags are already false, so the player is prepared paused.
        releasePlayer();

        if (player == null) {
            componentListener = new ComponentListener();
            FileLog.i(TAG, Thread.currentThread().getStackTrace()[2].getLineNumber() + " :" + "initializePlayer ");

            DefaultBandwidthMeter defaultBandwidthMeter = new DefaultBandwidthMeter();
            ExoTrackSelection.Factory adaptiveTrackSelectionFactory =
                    new AdaptiveTrackSelection.Factory();

            DefaultTrackSelector trackSelector = new DefaultTrackSelector(adaptiveTrackSelectionFactory);

            player = new SimpleExoPlayer.Builder(ApplicationLoader.applicationContext)
                    .setTrackSelector(trackSelector).build();

            player.addListener(componentListener);

            player.setPlayWhenReady(playWhenReady);


            Uri uri =currentPage != null ? Uri.parse(currentPage.getFullAudio_url()) : null;
            MediaSource mediaSource = buildMediaSource(uri);
            // Prepares with resetPosition true and resetState false, so narration starts from the
            // beginning of the file.
            player.prepare(mediaSource, true, false);
            // Lets the on-screen controls show progress and seek within this player.
            playerControlView.setPlayer(player);


        } else {
            player.setPlayWhenReady(playWhenReady);
        }


    }


    /**
     * Wraps the URI in a progressive (single-file) media source read through
     * DefaultDataSourceFactory, with a user agent built from the package name.
     */
    private MediaSource buildMediaSource(Uri uri) {
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(
                this, Util.getUserAgent(this, ApplicationLoader.applicationContext.getPackageName()));
        return new ProgressiveMediaSource.Factory(dataSourceFactory).
                createMediaSource(MediaItem.fromUri(uri));
    }

    /**
     * The listener is removed before release, so no state callbacks arrive from a released player;
     * player is set to null so the other methods build a new one.
     */
    private void releasePlayer() {
        if (player != null) {
            playWhenReady = false;
            playing =false;
            player.removeListener(componentListener);
            player.release();
            player = null;

        }
    }

    /**
     * Order matters: the flags are cleared first so initializePlayer prepares the new player
     * paused, and currentPage is set before initializePlayer reads it. When the pager's item
     * actually changes, setCurrentItem fires onPageSelected, which calls selectPage again for the
     * same position.
     */
    public void selectPage(int position) {
        playWhenReady = false;
        playing =false;
        currentPage= pages.get(position);
        playPageFlip();
        viewPager.setCurrentItem(position);
        adapter.notifyDataSetChanged();
        initializePlayer();
        updateButtonState();
    }


    private void updateButtonState() {
        // The icon follows the playing flag, not the player's actual state.
        imgPlayPause.setImageResource(playing?R.drawable.ic_pause_trans:R.drawable.ic_play_trans);
    }

    /**
     * Listens to the narration player; only the ended state triggers an action, which is moving to
     * the next page.
     */
    private class ComponentListener implements Player.EventListener {

        @Override
        public void onLoadingChanged(boolean isLoading) {
        }

        @Override
        public void onPlayerStateChanged(
                boolean playWhenReady,
                int playbackState
        ) {
            String stateString = "";
            switch (playbackState) {
                case Player.STATE_IDLE:
                    stateString = "ExoPlayer.STATE_IDLE      -";
                    break;
                case Player.STATE_BUFFERING:
                    stateString = "ExoPlayer.STATE_BUFFERING -";

                    AndroidUtilities.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                    break;
                case Player.STATE_READY:
                    stateString = "ExoPlayer.STATE_READY     -";

                    break;
                case Player.STATE_ENDED:
                    stateString = "ExoPlayer.STATE_ENDED     -";
                    // Moves to the next page, whose narration starts if audioRequested is true; at
                    // index 0 nothing moves and the player stays ended.
                    nextPage();
                    break;
                default:
                    stateString = "UNKNOWN_STATE             -";
                    break;
            }

            updateButtonState();

            // playWhenReady here is the callback's parameter, which shadows the activity's field.
            FileLog.i(TAG, Thread.currentThread().getStackTrace()[2].getLineNumber() + " changed : " + stateString + " playWhenReady: " + playWhenReady);
        }
    }

    /**
     * Starts the current page's narration only if the user asked for it earlier; after selectPage
     * a paused player already exists, so usually only setPlayWhenReady runs.
     */
    private void checkPlayAutomaticAudio() {
        if (audioRequested) {
            playing = true;
            playWhenReady = true;
            if (player != null) {
                player.setPlayWhenReady(true);
            } else {
                initializePlayer();
            }
            updateButtonState();

        }


    }


    /**
     * Plays the bundled page-flip sound once, at a tenth of full volume, on its own short-lived
     * player; any failure is logged and ignored so the page still turns.
     */
    private void playPageFlip() {
        try {
            // Stops the previous flip sound first, so quick page turns do not pile up players.
            releaseFlip();

            DefaultTrackSelector trackSelector = new DefaultTrackSelector();
            String userAgent = Util.getUserAgent(this, getPackageName());

            DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(this, userAgent);

            MediaSource audioSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(MediaItem.fromUri(Uri.parse("asset:///audio/page-flip-4.mp3")));

            flipPlayer = new SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector).build();
            flipPlayer.prepare(audioSource);
            flipPlayer.setVolume(0.1f);
            flipPlayer.setRepeatMode(Player.REPEAT_MODE_OFF);
            flipPlayer.setPlayWhenReady(true);

        } catch (Exception e) {
            FileLog.e(TAG, Thread.currentThread().getStackTrace()[2].getLineNumber() + " : " + e.getMessage());

        }

    }

    private void releaseFlip() {
        if (flipPlayer != null) {
            flipPlayer.release();
        }
    }

    /**
     * Set when the user starts narration and cleared only when they pause it; unlike playing, it
     * survives page changes and player releases.
     */
    boolean audioRequested = false;

    /**
     * The dialog's confirm button only dismisses it; tapping its main image does nothing.
     */
    private void showNetworkmissedDialog() {

        networkDialog = new DialogNetworkMissed(this, true, null, null, 0, new DialogNetworkMissed.DialogDelegate() {
            @Override
            public void buttonConfirmClicked() {
                networkDialog.dismiss();
            }

            @Override
            public void imgMainClicked() {

            }
        });
        networkDialog.show();

    }



}
