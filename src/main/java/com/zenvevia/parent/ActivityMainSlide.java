/*
 * Shows the main screen: an auto-advancing slide pager, three horizontal rows of articles, audios
 * and videos, and a right-hand drawer menu. onCreate binds the views and builds every adapter over
 * the activity's own lists, then fetches the main page once. The response is appended into those
 * same lists and each adapter is told to redraw. Pull-to-refresh empties the lists and fetches
 * again. Auto-scroll runs through a Handler and Runnable pair that runnable() recreates. onPause
 * removes pending runs and onResume posts them again. onResume also rebuilds the drawer menu.
 */
package com.zenvevia.parent;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.zenvevia.R;
import com.zenvevia.helper.CommonHelper;
import com.zenvevia.helper.ValidHelper;
import com.zenvevia.parent.Holder.HoldMenuMain;
import com.zenvevia.parent.adapters.AdapterMAinPAgeAudios;
import com.zenvevia.parent.adapters.AdapterMAinPageAerticles;
import com.zenvevia.parent.adapters.AdapterMainPageVideos;
import com.zenvevia.parent.adapters.AdapterMenuRightMain;
import com.zenvevia.parent.adapters.AdapterSlideMain;
import com.zenvevia.parent.models.ActivityParent;
import com.zenvevia.parent.models.Article;
import com.zenvevia.parent.models.Audio;
import com.zenvevia.parent.models.Video;
import com.zenvevia.parent.retro.RequestHelper;
import com.zenvevia.parent.retro.holders.MainPageRequest;
import com.zenvevia.parent.retro.holders.Slides;
import com.zenvevia.views.CustomViewPager;
import com.zenvevia.views.PageIndicator;
import com.zenvevia.views.ProgressLoading;

import java.util.ArrayList;

public class ActivityMainSlide extends ActivityParent {

    @BindView(R.id.scrollViewMain)
    NestedScrollView scrollView;
    @BindView(R.id.view_pager_slideshowmain)
    CustomViewPager viewPager;
    @BindView(R.id.page_indic_slideshowmain)
    PageIndicator pageIndicator;
    @BindView(R.id.recclerMenuMain)
    RecyclerView recclerMenuMain;
    /**
     * Passed to the slide adapter and read by the auto-scroll runnable for its wrap point.
     * getMainPageItems fills it and refresh empties it, both in place.
     */
    ArrayList<Slides> slides = new ArrayList<>();
    AdapterMenuRightMain menuRightAdapter;
    /**
     * Rebuilt by setUpMenuRight on every onResume.
     */
    ArrayList<HoldMenuMain> menuItems;
    @BindView(R.id.action_bar_main)
    ViewGroup actionBarMain;
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    boolean drawerOpen;
    @BindView(R.id.imgMenuDrawer)
    ImageView imgMenuDrawer;
    private static final String TAG = "ActivirtMainSide";
    /**
     * Milliseconds between automatic page changes, so 5 seconds. The same delay applies after the
     * user drags the pager.
     */
    private static final long ANIM_VIEWPAGER_DELAY = 5000;
    boolean userTouching;
    /**
     * Handler and runnable are replaced together by runnable(). Both stay null until slideShow
     * runs during onCreate, which onResume relies on.
     */
    private Handler handler;
    private Runnable animateViewPager;
    AdapterSlideMain slideAdapter;
    @BindView(R.id.recycler_articles)
    RecyclerView recyclerArticles;
    AdapterMAinPageAerticles articlesAdapter;
    /**
     * Like the other item lists, this is handed to its adapter at setup and only ever changed in
     * place, never reassigned.
     */
    ArrayList<Article> articles = new ArrayList<>();
    @BindView(R.id.recycler_recent_videos)
    RecyclerView recyclerVideos;
    AdapterMainPageVideos videosAdapter;
    ArrayList<Video> videos = new ArrayList<>();
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    public static final String SHARED_ELEMENT_COVER = "cover";
    public static final String EXTRA_PRODUCT = "product";
    public static final String EXTRA_MOVIE_POSITION = "movie_position";
    /**
     * Key for the int[] screen point that startDetailActivityByAnimation sends.
     */
    public static final String EXTRA_MOVIE_LOCATION = "view_location";
    @BindView(R.id.recycler_audios)
    RecyclerView recyclerAudio;
    ArrayList<Audio> audios = new ArrayList<>();
    AdapterMAinPAgeAudios audiosAdapter;
    @BindView(R.id.loadingProgress)
    ProgressLoading loadingProgress;

    /**
     * Fetches slides, articles, audios and videos in a single GET and appends them to the lists
     * the adapters were built on.
     */
    private void getMainPageItems() {
        // The loading view appears before the request. Only a successful response hides it; every
        // failure path turns it into the error state.
        loadingProgress.showLoading(0, null);
        // The auth header comes from RequestHelper for the mainPage call, and the body is parsed
        // into MainPageRequest.
        AndroidNetworking.get("https://app.example/api/v1/parent/mainpage")
                .addHeaders(RequestHelper.headerApiToken("mainPage")).build().
                getAsObject(MainPageRequest.class, new ParsedRequestListener<MainPageRequest>() {
                @Override
                public void onResponse(MainPageRequest mainPageResponse) {
                    // Any exception while reading the response is caught and shown as the error
                    // state. Examples are a null response, or a null list passed to addAll, which
                    // throws.
                    try {
                        // Success is decided from the response's error field alone, before the
                        // data is read.
                        if (ValidHelper.isSuccessFullResponseWeb(mainPageResponse.getError())) {
                            loadingProgress.hideLoading();
                            loadingProgress.setVisibility(View.GONE);
                            MainPageRequest.DataResponse data = mainPageResponse.getData();
                            // A null data block leaves the lists untouched, but the loader is
                            // already hidden.
                            if (data != null) {
                                //slides
                                slides.addAll(data.getSlides());
                                // Items are appended, not replaced. Refresh clears the lists
                                // first, so each fetch starts from empty and does not duplicate
                                // items.
                                articles.addAll(data.articles);
                                audios.addAll(data.audios);
                                videos.addAll(data.videos);
                                articlesAdapter.notifyDataSetChanged();
                                audiosAdapter.notifyDataSetChanged();
                                videosAdapter.notifyDataSetChanged();
                                slideAdapter.notifyDataSetChanged();

                            }
                        } else {
                            loadingProgress.showError(0, null);
                        }
                    } catch (Exception e) {
                        loadingProgress.showError(0, null);
                        Log.e(TAG, Thread.currentThread().getStackTrace()[2].getLineNumber() + " : " + e.getMessage());
                    }

                }

                @Override
                public void onError(ANError anError) {
                    // A network or parse failure leaves the lists as they were and shows the error
                    // state.
                    loadingProgress.showError(0, null);
                    Log.e(TAG, Thread.currentThread().getStackTrace()[2].getLineNumber() + " : " + anError.getMessage());
                }
            });
    }

    /**
     * Must run before getMainPageItems because the response handler calls notifyDataSetChanged on
     * these adapters. A null adapter there would throw inside the try and show the error state.
     */
    private void initialRecyclerAndAdapter() {
        //slide show
        slideShow(slides);
        //article
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true);

        // Each row gets its own horizontal manager with reverseLayout true, so items start from
        // the end edge. A layout manager cannot be attached to two RecyclerViews, hence three
        // managers.
        articlesAdapter = new AdapterMAinPageAerticles(articles, this, new AdapterMAinPageAerticles.OnArticleClick() {
            @Override
            public void articleSelected(Article article, View v, int position, float clickPointX, float clickPointY) {
                // The tap point is passed along for the pre-Lollipop animation path.
                showArticleDetail(article, v, position, clickPointX, clickPointY);
            }
        });
        recyclerArticles.setLayoutManager(layoutManager);
        recyclerArticles.setAdapter(articlesAdapter);

        LinearLayoutManager layoutManagerAudio = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true);
        audiosAdapter = new AdapterMAinPAgeAudios(audios, this, new AdapterMAinPAgeAudios.AudioOnClickListener() {
            @Override
            public void selectedAudio(Audio audio) {
                Intent showAudio = new Intent(ActivityMainSlide.this, ActivityAudioDetail.class);
                // The audio and video detail screens get position 0 whichever row was tapped.
                showAudio.putExtra("position", 0);
                showAudio.putExtra("audio", audio);
                ActivityMainSlide.this.startActivity(showAudio);
            }
        });
        recyclerAudio.setLayoutManager(layoutManagerAudio);
        recyclerAudio.setAdapter(audiosAdapter);
        LinearLayoutManager layoutManagerVideos = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true);
        videosAdapter = new AdapterMainPageVideos(videos, this, new AdapterMainPageVideos.VideoOnClickListener() {
            @Override
            public void selectedVideo(Video video) {
                Intent showVideo = new Intent(ActivityMainSlide.this, ActivityVideoDetail.class);
                showVideo.putExtra("position", 0);
                showVideo.putExtra("video", video);
                ActivityMainSlide.this.startActivity(showVideo);
            }
        });
        recyclerVideos.setLayoutManager(layoutManagerVideos);
        recyclerVideos.setAdapter(videosAdapter);


    }

    /**
     * Rebuilds the drawer list and a new adapter from scratch. Because onResume calls it, each
     * resume replaces the previous adapter.
     */
    private void setUpMenuRight() {
// right menu
        LinearLayoutManager layoutManagerMenu = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recclerMenuMain.setLayoutManager(layoutManagerMenu);
        menuItems = new ArrayList<>();
        // Order matters. Index 0 comes from the no-arg constructor and index 4 is null, which the
        // adapter draws as a border row.
        menuItems.add(new HoldMenuMain());
        menuItems.add(new HoldMenuMain(AdapterMenuRightMain.Videos, getString(R.string.videos), R.drawable.ic_videos_dark));
        menuItems.add(new HoldMenuMain(AdapterMenuRightMain.Audios, getString(R.string.audios), R.drawable.ic_audios_dark));
        menuItems.add(new HoldMenuMain(AdapterMenuRightMain.Articles, getString(R.string.articles), R.drawable.ic_articles_dark));
        menuItems.add(null);
        menuItems.add(new HoldMenuMain(AdapterMenuRightMain.Contact, getString(R.string.ContactUs), R.drawable.ic_action_call));
        menuItems.add(new HoldMenuMain(AdapterMenuRightMain.QUESTIONS, getString(R.string.Questions), R.drawable.ic_info_dark));
        //menu items
        menuRightAdapter = new AdapterMenuRightMain(this, menuItems, R.layout.item_menu_drawer, new AdapterMenuRightMain.MenuRightInterface() {
            @Override
            public void loginClicked() {

            }

            // The value is compared with AdapterMenuRightMain's constants, the same ones the items
            // were tagged with above. A value matching none of them starts nothing, but the drawer
            // still closes.
            @Override
            public void itemClicked(int itemPosition) {
                if (itemPosition == AdapterMenuRightMain.SupportAndAbout) {
                    Intent about = new Intent(ActivityMainSlide.this, ActivityAbout.class);
                    ActivityMainSlide.this.startActivity(about);
                } else if (itemPosition == AdapterMenuRightMain.Articles) {
                    Intent artciles = new Intent(ActivityMainSlide.this, ActivityArticleList.class);
                    ActivityMainSlide.this.startActivity(artciles);
                } else if (itemPosition == AdapterMenuRightMain.Audios) {
                    Intent audios = new Intent(ActivityMainSlide.this, ActivityListAudios.class);
                    ActivityMainSlide.this.startActivity(audios);
                } else if (itemPosition == AdapterMenuRightMain.Videos) {
                    Intent videos = new Intent(ActivityMainSlide.this, ActivityListVideos.class);
                    ActivityMainSlide.this.startActivity(videos);
                } else if (itemPosition == AdapterMenuRightMain.Contact) {
                    Intent contact = new Intent(ActivityMainSlide.this, ActivityContactUs.class);
                    ActivityMainSlide.this.startActivity(contact);
                } else if (itemPosition == AdapterMenuRightMain.QUESTIONS) {
                    ActivityMainSlide.this.startActivity(new Intent(ActivityMainSlide.this, ActivityQuestions.class));
                }

                // The drawer closes after every choice, so returning from the opened screen shows
                // the main page.
                drawerLayout.closeDrawer(Gravity.RIGHT);

            }


        });
        recclerMenuMain.setAdapter(menuRightAdapter);
    }

    /**
     * From Lollipop (API 21) on, the tapped view is handed to a shared-element transition. Older
     * versions send the tap point on screen as an extra instead.
     */
    private void showArticleDetail(Article article, View v, int position, float clickPointX, float clickPointY) {
        Intent showArtcile = new Intent(this, ActivityArticleDetail.class);
        showArtcile.putExtra("position", position);
        showArtcile.putExtra("article", article);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            startDetailActivityBySharedElements(v, position, showArtcile);
        } else {
            startDetailActivityByAnimation(v, (int) clickPointX, (int) clickPointY, showArtcile);
        }
    }

    /**
     * Keeps the indicator on the page the pager has selected. The other callbacks do nothing.
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            pageIndicator.setCurrentItem(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    // slide show code
    @SuppressLint("ClickableViewAccessibility")
    private void slideShow(ArrayList<Slides> sl) {
        // The pager and the indicator each get their own listener instance.
        pageIndicator.setOnPageChangeListener(new PageChangeListener());
        viewPager.setOnPageChangeListener(new PageChangeListener());
        // requestDisallowInterceptTouchEvent(true) stops the scroll view and swipe-refresh parents
        // from taking the gesture, so horizontal drags page the slides.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE: {
                        // Each move event resets the timer. The pending run is removed from the
                        // current handler, runnable() builds a new pair, and the first run is
                        // posted 5000 ms out. So auto-scroll resumes 5 seconds after the last
                        // move.
                        userTouching = true;
                        handler.removeCallbacks(animateViewPager);//stop auto-scroll
                        runnable(slides.size());
                        handler.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY);   //resume auto-scroll
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        break;
                    }
                }
                // Returning false lets the pager handle the event itself as well.
                return false;
            }

        });

        // Tapping a slide opens its URL through CommonHelper.
        slideAdapter = new AdapterSlideMain(ActivityMainSlide.this, sl, false, slide -> CommonHelper.openUrl(slide.getUrl()));
        viewPager.setAdapter(slideAdapter);
        pageIndicator.setViewPager(viewPager);
        slideAdapter.notifyDataSetChanged();
        pageIndicator.notifyDataSetChanged();
        // The first pair is replaced by the second call before anything is posted. So after setup
        // exactly one run is pending, 5000 ms out, on the newest handler.
        runnable(sl.size());
        handler.removeCallbacks(animateViewPager); //stop auto-scroll
        runnable(slides.size());
        handler.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY); //resume auto-scroll
    }

    private void startDetailActivityByAnimation(View v, int clickX, int clickY, Intent showArtcile) {
        int[] viewLocation = new int[2];
        // Get the x, y location on screen
        v.getLocationOnScreen(viewLocation);
        // clickX and clickY are relative to the tapped view. Adding the view's screen origin gives
        // screen coordinates, e.g. a tap at (20, 30) in a view at (100, 400) sends (120, 430).
        int centerX = clickX + viewLocation[0];
        int centerY = clickY + viewLocation[1];
        showArtcile.putExtra(EXTRA_MOVIE_LOCATION, new int[]{centerX, centerY});
        startActivity(showArtcile);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void startDetailActivityBySharedElements(View v, int position, Intent showArtcile) {
        // The name pairs the tapped view with the called activity's view, e.g. position 3 gives
        // "sharesElementCover3". The views only match when both sides use the same name.
        String transitionName = "sharesElementCover" + position;
        Pair<View, String> pair1 = Pair.create(v, transitionName);
        ActivityOptions options = ActivityOptions
                .makeSceneTransitionAnimation(this, pair1);
        startActivity(showArtcile, options.toBundle());
    }

    @OnClick(R.id.imgMenuDrawer)
    public void drawerChange() {
        // Toggles only the right-hand drawer, the one the menu lives in.
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerOpen = false;
            drawerLayout.closeDrawer(Gravity.RIGHT);
        } else {
            drawerLayout.openDrawer(Gravity.RIGHT);
        }
    }

    /**
     * Like the two handlers below, this starts the full list screen with no extras on every click.
     */
    @OnClick(R.id.ctxtAllArticles)
    public void listArticles() {
        startActivity(new Intent(ActivityMainSlide.this, ActivityArticleList.class));
    }

    @OnClick(R.id.ctxtAllAudios)
    public void listAudios() {
        startActivity(new Intent(ActivityMainSlide.this, ActivityListAudios.class));
    }

    @OnClick(R.id.ctxSeeAllVideos)
    public void listVideos() {
        startActivity(new Intent(ActivityMainSlide.this, ActivityListVideos.class));

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and binding must precede the adapter
        // setup that uses the bound views.
        setContentView(R.layout.activity_main_slide);
        ButterKnife.bind(this);
        initialRecyclerAndAdapter();
        getMainPageItems();
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //called when swipe
                articles.clear();
                // The lists are cleared in place so the adapters holding them see an empty list
                // until getMainPageItems appends fresh data.
                videos.clear();
                slides.clear();
                audios.clear();
                if (articlesAdapter != null)
                    articlesAdapter.notifyDataSetChanged();

                if (audiosAdapter != null)
                    audiosAdapter.notifyDataSetChanged();


                if (videosAdapter != null)
                    videosAdapter.notifyDataSetChanged();


                if (slideAdapter != null)
                    slideAdapter.notifyDataSetChanged();

                // stopping swipe refresh
                swipeRefreshLayout.setRefreshing(false);
                // The new fetch shows its own loading view, which is why the swipe spinner was
                // stopped just before.
                getMainPageItems();

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops auto-scroll while the screen is hidden; otherwise the queued run would keep
        // reposting and changing pages. The null check covers a pause before slideShow has created
        // the handler.
        if (handler != null)
            handler.removeCallbacks(animateViewPager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applies the fade animations to the transition into this screen.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        // Autoplay, stopped in onPause, starts again.
        handler.removeCallbacks(animateViewPager);
        // The pending run is removed first, so a resume never queues two runs, which would advance
        // the pager twice every 5 seconds.
        handler.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY);
        // Strings and icons are read again on each resume as the menu is rebuilt.
        setUpMenuRight();
    }

    /**
     * Each call creates a new Handler and Runnable and drops the previous ones. Callers must
     * remove pending callbacks from the old handler first. The wrap point is read from slides on
     * each run, so slides loaded later are counted.
     */
    public void runnable(int size) {
        // After this call, any run still queued on the old handler can only be removed through
        // that old handler.
        handler = new Handler();
        animateViewPager = new Runnable() {
            public void run() {
                // Wraps from the last index to 0 without animation, e.g. 4 slides: page 3 jumps to
                // 0. Any other page moves forward one with a smooth scroll.
                if (viewPager.getCurrentItem() == slides.size() - 1) {
                    viewPager.setCurrentItem(0);
                } else {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                }
                // Reposts using the handler and animateViewPager fields as they are at run time.
                // The chain therefore continues every 5000 ms until removeCallbacks clears the
                // current runnable.
                handler.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY);
            }
        };
    }
}
