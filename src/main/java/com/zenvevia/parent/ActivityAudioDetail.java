/*
 * Shows one audio item's detail screen: a header filled from the Audio passed in the launching
 * intent, a body and author block loaded from the server, an ExoPlayer with a control view, and
 * buttons to favourite, share and download the file. The player plays the downloaded file when one
 * exists and otherwise streams from the server. Its position and play state are kept in fields
 * across release and rebuild; it is released in onPause or onStop depending on API level and
 * rebuilt in onResume. Download progress and completion come in through NotificationCenter events,
 * observed only between onResume and onPause.
 */
package com.zenvevia.parent;

import android.Manifest;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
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
import com.zenvevia.dialog.DialogNetworkMissed;
import com.zenvevia.helper.CalendarTool;
import com.zenvevia.helper.CommonHelper;
import com.zenvevia.helper.ConnectionManager;
import com.zenvevia.helper.FileHelper;
import com.zenvevia.helper.FileLog;
import com.zenvevia.helper.NotificationCenter;
import com.zenvevia.helper.UserHelper;
import com.zenvevia.helper.downloader.DownloadHelper;
import com.zenvevia.networking.NetworkRequest;
import com.zenvevia.parent.Holder.Favorite;
import com.zenvevia.parent.models.ActivityParent;
import com.zenvevia.parent.models.Audio;
import com.zenvevia.parent.retro.RequestHelper;
import com.zenvevia.parent.retro.holders.AudioDetailRequest;
import com.zenvevia.parent.retro.holders.SimpleRequest;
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
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

public class ActivityAudioDetail extends ActivityParent implements ScrollViewListener, NotificationCenter.NotificationCenterDelegate {

    /**
     * The item shown on this screen, read from the intent in onCreate; it may stay null when the
     * extra is missing, and most handlers check for that before using it.
     */
    Audio audio;

    private static final String TAG = "ActivityVideoDetail";

    @BindView(R.id.ctxtDetailTitle)
    CustomTextView ctxtDetailTitle;

    @BindView(R.id.ctxtInfo)
    CustomTextView ctxtInfo;


    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;


    @BindView(R.id.ctxtUserName)
    CustomTextView ctxtUserName;

    @BindView(R.id.imgUser)
    ImageView imgUser;

    @BindView(R.id.ctxtArticleViews)
    CustomTextView ctxtArticleViews;

    @BindView(R.id.ctxtArticleDate)
    CustomTextView ctxtArticleDate;

    @BindView(R.id.webviewBlogContent)
    CustomWebview webviewBlogContent;

    @BindView(R.id.publishedById)
    ViewGroup publishedById;


    @BindView(R.id.layoutUnderWebView)
    ViewGroup layoutUnderWebView;

    @BindView(R.id.progressLoading)
    ProgressLoading progressLoading;

    @BindView(R.id.activity_detail_scroll)
    ObservableScrollView mObservableScrollView;

    @BindView(R.id.frameMainPlayer)
    FrameLayout frameMainPlayer;

    @BindView(R.id.actionBarBack)
    ViewGroup actionBarBack;

    @BindView(R.id.layoutIcons)
    ViewGroup layoutIcons;

    @BindView(R.id.controlerAudio)
    PlayerControlView playerControlView;

    @BindView(R.id.txtProgress)
    TextView txtProgress;

    @BindView(R.id.imgDownload)
    ImageView imgDownload;

    @BindView(R.id.imgFave)
    ImageView imgFave;

    @BindView(R.id.imgMainArticle)
    ImageView imgMain;

    DialogNetworkMissed networkMissedDialog;

    SimpleExoPlayer player;

    /**
     * Playback state saved by releasePlayer and read back when the player is built again, so
     * playback resumes where it stopped.
     */
    long playbackPosition = 0;
    int currentWindowIndex = 0;
    private boolean playWhenReady = true;

    @OnClick(R.id.imgFave)
    public void faveClicked() {

        // Sends "0" when the item is already a favourite and "1" otherwise, so the request asks
        // the server for the flipped state; for example isFave() true sends fave=0.
        if (UserHelper.isLoginAndRedirectIfNot()) {

            AndroidNetworking.get("https://media.example/" + "api/v1/parent/toogleFave")

                    .addHeaders(RequestHelper.headerApiToken("favorite"))
                    .addQueryParameter("type", "" + Favorite.typeAudio)
                    .addQueryParameter("id", audio.getId() + "")
                    .addQueryParameter("fave", audio.isFave() ? "0" : "1")
                    .build()

                    .getAsObject(SimpleRequest.class, new ParsedRequestListener<SimpleRequest>() {
                        // A failed request leaves both the local flag and the icon unchanged.
                        @Override
                        public void onError(ANError anError) {

                        }

                        @Override
                        public void onResponse(SimpleRequest favoriteRequest) {


                            // The local flag and icon are flipped only after the server reports
                            // success, keeping them in step with the server; from the example
                            // above the flag becomes 0 and the unselected icon is shown.
                            if (NetworkRequest.isSuccessFullRerquest(favoriteRequest.error)) {


                                int fave = audio.isFave() ? 0 : 1;
                                audio.setIsFave(fave);
                                updatefave(fave != 0);
                            }


                        }

                    });
        }

    }

    /**
     * The query value and the header key are both built from the field audio's id, so the refresh
     * listener's call with 0 reloads the same item.
     */
    private void getAudioDetail(int id) {

        // The loading view stays up until a response brings an audio object; an error or an
        // exception switches it to the error state instead.
        progressLoading.showLoading(0, null);

        AndroidNetworking.get("https://media.example/" + "api/v1/parent/audioDetail")

                .addHeaders(RequestHelper.headerApiToken("audioDetail" + audio.getId()))

                .addQueryParameter("id", audio.getId() + "")

                .setTag(this)
                .build()

                .getAsObject(AudioDetailRequest.class, new ParsedRequestListener<AudioDetailRequest>() {
                    @Override
                    public void onError(ANError anError) {

                        progressLoading.showError(0, null);

                    }

                    @Override
                    public void onResponse(AudioDetailRequest response) {

                        String desc;

                        try {

                            // This local variable shadows the field; only the favourite flag is
                            // copied back into the field, the rest only fills views.
                            Audio audio = response.getAudio();

                            if (audio != null) {

                                progressLoading.hideLoading();

                                webviewBlogContent.setVisibility(View.VISIBLE);
                                desc = audio.getDesc();

                                // Relative links in the server HTML resolve against the media host
                                // because it is passed as the base URL.
                                webviewBlogContent.loadWithBaseUrl("https://media.example/", desc);

                                ctxtArticleViews.setText(audio.getView_count() + "");

                                // The view returns to the top because the body and its height have
                                // just been replaced.
                                mObservableScrollView.scrollTo(0, 0);

                                ActivityAudioDetail.this.audio.setIsFave(audio.getIsFave());

                                updatefave(ActivityAudioDetail.this.audio.isFave());

                            }

                            // The author block stays hidden unless the response includes a user,
                            // so an item without one shows only the header and body.
                            HoldUser user = response.getUser();

                            if (user != null) {

                                Glide.with(ActivityAudioDetail.this.getApplicationContext())
                                        .load(Uri.parse("https://media.example/" + user.getImage()))
                                        .apply(new RequestOptions().placeholder(R.drawable.placeholder_images).circleCrop())
                                        .into(imgUser);

                                String name = user.getName() + " " + user.getFamily();

                                ctxtUserName.setText(name);

                                // Info is set only when present, so an earlier value stays on
                                // screen when a later response has none.
                                if (user.getInfo() != null)
                                    ctxtInfo.setText(user.getInfo());

                                publishedById.setVisibility(View.VISIBLE);

                            }

                        } catch (Exception e) {

                            progressLoading.showError(0, null);

                            FileLog.e(TAG, Thread.currentThread().getStackTrace()[2].getLineNumber() + " : " + e.getMessage());

                        }

                    }
                });

    }

    /**
     * Below Android M storage permission is granted at install time, so only newer versions check
     * it at run time.
     */
    private boolean hasPermissionStorage() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Fills the header from the intent's data right away, before the detail request returns.
     */
    private void initialArticleItem(Audio audio) {

        Uri imagemain = Uri.parse("https://media.example/" + audio.getImage_main());


        Log.i("log", imagemain.toString());

        ctxtDetailTitle.setText(audio.getTitle());

        setTitleBar(audio.getTitle());

        ctxtArticleViews.setText(audio.getView_count() + "");

        ctxtArticleDate.setText(CalendarTool.iranianDateFromCreated_at(audio.getCreated_at()));

        showImage(imagemain);

    }

    /**
     * Saves position, window and play-when-ready before releasing, so the next initializePlayer
     * can seek back to them.
     */
    private void releasePlayer() {

        if (player != null) {

            playbackPosition = player.getCurrentPosition();
            currentWindowIndex = player.getCurrentWindowIndex();
            playWhenReady = player.getPlayWhenReady();


            FileLog.i(TAG, Thread.currentThread().getStackTrace()[2].getLineNumber()+" : "+"currentWindow " + currentWindowIndex + " playBackPos " + playbackPosition);


            // The listener is removed before release and the reference cleared, so onResume sees
            // null and builds a new player.
            player.removeListener(componentListener);
            player.release();
            player = null;
        }
    }

    private void showImage(Uri imagemain) {

        Glide.with(this).load(imagemain).apply(new RequestOptions().placeholder(R.drawable.placeholder_images)).into(imgMain);

    }

    /**
     * The dialog's confirm button only dismisses it; no retry is started.
     */
    private void showNetworkmissedDialog() {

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
    }

    /**
     * A downloaded file disables and dims the download button; otherwise the button is enabled at
     * full opacity. The progress text is hidden in both cases.
     */
    private void updateButtonState() {

        if (FileHelper.getInstance().fileMessageExist(audio)) {

            imgDownload.setClickable(false);
            imgDownload.setAlpha(0.5f);
            imgDownload.setImageResource(R.drawable.ic_download_trans);

        } else {

            imgDownload.setClickable(true);
            imgDownload.setAlpha(1f);

        }

        txtProgress.setVisibility(View.INVISIBLE);

    }

    private void updatefave(boolean fave) {

        imgFave.setImageResource(fave ? R.drawable.ic_faves_selected : R.drawable.ic_faves);

    }

    /**
     * Events carry the Audio as args[0]; progress events also carry the percentage as args[1].
     */
    @Override
    public void didReceivedNotification(int id, Object... args) {

        Audio audio = null;

        if (id == NotificationCenter.FileDownloadProgressChanged) {

            try {

                Object object = args[0];


                if (object instanceof Audio) {

                    audio = (Audio) object;

                    // Events for other downloads are ignored by comparing the download ids of this
                    // screen's item and the event's item.
                    if (audio != null)
                        if (DownloadHelper.getDownloadedIByMessage(this.audio) == DownloadHelper.getDownloadedIByMessage(audio)) {
                            // A value of 42.5 shows as "42.50%"; formatting uses the default
                            // locale, so the decimal mark may differ. A non-numeric args[1] throws
                            // and is caught below.
                            txtProgress.setText(String.format("%.2f", args[1]) + "%");
                        }


                }


            } catch (Exception e) {
                FileLog.e(TAG, Thread.currentThread().getStackTrace()[2].getLineNumber() + " : " + e.getMessage());
            }

        } else if (id == NotificationCenter.FileDownloadError) {

            // download errors need no handling here

        } else if (id == NotificationCenter.FileDownloadCompleted) {

            try {

                Object object = args[0];


                if (object instanceof Audio) {


                    audio = (Audio) object;

                    // On completion the button state is refreshed, which disables the button now
                    // that the file exists.
                    if (audio != null)
                        if (DownloadHelper.getDownloadedIByMessage(this.audio) == DownloadHelper.getDownloadedIByMessage(audio))
                            updateButtonState();

                }

            } catch (Exception e) {
                FileLog.e(TAG, Thread.currentThread().getStackTrace()[2].getLineNumber() + " : " + e.getMessage());

            }
        }

    }

    /**
     * Builds a player only when none exists; otherwise it restores the saved play state and nudges
     * the position forward by one millisecond.
     */
    public void initializePlayer() {

        Uri uri = null;

        if (player == null) {

            // A new listener is made for each player so releasePlayer removes the same instance
            // that was added.
            componentListener = new ComponentListener();

            FileLog.i(TAG, Thread.currentThread().getStackTrace()[2].getLineNumber()+" :"+"initializePlayer ");

            AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();

            DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);

            player = new SimpleExoPlayer.Builder(ApplicationLoader.applicationContext).setTrackSelector(trackSelector).build();

            player.addListener(componentListener);

            player.seekTo(playbackPosition);

            // A newly built player starts paused whatever the saved playWhenReady was; the user
            // starts playback from the control view.
            player.setPlayWhenReady(false);

            // Seeks to the saved window and position, which are zero on the first build.
            player.seekTo(currentWindowIndex, playbackPosition);

            FileLog.i(TAG, Thread.currentThread().getStackTrace()[2].getLineNumber()+" : "+"OnResume currentWindow " + currentWindowIndex + " playbackPosition " + playbackPosition);


            if (audio != null) {

                // The stream URL is the default; it is replaced below by the local path when the
                // file has already been downloaded.
                uri = Uri.parse("https://media.example/" + audio.getAudio_url());

                if (FileHelper.getInstance().fileMessageExist(audio)) {

                    // Without storage permission the user is told and asked for it, but the local
                    // path is still used below.
                    if (!hasPermissionStorage()) {

                        Toast.makeText(this, getResources().getString(R.string.pleaseAddStoragePermissin), Toast.LENGTH_LONG).show();

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 19);

                    }


                    uri = Uri.parse(FileHelper.getInstance().getDownloadedPathMessage(audio));

                }

            }

            MediaSource mediaSource = buildMediaSource(uri);


            // With resetPosition and resetState false, the position sought above is kept through
            // preparation.
            player.prepare(mediaSource, false, false);

            player.seekTo(player.getCurrentPosition() + 1);

            // Linking the control view last means the user only gets controls for a prepared
            // player.
            playerControlView.setPlayer(player);

        }
        else {

            player.setPlayWhenReady(playWhenReady);

            player.seekTo(playbackPosition + 1);

        }
    }

    /**
     * The progressive source reads a whole file, and the default data source handles both the http
     * URL and the local file path, so one builder serves both cases.
     */
    private MediaSource buildMediaSource(Uri uri) {
        return new ProgressiveMediaSource.Factory(
                new DefaultDataSourceFactory(this, Util.getUserAgent(this, ApplicationLoader.applicationContext.getPackageName())))
                .createMediaSource(MediaItem.fromUri(uri));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_detail_audio);

        ButterKnife.bind(this);

        webviewBlogContent.setVisibility(View.GONE);

        // imgShare and ctxtActionBarTitle are not declared here; they come from the parent
        // activity.
        imgShare.setVisibility(View.VISIBLE);

        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {

            // The item arrives as a Serializable extra under "audio"; without it nothing is
            // loaded, but the listeners below are still set.
            audio = (Audio) bundle.getSerializable("audio");

            if (audio != null) {

                initialArticleItem(audio);

                getAudioDetail(audio.getId());

            }

        }


        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Refresh hides the body and author block and stops the swipe spinner at once,
                // leaving progressLoading to show the reload.
                publishedById.setVisibility(View.GONE);

                webviewBlogContent.setVisibility(View.GONE);

                swipeRefreshLayout.setRefreshing(false);

                getAudioDetail(0);

            }
        });

        ctxtActionBarTitle.setVisibility(View.GONE);


        mObservableScrollView.setScrollViewListener(this);

        // Sets the download button from whether the file already exists when the screen opens.
        updateButtonState();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Before Android N the activity is not visible once paused, so the player is released
        // here; from N on onStop does it, because the screen can stay visible while paused in
        // multi-window mode.
        if (Util.SDK_INT < Build.VERSION_CODES.N) {
            releasePlayer();
        }

        // Observers are removed here and added in onResume, so download events reach this screen
        // only while it is in the foreground.
        NotificationCenter.getInstance().removeObserver(this, NotificationCenter.FileDownloadCompleted);
        NotificationCenter.getInstance().removeObserver(this, NotificationCenter.FileDownloadError);
        NotificationCenter.getInstance().removeObserver(this, NotificationCenter.FileDownloadProgressChanged);

    }

    /**
     * Created in initializePlayer and removed in releasePlayer; null until the first player is
     * built.
     */
    private ComponentListener componentListener;


    @Override
    protected void onResume() {
        super.onResume();

        // A player kept through onPause (API N and above) is reused with its saved play state;
        // otherwise a new one is built.
        if (player != null) {

            player.seekTo(player.getCurrentPosition() + 1);

            player.setPlayWhenReady(playWhenReady);

        } else {


            initializePlayer();

        }

        NotificationCenter.getInstance().addObserver(this, NotificationCenter.FileDownloadCompleted);
        NotificationCenter.getInstance().addObserver(this, NotificationCenter.FileDownloadError);
        NotificationCenter.getInstance().addObserver(this, NotificationCenter.FileDownloadProgressChanged);

    }

    @Override
    public void onScrollChanged(ScrollView scrollView, int l, int t, int oldl, int oldt) {

        // The action bar title shows once the scroll passes the image, title and icon row. With
        // heights 600, 100 and 80 the limit is 780: t=800 shows it, t=700 hides it, and t=780
        // leaves it unchanged.
        if (t > imgMain.getHeight() + ctxtDetailTitle.getHeight() + layoutIcons.getHeight()) {

            ctxtActionBarTitle.setVisibility(View.VISIBLE);

        }

        if (t < imgMain.getHeight() + ctxtDetailTitle.getHeight() + layoutIcons.getHeight()) {

            ctxtActionBarTitle.setVisibility(View.GONE);

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (Util.SDK_INT >= Build.VERSION_CODES.N) {
            releasePlayer();
        }
    }

    @OnClick(R.id.imgShare)
    @Optional
    public void shareVideoLink() {


        if (audio != null) {


            // The shared text is the localized prompt, a newline, then the item's link, with the
            // title as subject.
            CommonHelper.shareText(this, getString(R.string.shareTextAudio) + "\n" + audio.getAudioLink(), audio.getTitle());


        }
    }

    /**
     * Toggles the download: pauses it when running, otherwise starts it after checking permission
     * and the network.
     */
    @OnClick(R.id.imgDownload)
    public void startPauseDownload() {

        // Without permission the click only asks for it; the user must press again after granting.
        if (!hasPermissionStorage()) {

            Toast.makeText(this, getResources().getString(R.string.pleaseAddStoragePermissin), Toast.LENGTH_LONG).show();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 19);

            return;
        }

        if (audio == null)
            return;

        if (DownloadHelper.isDownloading(audio)) {
            // download is started and needs to be paused
            DownloadHelper.pauseDownload(audio);
            // On pause the progress text is hidden and the icon goes back to the download image.
            txtProgress.setVisibility(View.INVISIBLE);
            imgDownload.setImageResource(R.drawable.ic_download_trans);

        } else {
            if (!ConnectionManager.isNetworkOnline()) {

                showNetworkmissedDialog();

                return;

            }

            if (!ConnectionManager.isNetworkOnline()) {

                showNetworkmissedDialog();

                return;

            }

            // The pause icon and progress text show that a download is running; progress events
            // then update the text.
            imgDownload.setImageResource(R.drawable.ic_pause_trans);

            DownloadHelper.startDownload(audio);

            txtProgress.setVisibility(View.VISIBLE);


        }

    }

    /**
     * Only logs player state changes; playback behaviour does not depend on it.
     */
    private class ComponentListener implements Player.EventListener {

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            String stateString;
            // Each state becomes a fixed-width label so the log lines align; values outside the
            // four states log as unknown.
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

        /**
         * Loading changes need no handling; the method is empty.
         */
        @Override
        public void onLoadingChanged(boolean isLoading) {


        }
    }


}
