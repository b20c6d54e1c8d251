/*
 * Hosts the app's main screen: a single container whose fragments are swapped as the user moves
 * from the start screen to the list, music types, track lists and story books, with this activity
 * acting as the click callback the fragments report to. Behind the fragments it runs endless
 * decorative animations of clouds, sun, balloon and bee. It also loops a bundled background track
 * on an ExoPlayer that is created and released in step with the lifecycle and released whenever
 * the shared AudioController is playing. NotificationCenter events show or hide the bottom music
 * player and raise the account-access dialog, and each start-button callback queries the server
 * version and may offer an update.
 */
package com.zenvevia;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.zenvevia.Holder.ClickedInterfaceFragmentSTart;
import com.zenvevia.Holder.HoldArgs;
import com.zenvevia.dialog.DialogAccessNeedAccount;
import com.zenvevia.dialog.DialogDownloadNewVersion;
import com.zenvevia.dialog.DialogUpdateVersion;
import com.zenvevia.dialog.DialogWebview;
import com.zenvevia.fragments.FragmentListMusicTrackStory;
import com.zenvevia.fragments.FragmentListStoryBook;
import com.zenvevia.fragments.FragmentListtMusicTypeSelect;
import com.zenvevia.fragments.FragmentStartListSameActivity;
import com.zenvevia.fragments.FragmentStartSameActivity;
import com.zenvevia.helper.AndroidUtilities;
import com.zenvevia.helper.AnimationHelper;
import com.zenvevia.helper.AudioController;
import com.zenvevia.helper.CommonHelper;
import com.zenvevia.helper.FileLog;
import com.zenvevia.helper.FireBaseHelper;
import com.zenvevia.helper.HelperService;
import com.zenvevia.helper.NotificationCenter;
import com.zenvevia.helper.Pref;
import com.zenvevia.helper.ValidHelper;
import com.zenvevia.networking.HoldItemMusic;
import com.zenvevia.networking.NetworkRequest;
import com.zenvevia.networking.VersionRequest;
import com.zenvevia.parent.ActivityAccountPaySelect;
import com.zenvevia.parent.retro.RequestHelper;
import com.zenvevia.service.MusicPlayerService;
import com.zenvevia.views.components.BottomMusicPlayer;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Fragment clicks arrive through the ClickedInterfaceFragmentSTart methods and NotificationCenter
 * events through didReceivedNotification. Four observers are registered from onCreate to
 * onDestroy, while needShowDialogAccess is registered only between onResume and onPause.
 */
public class ActivityMain extends FragmentActivity implements ClickedInterfaceFragmentSTart, NotificationCenter.NotificationCenterDelegate {

    @BindView(R.id.frameLayoutMain)
    FrameLayout frameLayout;

    /**
     * Kept so that setFragmentStart builds and commits the start screen once per activity
     * instance; the field stays set after later navigation replaces that fragment in the
     * container.
     */
    FragmentStartSameActivity startFragment;

    @BindView(R.id.imgBalloon)
    ImageView imgBalloon;
    @BindView(R.id.imgBee)
    ImageView imgBee;
    @BindView(R.id.bottomMusic)
    BottomMusicPlayer bottomMusic;
    /**
     * Drives the bottom music player's sheet state; it is created from bottomMusic in onCreate
     * after binding, so it is null before then.
     */
    BottomSheetBehavior bottomSheetBehavior;

    /**
     * Read from the launching intent in onCreate before setFragmentStart runs, because the start
     * fragment receives it only when it is first created.
     */
    boolean skipSplash;

    /**
     * Its scale is the property beeAnimator animates; the animated scaleX value is read back on
     * every frame to position imgBee.
     */
    @BindView(R.id.fakeAnim)
    ImageView fakeAnim;
    /**
     * Built in initializePlayer and released in releasePlayer, which leaves the reference in
     * place, so after a release it is non-null but no longer usable until initializePlayer
     * replaces it.
     */
    SimpleExoPlayer exoPlayer;

    /**
     * Guards initializePlayer against building a second player; it is true from initialization
     * until releasePlayer clears it.
     */
    public boolean isPlayingBAckgroundMusic;
    /**
     * Replaced on each version check that finds a newer version; the dialog's own button callbacks
     * reach it through this field.
     */
    DialogUpdateVersion updateDialog;

    /**
     * Built on the first beeAnimate call and reused by every later call.
     */
    ObjectAnimator beeAnimator;

    /**
     * One-shot moves that chain: the second ends by starting the third, and the third ends by
     * calling beeAnimate again.
     */
    ObjectAnimator secondBeeAnimator;
    ObjectAnimator thirdBeeAnimator;

    /**
     * Counts reversals of beeAnimator for the life of the activity and is never reset; its parity
     * picks which bee image is shown.
     */
    int beeRepeatCount = 0;

    DialogAccessNeedAccount accessDialog;


    @BindView(R.id.imgCloud1)
    ImageView imgCloud1;
    @BindView(R.id.imgCloud2)
    ImageView imgCloud2;
    @BindView(R.id.imgCloud3)
    ImageView imgCloud3;
    @BindView(R.id.sun)
    ImageView sun;
    @BindView(R.id.fake2Anim)
    ImageView fake2Anim;
    @BindView(R.id.shine_circle)
    ImageView shine_circle;


    private static final String TAG = "ActivityMain";

    /**
     * Clearing the flag first lets the next initializePlayer call build a new player; the field
     * itself is not nulled.
     */
    private void releasePlayer() {
        this.isPlayingBAckgroundMusic = false;
        if (exoPlayer != null) {
            exoPlayer.release();
        }
    }

    /**
     * Replaces the container with a new music-type fragment; unlike the position-2 path in
     * listStartSelcted, it sets no click interface and adds no back-stack entry.
     */
    private void setFragmentMusicTypeSelected() {

        FragmentListtMusicTypeSelect fragmentMusicType = new FragmentListtMusicTypeSelect();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.frameLayoutMain, fragmentMusicType);
        ft.commit();

    }

    /**
     * The skipSplash value must already be read, because it is handed to the fragment only here.
     */
    private void setFragmentStart() {

        if (startFragment == null) {
            startFragment = new FragmentStartSameActivity();
            startFragment.setSkeepSplash(skipSplash);
            startFragment.setClickedInterfaceFragmentSTart(this);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.frameLayoutMain, startFragment);
            ft.commit();
        }
    }


    public void balloonAnimation() {

        // With single target values the animator runs from the view's current scale (1 if nothing
        // else changed it) to 0.2 on both axes, then reverses, taking 8 seconds each way for as
        // long as the activity lives.
        ObjectAnimator balloonScale = ObjectAnimator.ofPropertyValuesHolder(imgBalloon,
                PropertyValuesHolder.ofFloat("scaleX", .2f),
                PropertyValuesHolder.ofFloat("scaleY", .2f));


        balloonScale.setRepeatCount(ValueAnimator.INFINITE);
        balloonScale.setRepeatMode(ValueAnimator.REVERSE);
        balloonScale.setDuration(8000);
        balloonScale.start();
    }


    /**
     * Returns early on a closing activity so that no transaction is committed and no version
     * request is sent. The version check runs asynchronously, so its dialog may appear over the
     * list. The list replaces the container without a back-stack entry, so popping the back stack
     * does not restore the start screen.
     */
    @Override
    public void btnStartToStartListClicked() {

        if (isFinishing()) return;

        checkVersioning();
        try {

            FragmentStartListSameActivity listFragment = new FragmentStartListSameActivity();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

            listFragment.setClickedInterfaceFragmentSTart(this);
            ft.replace(R.id.frameLayoutMain, listFragment);
            ft.commit();
        } catch (Exception e) {
            FileLog.e(TAG, Thread.currentThread().getStackTrace()[2].getLineNumber() + " : " + e.getMessage());
        }
    }

    @Override
    public void didReceivedNotification(int id, Object... args) {


        // Background music yields to story or track playback: any play-state change while
        // AudioController is playing releases the background player.
        if (id == NotificationCenter.audioPlayStateChanged) {
            if (AudioController.getInstance().isPlayingAudio()) {
                releasePlayer();
            }
        } else if (id == NotificationCenter.audioPlayServiceStopped) {

            if (bottomMusic != null) {
                bottomMusic.setVisibility(View.GONE);
            }
        } else if (id == NotificationCenter.audioPlayServiceStarted) {

            if (bottomMusic != null)
                bottomMusic.setVisibility(View.VISIBLE);


        } else if (id == NotificationCenter.needShowDialogAccess) {

            // Requires args[0] to be an Integer, since the cast and unboxing throw on anything
            // else or on null; this event is only received while the activity is between onResume
            // and onPause.
            showDialogAccess((Integer) args[0]);
        } else if (id == NotificationCenter.initializestartPlayer) {
            // Lets other code restart background music; it does nothing while the flag is already
            // true.
            initializePlayer();
        }

    }

    /**
     * Called from onStart, from onResume and on the initializestartPlayer event; the flag check at
     * the top keeps a single live player across these paths. The bundled asset is played through a
     * progressive source, looped without end and started as soon as it is ready.
     */
    public void initializePlayer() {

        if (isPlayingBAckgroundMusic) return;
        isPlayingBAckgroundMusic = true;
        //Create Renderers For Player
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);

        // Create TrackSelector for Player
        DefaultTrackSelector trackSelector = new DefaultTrackSelector();


        String uagent = Util.getUserAgent(this, getPackageName());
        // Create DataSouceFactory
        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(this, uagent);

        //Create MediaSource For Player
        MediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(Uri.parse("asset:///audio/fingil_back_music.mp3")));

        //Create ExoPlayer Instance
        exoPlayer = new SimpleExoPlayer.Builder(ActivityMain.this).setTrackSelector(trackSelector).build();

        // Preparing first and then setting repeat mode and playWhenReady makes playback begin once
        // buffering completes and wrap to the start at the end of the track.
        exoPlayer.prepare(mediaSource);
        exoPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
        exoPlayer.setPlayWhenReady(true);

    }

    /**
     * Maps the start list: position 1 skips type selection and opens the track list for
     * HoldItemMusic.ANIMATION, position 2 opens type selection, position 3 opens the story books,
     * and any other position is ignored. Positions 2 and 3 push a back-stack entry under the
     * fragment's tag, so back returns to the list.
     */
    @Override
    public void listStartSelcted(int position) {

        try {
            FragmentTransaction ft;
            if (position == 2) {
                FragmentListtMusicTypeSelect fragmentMusicType = new FragmentListtMusicTypeSelect();
                fragmentMusicType.setClickedInterfaceFragmentSTart(this);
                ft = getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.frameLayoutMain, fragmentMusicType);
                ft.addToBackStack(FragmentListtMusicTypeSelect.FragmentTag);

            } else if (position == 1) {
                musicTypSelected(HoldItemMusic.ANIMATION);
                return;
            } else if (position == 3) {

                FragmentListStoryBook fragmentListStoryBook = new FragmentListStoryBook();
                fragmentListStoryBook.setClickedInterfaceFragmentSTart(this);
                ft = getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.frameLayoutMain, fragmentListStoryBook);
                ft.addToBackStack(FragmentListStoryBook.FragmentTag);
            } else {
                return;
            }
            ft.commit();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * getInstance(typeNumber) builds the track list for the chosen type; it is pushed on the back
     * stack, so back returns to whichever screen called this, either type selection or, for
     * position 1, the start list.
     */
    @Override
    public void musicTypSelected(int typeNumber) {


        try {
            FragmentListMusicTrackStory fragMent = FragmentListMusicTrackStory.getInstance(typeNumber);
            fragMent.setClickedInterfaceFragmentSTart(this);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.frameLayoutMain, fragMent);
            ft.addToBackStack(FragmentListMusicTrackStory.FragmentTag);
            ft.commit();

        } catch (Exception e) {
            FileLog.e(TAG, Thread.currentThread().getStackTrace()[2].getLineNumber() + " : " + e.getMessage());
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fixed to portrait, so rotation does not recreate the activity and restart the
        // animations.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        setContentView(R.layout.activity_main);
        // Binding must come before any @BindView field is touched, including bottomMusic in the
        // BottomSheetBehavior lookup below.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String type = bundle.getString("type", null);
                // The type extra is compared as the string "3"; for example, extras with type "3"
                // and a non-null url schedule a web-view dialog, while type "2" or a missing url
                // do nothing here.
                if (type != null && type.equals("" + 3)) {
                    final String url = bundle.getString("url", null);

                    if (url != null) {
                        // Posted with an 8,500 ms delay, so the dialog opens only after the start
                        // screen has been showing for that long.
                        AndroidUtilities.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                // The user may have closed the screen during the delay.
                                if (isFinishing() || isDestroyed()) return;
                                // The confirm callback is empty, so confirming has no effect
                                // beyond what the dialog does itself.
                                new DialogWebview(ActivityMain.this, true, null, new DialogWebview.DialogConfirmCancellRegisterDelegate() {
                                    @Override
                                    public void confirmClicked() {

                                    }

                                }, null, url).show();
                            }
                        }, 8500L);


                    }
                }
            }
        }

        // These four observers last until onDestroy; needShowDialogAccess is handled separately in
        // onResume and onPause.
        NotificationCenter.getInstance().addObserver(this, NotificationCenter.audioPlayServiceStopped);
        NotificationCenter.getInstance().addObserver(this, NotificationCenter.audioPlayServiceStarted);
        NotificationCenter.getInstance().addObserver(this, NotificationCenter.audioPlayStateChanged);
        NotificationCenter.getInstance().addObserver(this, NotificationCenter.initializestartPlayer);

        bottomSheetBehavior = BottomSheetBehavior.from(bottomMusic);

        // The toggle flips the sheet between expanded and collapsed and tells the view at once
        // through expanded(...), rather than waiting for the state callback.
        bottomMusic.setDelegate(new BottomMusicPlayer.MusicPlayerDelegate() {
            @Override
            public void toogleClicked() {
                if (bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    bottomMusic.expanded(true);
                } else {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    bottomMusic.expanded(false);
                }
            }
        });

        // Keeps the view's expanded look in step with user drags; only the settled EXPANDED and
        // COLLAPSED states update it, and the intermediate and hidden states are ignored.
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View view, int newState) {
                switch (newState) {
                    case BottomSheetBehavior.STATE_DRAGGING:
                        break;
                    case BottomSheetBehavior.STATE_SETTLING:
                        break;
                    case BottomSheetBehavior.STATE_EXPANDED: {
                        bottomMusic.expanded(true);
                    }
                    break;
                    case BottomSheetBehavior.STATE_COLLAPSED: {
                        bottomMusic.expanded(false);
                    }
                    break;
                    case BottomSheetBehavior.STATE_HIDDEN:
                        break;
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });


        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Defaults to false, so the splash is shown unless the launcher sets the flag.
            skipSplash = extras.getBoolean(HoldArgs.skeepSplash, false);
        }


        setFragmentStart();
        // The offset is the negative full screen width; for example, on a 1080-pixel-wide screen
        // clouds 1 and 3 get 100 and -1080, while cloud 2 gets -100 and 1080, over 35, 25 and 25
        // seconds.
        float x = -AndroidUtilities.getRealScreenSize().x;
        AnimationHelper.cloudAnimate(imgCloud1, 100, x, 35000);
        AnimationHelper.cloudAnimate(imgCloud2, -100, -x, 25000);
        AnimationHelper.cloudAnimate(imgCloud3, 100, x, 25000);

        balloonAnimation();
        beeAnimate();

        // The shine and the sun share the same rotation range and period so they turn together;
        // the sun is also scaled.
        AnimationHelper.rotateAnimation(shine_circle, -6, 6, 8000);
        AnimationHelper.rotateAnimation(sun, -6, 6, 8000);
        AnimationHelper.scaleXY(sun, 1.2f, 1.2f, 6000);

        // Exceptions from analytics are swallowed so that logging cannot abort onCreate.
        try {
            FireBaseHelper.logFirebase(ActivityMain.this, "LogEvents", "InApp");
        } catch (Exception e) {

        }
    }

    /**
     * The animator is built once and reused; each call starts it again from this method, including
     * the call at the end of the third bee move.
     */
    private void beeAnimate() {
        if (beeAnimator == null) {

            beeAnimator = ObjectAnimator.ofPropertyValuesHolder(fakeAnim,
                    PropertyValuesHolder.ofFloat("scaleX", 0.6f),
                    PropertyValuesHolder.ofFloat("scaleY", 0.3f));

            beeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // With several value holders, getAnimatedValue returns the first one,
                    // fakeAnim's scaleX. If fakeAnim starts at scale 1, then progress 1 gives
                    // sin(π)=0 and cos(π)=-1, which puts the bee at (0, -490), and progress 0.6
                    // gives about (475.5, -151.4), so the bee swings along an arc between those
                    // points.
                    float progress = (Float) valueAnimator.getAnimatedValue();

                    // The radii are in pixels and are applied as translations from the bee's
                    // laid-out position.
                    float radiusX = 500;
                    float radiusY = 490;

                    // move the bee along an elliptical path driven by the animated value
                    imgBee.setTranslationX((float) (radiusX * Math.sin(progress * Math.PI)));
                    imgBee.setTranslationY((float) (radiusY * Math.cos(progress * Math.PI)));

                }
            });
            // These view.animation constants equal ValueAnimator.INFINITE and
            // ValueAnimator.REVERSE in value, so the sweep loops back and forth without end.
            beeAnimator.setRepeatCount(Animation.INFINITE);
            beeAnimator.setRepeatMode(Animation.REVERSE);
            // Each one-way sweep takes 17 seconds.
            beeAnimator.setDuration(17000);

            beeAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationRepeat(Animator animation) {
                    super.onAnimationRepeat(animation);
                    // Trace: repeat 1 shows bee_left, 2 shows bee, 3 shows bee_left, 4 shows bee,
                    // so the image flips each time the sweep reverses.
                    ++beeRepeatCount;
                    if (beeRepeatCount != 1 && beeRepeatCount % 2 == 0) {
                        imgBee.setImageDrawable(getResources().getDrawable(R.drawable.bee));
                    } else
                        imgBee.setImageDrawable(getResources().getDrawable(R.drawable.bee_left));

                }
            });
        }
        beeAnimator.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the four onCreate registrations; needShowDialogAccess was already removed in
        // onPause.
        NotificationCenter.getInstance().removeObserver(this, NotificationCenter.audioPlayStateChanged);
        NotificationCenter.getInstance().removeObserver(this, NotificationCenter.audioPlayServiceStopped);
        NotificationCenter.getInstance().removeObserver(this, NotificationCenter.audioPlayServiceStarted);
        NotificationCenter.getInstance().removeObserver(this, NotificationCenter.initializestartPlayer);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Before API 24 there is no multi-window mode, so pausing means leaving the screen and the
        // player is released here. From API 24 on, a paused activity can still be visible, so
        // release waits for onStop.
        if (Util.SDK_INT < Build.VERSION_CODES.N) {
            releasePlayer();
        }

        // Ensures the access dialog is raised only by the activity in the foreground.
        NotificationCenter.getInstance().removeObserver(this, NotificationCenter.needShowDialogAccess);

    }

    @Override
    public void onResume() {
        super.onResume();

        NotificationCenter.getInstance().addObserver(this, NotificationCenter.needShowDialogAccess);

        // On API 24 and later, onStart has usually built the player already, so the null check
        // fires only if onStart skipped it and no player was built before. Before API 24 this is
        // where the player is rebuilt after each pause, unless story audio is playing.
        if (!AudioController.getInstance().isPlayingAudio() && ((Util.SDK_INT < Build.VERSION_CODES.N || exoPlayer == null))) {
            initializePlayer();
        }
        // Sets the bottom player's visibility from the current service and AudioController state
        // instead of waiting for the next start or stop event.
        checkShouldShowMusicPlayerFrame();
    }

    @Override
    public void onStart() {
        super.onStart();
        // From API 24 on, the player lives from onStart to onStop, unless story audio is already
        // playing.
        if (Util.SDK_INT >= Build.VERSION_CODES.N && !AudioController.getInstance().isPlayingAudio()) {
            initializePlayer();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (Util.SDK_INT >= Build.VERSION_CODES.N) {
            releasePlayer();
        }
    }

    /**
     * The bottom player shows only when the music service is running and AudioController has a
     * current track; either one missing hides it.
     */
    private void checkShouldShowMusicPlayerFrame() {

        if (HelperService.isMyServiceRunning(MusicPlayerService.class) && AudioController.getInstance().getPlayingMusic() != null) {
            bottomMusic.setVisibility(View.VISIBLE);
        } else {
            bottomMusic.setVisibility(View.GONE);
        }

    }

    private void checkPermissionStorage() {
        // Below API 23 storage permission is granted at install time, so nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionCheck = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                this.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 19);
            }
        }
    }

    // One thread for every version check, made once; a new executor per tap would leave its idle
    // thread alive for good.
    private static final Executor versionExecutor = Executors.newSingleThreadExecutor();

    /**
     * Fetches the server's version record, parsed into VersionRequest on versionExecutor. Failed
     * requests and responses without data are dropped silently, while a newer version builds an
     * update dialog on the UI thread.
     */
    private void checkVersioning() {

        AndroidNetworking.get("https://kids-app.example/api/v1/parent/version")
                .addHeaders(RequestHelper.headerApiToken("account"))
                .setExecutor(versionExecutor)
                .build().getAsObject(VersionRequest.class, new ParsedRequestListener<VersionRequest>() {
            @Override
            public void onResponse(final VersionRequest request) {

                if (NetworkRequest.isSuccessFullRerquest(request.error) && request.data != null) {
                    try {

                        // A non-positive installed version code skips the comparison, so no dialog
                        // is offered.
                        int versionCode = CommonHelper.getVersionCode(ActivityMain.this);
                        if (versionCode > 0)
                            AndroidUtilities.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {

                                    // For example, installed 41 and server 42 take the update
                                    // path; 42 against 42 does nothing.
                                    if (versionCode < request.data.version) {

                                        // Stored before the dialog is built, because the check
                                        // just before show reads this same preference.
                                        Pref.setIsFreeInBazaar(request.data.free_in_bazaar == 1);
                                        updateDialog = new DialogUpdateVersion(ActivityMain.this, false, new DialogInterface.OnCancelListener() {
                                            @Override
                                            public void onCancel(DialogInterface dialog) {
                                                // Backing out or cancelling closes the activity when
                                                // work_no_update is 2; any other value leaves the
                                                // user on the current screen.
                                                if (request.data.work_no_update == 2) {
                                                    finish();
                                                }
                                            }
                                        }, new DialogUpdateVersion.DialogConfirmCancellRegisterDelegate() {
                                            @Override
                                            public void cancellClicked() {
                                                // Uses cancel rather than dismiss so the
                                                // OnCancelListener runs and the work_no_update rule
                                                // also applies to this button.
                                                updateDialog.cancel();
                                            }

                                            @Override
                                            public void confirmClicked() {
                                                try {


                                                    Pref.setIsFreeInBazaar(request.data.free_in_bazaar == 1);

                                                    // A non-empty link_url is opened as a link;
                                                    // otherwise the new version is downloaded inside the
                                                    // app.
                                                    if (!ValidHelper.isNullString(request.data.link_url)) {
                                                        CommonHelper.openUrl(request.data.link_url);
                                                    } else {
                                                        // Returning here skips the dismiss below, so the
                                                        // update dialog stays open and the user can confirm
                                                        // again after granting the permission.
                                                        if (hasNoPermissionStorage()) return;

                                                        DialogDownloadNewVersion downloadNewVersion = new DialogDownloadNewVersion(ActivityMain.this, false, new DialogInterface.OnCancelListener() {
                                                            @Override
                                                            public void onCancel(DialogInterface dialog) {
                                                                // Cancels any AndroidNetworking request tagged with
                                                                // app_url when the download dialog is cancelled.
                                                                AndroidNetworking.cancel(request.data.app_url);
                                                            }
                                                        }, request.data);
                                                        downloadNewVersion.show();
                                                    }

                                                } catch (Exception e) {
                                                    FileLog.e(TAG, Thread.currentThread().getStackTrace()[2].getLineNumber() + " : " + e.getMessage());
                                                }
                                                // Dismiss, not cancel, so confirming never triggers
                                                // the finish in the cancel listener.
                                                updateDialog.dismiss();
                                            }

                                        });

                                        // The dialog is built but not shown when the free flag is
                                        // set; for example, free_in_bazaar 1 hides it and 0 shows
                                        // it.
                                        if (Pref.isFreeInBazaar()) return;
                                        updateDialog.show();
                                    }
                                }
                            });
                    } catch (Exception e) {
                        FileLog.e(TAG, Thread.currentThread().getStackTrace()[2].getLineNumber() + " : " + e.getMessage());
                    }

                }
            }

            @Override
            public void onError(ANError e) {
                // Network failures are only logged; there is no retry and navigation carries on.
                FileLog.e(TAG, Thread.currentThread().getStackTrace()[2].getLineNumber() + " : " + e.getMessage());

            }
        });
    }

    /**
     * A true result means the caller must stop: the permission has just been requested and a toast
     * asks the user to grant it. Below API 23 it returns false, since the permission comes with
     * the install.
     */
    final boolean hasNoPermissionStorage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionCheck = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                this.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 19);
                Toast.makeText(this, getString(R.string.pleaseAddStoragePermissin), Toast.LENGTH_LONG).show();
                return true;
            } else {

                return false;
            }
        }
        return false;
    }

    private void showDialogAccess(int type) {

        // Each event builds a new dialog and the field points to the latest one; type comes from
        // the notification, and the origin is fixed to FROM_PLAYBACK.
        accessDialog = new DialogAccessNeedAccount(ActivityMain.this, true, null, DialogAccessNeedAccount.FROM_PLAYBACK, type, new DialogAccessNeedAccount.DialogAccessNeedDelegate() {
            @Override
            public void cancellClicked() {
                if (accessDialog != null)
                    accessDialog.dismiss();
            }

            @Override
            public void confirmClicked() {

                // The dialog is dismissed before the account-payment screen is started, so it is
                // not left behind over this activity.
                accessDialog.dismiss();

                Intent intent = new Intent(ActivityMain.this, ActivityAccountPaySelect.class);
                startActivity(intent);

            }
        });

        accessDialog.show();

    }


    private void startSecondBeeAnimation() {

        if (secondBeeAnimator == null) {
            // Setting x works through translationX, the same property beeAnimator's listener
            // writes. The single target value makes the move start from wherever the bee currently
            // is and end at 750 pixels.
            secondBeeAnimator = ObjectAnimator.ofFloat(imgBee, "x", 750f);
            secondBeeAnimator.setDuration(6000);
            secondBeeAnimator.setRepeatCount(0);
            secondBeeAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    // Turns the bee to face left for the return trip.
                    imgBee.setImageDrawable(getResources().getDrawable(R.drawable.bee_left));
                    startThirdBeeAnimation();
                }
            });
        }
        secondBeeAnimator.start();
    }

    private void startThirdBeeAnimation() {

        if (thirdBeeAnimator == null) {
            // The return move goes to an x of 120 pixels over 6 seconds, again starting from the
            // bee's current position.
            thirdBeeAnimator = ObjectAnimator.ofFloat(imgBee, "x", 120);

            thirdBeeAnimator.setDuration(6000);

            thirdBeeAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    imgBee.setImageDrawable(getResources().getDrawable(R.drawable.bee));

                    // Hands the bee back to the reused elliptical animator, closing the chain.
                    beeAnimate();
                }
            });


        }

        thirdBeeAnimator.start();
    }


}
