/*
 * Shows one video's detail screen. It starts from a Video passed in the launching intent, fills
 * the header at once, then requests full details from the server to fill the description web view,
 * view count, favourite icon and publisher block. Playback takes one of two paths. Embed markup
 * longer than four characters after trimming goes to a web view, with a fullscreen dialog that
 * forces landscape. Otherwise an ExoPlayer is built from the video file URL. The player is
 * released on pause or stop, and its position, window and play flag are saved in fields so
 * initializePlayer can rebuild it where it left off.
 */
package com.zenvevia.parent;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenvevia.ApplicationLoader;
import com.zenvevia.Holder.HoldUser;
import com.zenvevia.R;
import com.zenvevia.helper.CalendarTool;
import com.zenvevia.helper.CommonHelper;
import com.zenvevia.helper.FileLog;
import com.zenvevia.helper.UserHelper;
import com.zenvevia.networking.NetworkRequest;
import com.zenvevia.parent.Holder.Favorite;
import com.zenvevia.parent.models.ActivityParent;
import com.zenvevia.parent.models.Video;
import com.zenvevia.parent.retro.RequestHelper;
import com.zenvevia.parent.retro.holders.SimpleRequest;
import com.zenvevia.parent.retro.holders.VideoDetailRequest;
import com.zenvevia.views.CustomTextView;
import com.zenvevia.views.CustomWebview;
import com.zenvevia.views.ObservableScrollView;
import com.zenvevia.views.ProgressLoading;
import com.zenvevia.views.ScrollViewListener;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

public class ActivityVideoDetail extends ActivityParent implements ScrollViewListener {

    private static final String TAG = "ActivityVideoDetail";
    @BindView(R.id.actionBarBack)
    ViewGroup actionBarBack;
    @BindView(R.id.ctxtDetailTitle)
    CustomTextView ctxtDetailTitle;
    @BindView(R.id.ctxtUserName)
    CustomTextView ctxtUserName;
    @BindView(R.id.ctxtInfo)
    CustomTextView ctxtInfo;
    @BindView(R.id.imgFave)
    ImageView imgFave;

    /**
     * Null until initializePlayer builds it, and set back to null by releasePlayer; onResume uses
     * that null check to decide between resuming and rebuilding.
     */
    private SimpleExoPlayer player;
    @BindView(R.id.imgMainArticle)
    ImageView imgMain;
    @BindView(R.id.ctxtArticleDate)
    CustomTextView ctxtArticleDate;
    @BindView(R.id.ctxtArticleViews)
    CustomTextView ctxtArticleViews;
    @BindView(R.id.imgUser)
    ImageView imgUser;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.progressLoading)
    ProgressLoading progressLoading;
    @BindView(R.id.webviewBlogContent)
    CustomWebview webviewBlogContent;
    @BindView(R.id.layoutIcons)
    ViewGroup layoutIcons;

    @BindView(R.id.activity_detail_scroll)
    ObservableScrollView mObservableScrollView;
    @BindView(R.id.layoutUnderWebView)
    ViewGroup layoutUnderWebView;
    @BindView(R.id.playVideoLayout)
    ViewGroup playVideoLayout;
    @BindView(R.id.frameWebviewPlayer)
    FrameLayout frameWebviewPlayer;
    @BindView(R.id.slideRelative)
    ViewGroup slideRelative;
    @BindView(R.id.webViewVideo)
    CustomWebview webViewVideo;
    @BindView(R.id.videoPlayerView)
    PlayerView playerView;
    @BindView(R.id.frameMainPlayer)
    FrameLayout frameMainPlayer;
    @BindView(R.id.layoutFullScreen)
    ViewGroup layoutFullScreen;
    @BindView(R.id.imgCloseFullScreen)
    ImageView imgCloseFullScreen;
    @BindView(R.id.publishedById)
    ViewGroup publishedById;

    @BindView(R.id.exo_fullscreen_button)
    FrameLayout mFullScreenButton;
    @BindView(R.id.exo_fullscreen_icon)
    ImageView mFullScreenIcon;

    /**
     * Each dialog is created on its first open and reused afterwards, so closing only dismisses
     * it.
     */
    Dialog fullscreenDialog;
    Dialog webviewFullscreenDialog;

    /**
     * True while playerView sits inside fullscreenDialog; the fullscreen button and the dialog's
     * back handler both read it to choose open or close.
     */
    boolean fullscreen;
    boolean webviewFullscreen;

    /**
     * Kept as a field so releasePlayer can remove the same listener instance that initializePlayer
     * added.
     */
    private ComponentListener componentListener;

    /**
     * These three values are written by releasePlayer just before release and read by
     * initializePlayer when a new player is built, so playback survives a stop and restart.
     */
    long playbackPosition = 0;
    int currentWindow = 0;
    private boolean playWhenReady = true;

    /**
     * Comes from the intent; later only its favourite flag changes, from the detail response and
     * from fave toggles.
     */
    Video video;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_video);
        ButterKnife.bind(this);
        // Keeps the webview close button drawn above its siblings, since it overlays the
        // fullscreen web player.
        imgCloseFullScreen.bringToFront();
        // The description stays hidden until the detail response has loaded HTML into it.
        webviewBlogContent.setVisibility(View.GONE);
        imgShare.setVisibility(View.VISIBLE);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            video = (Video) bundle.getSerializable("video");
            if (video != null) {
                // The header is filled from intent data first, so title, image, date and views
                // appear before the network call returns.
                initialArticleItem(video);
                getVideoDetail(video.getId());
            }


        }

        // Leaves at once without a video, since the refresh handler, share, fave and playback all
        // read this field.
        if (video == null) {
            finish();
            return;
        }

        // The spinner is stopped at once and progressLoading shows progress instead; publisher and
        // description are hidden until the new response shows them again.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                publishedById.setVisibility(View.GONE);
                webviewBlogContent.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                // The request is built from the current video field, so this reloads the same
                // video.
                getVideoDetail(0);

            }
        });

        initFullscreenButton();
        ctxtActionBarTitle.setVisibility(View.GONE);
        mObservableScrollView.setScrollViewListener(this);
    }


    /**
     * Chooses the playback mode from the embed code. For example, an iframe snippet trims to well
     * over four characters and goes to the web view, while null or " ab " (trimmed length 2) shows
     * the play cover for the native player instead.
     */
    private void initialArticleItem(Video video){

        if (video.getVideo_code()  != null && video.getVideo_code().trim().length() > 4){
            layoutFullScreen.setVisibility(View.VISIBLE);
            frameWebviewPlayer.setVisibility(View.VISIBLE);
            slideRelative.setVisibility(View.GONE);
            webViewVideo.setVisibility(View.VISIBLE);

            playVideoLayout.setVisibility(View.GONE);
            webViewVideo.loadWithBaseUrl(null,video.getVideo_code());
        } else {
            playVideoLayout.setVisibility(View.VISIBLE);
            frameWebviewPlayer.setVisibility(View.GONE);
            slideRelative.setVisibility(View.VISIBLE);
            webViewVideo.setVisibility(View.GONE);
            layoutFullScreen.setVisibility(View.GONE);
        }
        // The main image path is relative and gets the server base prepended.
        Uri imageUri = Uri.parse("https://app.example/" + video.getImage_main());
        Log.i("log", imageUri.toString());

        ctxtDetailTitle.setText(video.getTitle());

        setTitleBar(video.getTitle());

        // The empty-string concatenation turns the integer count into text for setText.
        ctxtArticleViews.setText("" + video.getView_count());
        ctxtArticleDate.setText(CalendarTool.iranianDateFromCreated_at(video.getCreated_at()));
        showImage(imageUri);
    }

    /**
     * The placeholder shows while Glide loads, and stays if the load fails.
     */
    private void showImage(Uri imageUri) {

        Glide.with(this)
                .load(imageUri)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.placeholder_images))
                .into(imgMain);
    }

    /**
     * Shows loading, then requests details with an API token header built from "videoDetail" plus
     * the id. If the response carries no video and nothing throws, the loading view is not hidden
     * here.
     */
    private void getVideoDetail(int id) {
        progressLoading.showLoading(0, null);
        AndroidNetworking.get("https://app.example/api/v1/parent/videoDetail")
                .addHeaders(RequestHelper.headerApiToken("videoDetail" + video.getId()))
                .addQueryParameter("id", video.getId() + "")
                .setTag(this)
                .build()
                .getAsObject(VideoDetailRequest.class, new ParsedRequestListener<VideoDetailRequest>() {
                    @Override
                    public void onResponse(VideoDetailRequest response) {
                        try {
                            // This local shadows the activity field, which is why the favourite
                            // flag below is copied through ActivityVideoDetail.this.video.
                            Video video = response.getVideo();
                            if (video != null) {
                                progressLoading.hideLoading();
                                webviewBlogContent.setVisibility(View.VISIBLE);
                                String html = video.getDesc();
                                // The server base URL lets relative links and images in the
                                // description HTML resolve.
                                webviewBlogContent.loadWithBaseUrl("https://app.example/", html);
                                ctxtArticleViews.setText("" + video.getView_count());
                                // Resets scroll so the refreshed content is seen from the top.
                                mObservableScrollView.scrollTo(0, 0);
                                ActivityVideoDetail.this.video.setIsFave(video.getIsFave());
                                updatefave(video.isFave());
                            }
                            HoldUser holdUser = response.getUser();
                            if (holdUser != null) {
                                // Uses the application context, so this image request is not tied
                                // to the activity's lifecycle in Glide.
                                Glide.with(getApplicationContext())
                                        .load(Uri.parse("https://app.example/" + holdUser.getImage()))
                                        .apply(new RequestOptions()
                                                .placeholder(R.drawable.placeholder_images)
                                                .circleCrop())
                                        .into(imgUser);

                                String userName = holdUser.getName() + " " + holdUser.getFamily();
                                ctxtUserName.setText(userName);
                                // Info is set only when present, so a null leaves any earlier text
                                // in place.
                                if (holdUser.getInfo() != null)
                                    ctxtInfo.setText(holdUser.getInfo());

                                publishedById.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            progressLoading.showError(0, null);
                            // Stack index 2 is taken as the caller frame; its line number prefixes
                            // the logged message.
                            FileLog.e(TAG, Thread.currentThread().getStackTrace()[2].getLineNumber() + " : " + e.getMessage());
                        }

                    }

                    @Override
                    public void onError(ANError anError) {
                        progressLoading.showError(0, null);
                    }
                });

    }

    /**
     * Only the icon changes; the favourite state itself lives in video.
     */
    private void updatefave(boolean fave) {
        if (fave) {
            imgFave.setImageResource(R.drawable.ic_faves_selected);
        } else imgFave.setImageResource(R.drawable.ic_faves);
    }

    @OnClick(R.id.imgShare)
    @Optional
    public void shareVideoLink() {
        if (video != null) {
            String shareBody = getString(R.string.shareTextVideo) + "\n" + video.getVideoLink();
            CommonHelper.shareText(this, shareBody, video.getTitle());
        }
    }

    /**
     * Runs only when UserHelper reports a logged-in user. The request asks for the opposite of the
     * current state, and the local flag flips only after the server reports success. Example:
     * isFave false sends fave=1, then on success setIsFave(1) shows the selected icon. Network
     * errors leave state and icon unchanged.
     */
    @OnClick(R.id.imgFave)
    public void faveClicked() {
        if (UserHelper.isLoginAndRedirectIfNot()) {

            AndroidNetworking.get("https://app.example/api/v1/parent/toogleFave")
                    .addHeaders(RequestHelper.headerApiToken("favorite"))
                    .addQueryParameter("type", Favorite.typeVideo + "")
                    .addQueryParameter("id", video.getId() + "")
                    .addQueryParameter("fave", video.isFave() ? "0" : "1")
                    .build()
                    .getAsObject(SimpleRequest.class, new ParsedRequestListener<SimpleRequest>() {
                        @Override
                        public void onResponse(SimpleRequest response) {
                            if (NetworkRequest.isSuccessFullRerquest(response.error)) {
                                // The flip is computed from the state at response time, not from
                                // the value sent.
                                int fave = video.isFave() ? 0 : 1;
                                video.setIsFave(fave);
                                updatefave(fave != 0);
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                        }
                    });
        }
    }

    /**
     * The cover is hidden before initializePlayer, so its playWhenReady check sees GONE and
     * playback starts right away.
     */
    @OnClick(R.id.playVideoLayout)
    public void firstPlayVideoClicked() {
        playVideoLayout.setVisibility(View.GONE);
        initializePlayer();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Below API N the player is released on pause. From N on it is released in onStop instead,
        // because a paused activity can still be visible in multi-window mode.
        if (Util.SDK_INT < Build.VERSION_CODES.N) {
            releasePlayer();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An existing player is nudged one millisecond past its current position and given the
        // saved play flag. Otherwise a new one is built, which happens on first resume and after
        // any release.
        if (player != null) {
            player.seekTo(player.getCurrentPosition() + 1);
            player.setPlayWhenReady(playWhenReady);
        } else
            initializePlayer();
    }

    /**
     * Only logs state changes with a readable state name; it never changes playback.
     */
    private class ComponentListener implements Player.EventListener {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            String stateString;
            switch (playbackState) {
                case Player.STATE_IDLE:
                    stateString = "ExoPlayer.STATE_IDLE      -";
                    break;
                case Player.STATE_BUFFERING:
                    stateString = "ExoPlayer.STATE_BUFFERING -";
                    break;
                case Player.STATE_READY:
                    stateString = "ExoPlayer.STATE_READY     -";
                    break;
                case Player.STATE_ENDED:
                    stateString = "ExoPlayer.STATE_ENDED     -";
                    break;
                default:
                    stateString = "UNKNOWN_STATE             -";
                    break;
            }
            FileLog.i(TAG, Thread.currentThread().getStackTrace()[2].getLineNumber() + " changed : " + stateString + " playWhenReady: " + playWhenReady);
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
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
     * fullscreen part
     */
    private void initFullscreenDialog() {
    }

    /**
     * One click handler toggles between opening and closing, chosen by the fullscreen flag.
     */
    private void initFullscreenButton() {

        mFullScreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!fullscreen) {
                    openFullscreenDialog();
                } else {
                    closeFullscreenDialog();
                }
            }
        });
    }


    private void openFullscreenDialog() {
        // On back press the dialog first moves the player home, then runs the default handling,
        // which dismisses it.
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

        // A view may have only one parent, so the removal above must come first or this add
        // throws.
        fullscreenDialog.addContentView(playerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_fullscreen_skrink));
        // The flag is set before show so the dialog's back handler sees the open state.
        fullscreen = true;
        fullscreenDialog.show();
    }

    /**
     * Moves playerView back into frameMainPlayer, as that frame's last child. It relies on
     * fullscreenDialog already existing, which holds because it is reached only while fullscreen
     * is true.
     */
    private void closeFullscreenDialog() {
        ((ViewGroup) playerView.getParent()).removeView(playerView);
        ((FrameLayout) findViewById(R.id.frameMainPlayer)).addView(playerView);
        fullscreen = false;
        fullscreenDialog.dismiss();
        mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_fullscreen_expand));

    }
    /* fullscreen part END */


    public void initializePlayer() {
        // Returns early when there is no video. The web-view path never builds a player, so
        // onResume does nothing for embedded videos.
        if (video == null)
            return;
        // embedded video code is shown in the web view, not in the player
        if (!(video.getVideo_code() != null && video.getVideo_code().trim().length() > 4)) {
        long seekPosition;
        // A player is built only when none exists. It uses an adaptive track selector and the
        // application context, and it is attached to playerView and the logging listener before
        // preparing.
        if (player == null) {
            componentListener = new ActivityVideoDetail.ComponentListener();
            FileLog.i(TAG, Thread.currentThread().getStackTrace()[2].getLineNumber() + " :initializePlayer ");
            AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
            player = new SimpleExoPlayer.Builder(ApplicationLoader.applicationContext)
                    .setTrackSelector(trackSelector).build();
            player.addListener(componentListener);
            playerView.setPlayer(player);
            player.seekTo(playbackPosition);
            // Starts paused while the play cover is shown; a player rebuilt after the cover was
            // tapped takes the playWhenReady saved by releasePlayer.
            player.setPlayWhenReady(playWhenReady && playVideoLayout.getVisibility() == View.GONE);
            // Seeks to the saved window and position. A player rebuilt after release resumes from
            // what releasePlayer stored, and a first build starts at window 0, position 0.
            player.seekTo(currentWindow, playbackPosition);
            FileLog.i(TAG, Thread.currentThread().getStackTrace()[2].getLineNumber() + " : OnResume currentWindow " + currentWindow + " playbackPosition " + playbackPosition);
            playerView.setControllerVisibilityListener(new PlayerControlView.VisibilityListener() {
                @Override
                public void onVisibilityChange(int visibility) {
                }
            });
            // The video file path, like the image, is relative to the server base.
            MediaSource mediaSource = buildMediaSource(video != null ? Uri.parse("https://app.example/" + video.getVideo_url()) : null);
            // The position is kept through prepare, so seekPosition is the saved playbackPosition.
            player.prepare(mediaSource, false, false);
            seekPosition = player.getCurrentPosition();

        } else {
            // A reused player only gets the saved play flag, and its seek target is the saved
            // position.
            player.setPlayWhenReady(playWhenReady);
            seekPosition = playbackPosition;
        }
        // Seeks one millisecond past the chosen position; for example, a saved 5000 ms becomes
        // 5001 ms in the current window.
        player.seekTo(seekPosition + 1);
    }
    }

    /**
     * Saves position, window and play flag before release, since those getters cannot be read
     * after release. It does nothing when no player exists.
     */
    private void releasePlayer() {
        if (player != null) {
            playbackPosition = player.getCurrentPosition();
            currentWindow = player.getCurrentWindowIndex();
            playWhenReady = player.getPlayWhenReady();
            FileLog.i(TAG, Thread.currentThread().getStackTrace()[2].getLineNumber() + " : currentWindow " + currentWindow + " playBackPos " + playbackPosition);
            player.removeListener(componentListener);
            player.release();
            // Setting the field to null makes the next onResume rebuild rather than resume.
            player = null;
        }


    }


    /**
     * Builds a progressive (single-file) source; the user agent comes from the application package
     * name.
     */
    private MediaSource buildMediaSource(Uri uri) {
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, ApplicationLoader.applicationContext.getPackageName()));
        return new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri));
    }

    /**
     * The action bar title appears once the scroll passes the combined height of image, title and
     * icon row. Example: 600 + 80 + 50 = 730, so scrollY 731 shows it, 729 hides it, and exactly
     * 730 leaves it as it was.
     */
    @Override
    public void onScrollChanged(ScrollView watchingObservableView, int x, int scrollY, int oldX, int oldY) {
        if (scrollY > (imgMain.getHeight() + ctxtDetailTitle.getHeight() + layoutIcons.getHeight())) {
            ctxtActionBarTitle.setVisibility(View.VISIBLE);
        }
        if (scrollY < (imgMain.getHeight() + ctxtDetailTitle.getHeight() + layoutIcons.getHeight())) {
            ctxtActionBarTitle.setVisibility(View.GONE);
        }
    }


    /**
     * The close button becomes visible only after the webview dialog opens, so the dialog already
     * exists here.
     */
    @OnClick(R.id.imgCloseFullScreen)
    public void exitFull() {

        closeFullscreenWebviewDialog();
    }

    @OnClick(R.id.layoutFullScreen)
    public void fullScreenLayoutWebviewClicked() {
        expandPlayerWebView();
    }

    /**
     * Toggles on the webviewFullscreen flag, so one tap target both opens and closes.
     */
    private void expandPlayerWebView() {
        if (!webviewFullscreen) {
            openFullscreenWebviewDialog();
        } else {
            closeFullscreenWebviewDialog();
        }
    }

    /**
     * Requests landscape, then moves webViewVideo out of frameWebviewPlayer into a reusable
     * fullscreen dialog. The removal must come first so the view has no parent when it is added.
     */
    private void openFullscreenWebviewDialog() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        if (webviewFullscreenDialog == null)
            webviewFullscreenDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
                @Override
                public void onBackPressed() {
                    if (webviewFullscreen)
                        closeFullscreenWebviewDialog();
                    super.onBackPressed();
                }
            };
        ((FrameLayout) findViewById(R.id.frameWebviewPlayer)).removeView(webViewVideo);
        webviewFullscreenDialog.addContentView(webViewVideo, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webviewFullscreen = true;
        webviewFullscreenDialog.show();
        // Shows the close overlay, which exitFull uses to leave fullscreen.
        imgCloseFullScreen.setVisibility(View.VISIBLE);
    }

    private void reloadWebView() {
        // After a 10 ms delay, clears the web view's content and requests a new layout pass.
        webViewVideo.postDelayed(new Runnable() {
            @Override
            public void run() {
                webViewVideo.clearView();
                webViewVideo.requestLayout();
            }
        }, 10);
    }

    /**
     * Restores portrait and moves webViewVideo from the dialog back into frameWebviewPlayer. The
     * flag is cleared before dismissing, so the back handler does not close twice.
     */
    private void closeFullscreenWebviewDialog() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ((ViewGroup) webViewVideo.getParent()).removeView(webViewVideo);
        ((FrameLayout) findViewById(R.id.frameWebviewPlayer)).addView(webViewVideo);
        webviewFullscreen = false;
        webviewFullscreenDialog.dismiss();
        imgCloseFullScreen.setVisibility(View.GONE);
    }
}
