/*
 * Runs the main parent screen: an auto-advancing slide show filled from the main page endpoint, a
 * right-hand drawer menu whose items depend on login and subscription state, and tiles that open
 * list screens. onCreate binds views, builds the slide pager and its autoplay handler over the
 * shared slides list, then requests data. Pull-to-refresh clears that list and requests again.
 * onPause stops autoplay, and onResume restarts it and rebuilds the menu, so the menu reflects
 * changes made on other screens. Back closes an open drawer first; otherwise a second press within
 * 1.5 seconds leaves the screen.
 */
package com.zenvevia.parent;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityOptions;
import android.content.Intent;
import android.net.Uri;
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
import android.widget.LinearLayout;
import android.widget.Toast;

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
import com.zenvevia.Holder.HoldConst;
import com.zenvevia.R;
import com.zenvevia.dialog.DialogConfirmLogOut;
import com.zenvevia.helper.CommonHelper;
import com.zenvevia.helper.FileLog;
import com.zenvevia.helper.Pref;
import com.zenvevia.helper.UserHelper;
import com.zenvevia.helper.ValidHelper;
import com.zenvevia.parent.Holder.HoldMenuMain;
import com.zenvevia.parent.adapters.AdapterMenuRightMain;
import com.zenvevia.parent.adapters.AdapterSlideMain;
import com.zenvevia.parent.models.ActivityParent;
import com.zenvevia.parent.models.Article;
import com.zenvevia.parent.retro.RequestHelper;
import com.zenvevia.parent.retro.holders.MainPageRequest;
import com.zenvevia.parent.retro.holders.Slides;
import com.zenvevia.views.CustomTextView;
import com.zenvevia.views.CustomViewPager;
import com.zenvevia.views.PageIndicator;
import com.zenvevia.views.ProgressLoading;

import java.util.ArrayList;

public class ActivityMainRect extends ActivityParent {


    private static final String TAG = "ActivirtMainSide";
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.drawerLayoutMain)
    LinearLayout drawerLayoutMain;
    @BindView(R.id.txtVersion)
    CustomTextView txtVersion;
    @BindView(R.id.imgMenuDrawer)
    ImageView imgMenuDrawer;
    @BindView(R.id.view_pager_slideshowmain)
    CustomViewPager viewPager;
    @BindView(R.id.page_indic_slideshowmain)
    PageIndicator pageIndicator;
    @BindView(R.id.recclerMenuMain)
    RecyclerView recclerMenuMain;
    @BindView(R.id.loadingProgress)
    ProgressLoading loadingProgress;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.scrollViewMain)
    androidx.core.widget.NestedScrollView scrollView;
    @BindView(R.id.action_bar_main)
    ViewGroup actionBarMain;

    AdapterSlideMain slideAdapter;
    /**
     * getMainPageItems appends to this same list and then notifies slideAdapter, which slideShow
     * built from it, and the autoplay runnable reads its size on each run.
     */
    ArrayList<Slides> slides = new ArrayList<>();

    /**
     * Five seconds between automatic page advances, and after the last drag before autoplay
     * resumes.
     */
    private static final long ANIM_VIEWPAGER_DELAY = 5000;
    private Handler handler;
    private Runnable animateViewPager;
    boolean drawerCloseRequested;
    boolean userScrolling;

    DialogConfirmLogOut logOutDialog;
    AdapterMenuRightMain menuAdapter;
    ArrayList<HoldMenuMain> menuItems;


    /**
     * Shows the loading view and fetches the main page. On success it hides the loading view,
     * stores the remaining days and appends slides. A non-success error field, any exception while
     * handling the response, or a network failure shows the error state instead. Slides are
     * appended, not replaced, so a reload must clear the list first, as the refresh listener does.
     */
    private void getMainPageItems() {
        loadingProgress.showLoading(0, null);
        AndroidNetworking.get("https://api.example/api/v1/parent/mainpage")
                .addHeaders(RequestHelper.headerApiToken("mainPage"))
                .build().getAsObject(MainPageRequest.class, new ParsedRequestListener<MainPageRequest>() {
            @Override
            public void onResponse(MainPageRequest response) {
                try {

                    if (ValidHelper.isSuccessFullResponseWeb(response.getError())) {
                        loadingProgress.hideLoading();
                        loadingProgress.setVisibility(View.GONE);


                        //show rest days
                        Pref.setRestDaysAccount(response.getRestDay());

                        MainPageRequest.DataResponse data = response.getData();
                        // With no data the loading view is already hidden and the slides stay as
                        // they were.
                        if (data != null) {
                            slides.addAll(data.getSlides());
                            slideAdapter.notifyDataSetChanged();
                        }

                    } else
                        loadingProgress.showError(0, null);
                } catch (Exception e) {
                    loadingProgress.showError(0, null);
                    Log.e(TAG, Thread.currentThread().getStackTrace()[2].getLineNumber() + " : " + e.getMessage());
                }
            }

            @Override
            public void onError(ANError anError) {
                loadingProgress.showError(0, null);
                Log.e(TAG, Thread.currentThread().getStackTrace()[2].getLineNumber() + " : " + anError.getMessage());

            }

        });
    }

    /**
     * Builds the slide pager over the still-empty list before the request, so the response only
     * has to append and notify.
     */
    private void initialRecyclerAndAdapter() {
        slideShow(slides);
    }


    /**
     * Rebuilds the item list and adapter from scratch each call. It runs on each resume and after
     * logout, so entries always match the current login and subscription state.
     */
    private void setUpMenuRight() {
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recclerMenuMain.setLayoutManager(llm);

        menuItems = new ArrayList<>();
        menuItems.add(new HoldMenuMain());
        menuItems.add(new HoldMenuMain(AdapterMenuRightMain.Favorites, getString(R.string.faves), R.drawable.ic_fave_menu));

        menuItems.add(new HoldMenuMain(AdapterMenuRightMain.ShareAppLink, getString(R.string.ShareAppLink), R.drawable.ic_share));
        menuItems.add(new HoldMenuMain(AdapterMenuRightMain.Setting, getString(R.string.Setting), R.drawable.ic_setting_dark));
        menuItems.add(new HoldMenuMain(AdapterMenuRightMain.SupportAndAbout, getString(R.string.SupportAndAbout), R.drawable.ic_support));


        // The logout entry exists only while logged in; confirming logout rebuilds the menu, which
        // removes it.
        if (UserHelper.isLogin()) {
            menuItems.add(new HoldMenuMain(AdapterMenuRightMain.LogOut, getResources().getString(R.string.logOut), R.drawable.ic_log_out));
        }

        // With, say, 12 days left the text is the ExtendSubscriber string, a newline, then "12 "
        // and the DaysRest string; with zero or fewer days it is the buySubscriber string.
        if (!UserHelper.isCompleteFreeForBazaar()) {
            String text = "";
            if (Pref.getRestDayAccount() > 0) {
                text = getString(R.string.ExtendSubscriber) + "\n" + Pref.getRestDayAccount() + " " + getString(R.string.DaysRest);
            } else
                text = getString(R.string.buySubscriber);

            menuItems.add(new HoldMenuMain(AdapterMenuRightMain.BuySubscriber, text, R.drawable.ic_dollar));
        }

        menuAdapter = new AdapterMenuRightMain(ActivityMainRect.this, menuItems, R.layout.item_menu_drawer, new AdapterMenuRightMain.MenuRightInterface() {
            @Override
            public void loginClicked() {

            }

            @Override
            public void itemClicked(int type) {

                if (type == AdapterMenuRightMain.SupportAndAbout) {
                    Intent intent = new Intent(ActivityMainRect.this, ActivityAboutSupport.class);
                    startActivity(intent);
                } else if (type == AdapterMenuRightMain.Articles) {
                    listArticles();
                } else if (type == AdapterMenuRightMain.Audios) {
                    listAudios();
                } else if (type == AdapterMenuRightMain.Videos) {
                    listVideos();
                } else if (type == AdapterMenuRightMain.Contact) {
                    Intent intent = new Intent(ActivityMainRect.this, ActivityContactUs.class);
                    startActivity(intent);
                } else if (type == AdapterMenuRightMain.LogOut) {
                    logOutDialog = new DialogConfirmLogOut(ActivityMainRect.this, true, null, new DialogConfirmLogOut.DialogConfirmCancellRegisterDelegate() {
                        @Override
                        public void cancellClicked() {
                            logOutDialog.dismiss();
                        }

                        @Override
                        public void confirmClicked() {
                            // Logs out, then rebuilds the menu so the logout entry disappears
                            // before the dialog is dismissed.
                            UserHelper.logOutInternal();
                            setUpMenuRight();
                            Toast.makeText(ActivityMainRect.this, getString(R.string.successLogOut), Toast.LENGTH_SHORT).show();
                            logOutDialog.dismiss();
                        }
                    });

                    logOutDialog.show();


                } else if (type == AdapterMenuRightMain.Favorites) {

                    // Opens favorites only when isLoginAndRedirectIfNot returns true.
                    if (UserHelper.isLoginAndRedirectIfNot()) {
                        Intent intent = new Intent(ActivityMainRect.this, ActivityFavorites.class);
                        startActivity(intent);
                    }
                } else if (type == AdapterMenuRightMain.Setting) {
                    Intent intent = new Intent(ActivityMainRect.this, ActivitySetting.class);
                    startActivity(intent);
                } else if (type == AdapterMenuRightMain.BuySubscriber) {
                    Intent intent = new Intent(ActivityMainRect.this, ActivityAccountPaySelect.class);
                    startActivity(intent);
                } else if (type == AdapterMenuRightMain.ShareAppLink) {
                    // The shared text is chosen by HoldConst.isBazaar; the title is the same in
                    // both cases.
                    CommonHelper.shareText(ActivityMainRect.this, HoldConst.isBazaar ? getString(R.string.ShareAppLinkContentBazaar) : getString(R.string.ShareAppLinkContent), getString(R.string.ShareAppLink));
                }

                drawerLayout.closeDrawer(Gravity.RIGHT);
            }
        });
        recclerMenuMain.setAdapter(menuAdapter);
    }

    private void setVersion() {
        try {
            txtVersion.setText(getString(R.string.fingilVersion) + " 1.8.0");
        } catch (Exception ignored) {

        }
    }


    @SuppressLint("ClickableViewAccessibility")
    private void slideShow(ArrayList<Slides> slideFromApi) {
        pageIndicator.setOnPageChangeListener(new PageChangeListener());
        viewPager.setOnPageChangeListener(new PageChangeListener());
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Keeps ancestor views such as the scroll view and swipe-refresh layout from
                // taking over the gesture while the pager is touched.
                v.getParent().requestDisallowInterceptTouchEvent(true);

                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        userScrolling = true;
                        // The pending advance is removed from the old handler before runnable
                        // swaps in a new Handler, since the new one could not remove it. Each move
                        // therefore pushes the next advance to five seconds after the latest drag.
                        handler.removeCallbacks(animateViewPager);
                        runnable(slides.size());
                        handler.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY);
                        break;
                }

                // Returning false lets the pager still handle the touch, so manual swiping keeps
                // working.
                return false;
            }
        });
        slideAdapter = new AdapterSlideMain(ActivityMainRect.this, slideFromApi, false,
                new AdapterSlideMain.SlideDelegate() {
                    @Override
                    public void slideClicked(Slides slide) {

                        try {

                            String url = slide.getUrl();
                            if (!url.startsWith("http://") && !url.startsWith("https://"))
                                url = "http://" + url;
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(url));
                            startActivity(browserIntent);
                        } catch (Exception e) {
                            FileLog.e(TAG, Thread.currentThread().getStackTrace()[2].getLineNumber() + " : " + e.getMessage());
                        }
                    }
                });
        viewPager.setAdapter(slideAdapter);
        pageIndicator.setViewPager(viewPager);
        slideAdapter.notifyDataSetChanged();
        pageIndicator.notifyDataSetChanged();

        runnable(slideFromApi.size());

        // Together these leave exactly one pending advance on the current handler, due
        // ANIM_VIEWPAGER_DELAY after setup.
        handler.removeCallbacks(animateViewPager);
        runnable(slides.size());
        handler.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY);

    }

    @Override
    @OnClick(R.id.imgBack)
    public void backPress() {
        finish();
    }


    /**
     * Keeps the page indicator on the pager's selected page; instances are set on both the
     * indicator and the pager, and only page selection is acted on.
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            pageIndicator.setCurrentItem(position);
        }

    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_parent_rasane);
        ButterKnife.bind(this);

        initialRecyclerAndAdapter();
        getMainPageItems();

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                slides.clear();
                if (slideAdapter != null)
                    slideAdapter.notifyDataSetChanged();
                swipeRefreshLayout.setRefreshing(false);
                getMainPageItems();
            }
        });

        setVersion();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (handler != null)
            handler.removeCallbacks(animateViewPager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Replaces the default transition with a fade whenever the screen comes back to the front.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        // Autoplay, stopped in onPause, starts again.
        handler.removeCallbacks(animateViewPager);
        handler.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY);
        // Rebuilt on each resume, so login, logout or a new subscription done elsewhere shows up
        // here.
        setUpMenuRight();
    }


    /**
     * Replaces both handler and animateViewPager on each call. The pager wraps to page 0 when the
     * current item is the last of slides, read on each run. Each run schedules the next one itself.
     */
    public void runnable(final int size) {
        handler = new Handler();
        animateViewPager = new Runnable() {
            public void run() {
                // The jump back to page 0 is unanimated, while each forward step scrolls smoothly.
                if (viewPager.getCurrentItem() == slides.size() - 1) {
                    viewPager.setCurrentItem(0);
                } else {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                }
                handler.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY);
            }
        };
    }

    /**
     * Passes the view's on-screen position offset by width and height as EXTRA_MOVIE_LOCATION. For
     * example, a view at (100, 200) with width 50 and height 80 sends {150, 280}.
     */
    private void startDetailActivityByAnimation(View view, int width, int height, Intent intent) {
        int[] size = new int[]{width, height};
        int[] viewLocation = new int[2];
        view.getLocationOnScreen(viewLocation);

        intent.putExtra(ActivityMainSlide.EXTRA_MOVIE_LOCATION,
                new int[]{
                        viewLocation[0] + size[0],
                        viewLocation[1] + size[1],});
        startActivity(intent);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void startDetailActivityBySharedElements(View view, int position, Intent intent) {
        // Pairs the view with a transition name built from the position, so position 3 gives
        // "sharesElementCover3".
        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(ActivityMainRect.this,
                new Pair<View, String>(view, "sharesElementCover" + position));
        startActivity(intent, options.toBundle());
    }


    /**
     * Nonzero means a first back press happened less than 1.5 seconds ago; the delayed reset sets
     * it back to 0.
     */
    long lastBackPressTime = 0;

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        } else {

            // A second press inside the window calls the default back handling. The first press
            // only shows the hint and schedules the reset 1500 ms later.
            if (lastBackPressTime > 0) {
                super.onBackPressed();
            } else {
                lastBackPressTime = System.currentTimeMillis();
                Toast.makeText(this, getString(R.string.toExitParentBAckPressedAgain), Toast.LENGTH_LONG).show();

                new Handler().postDelayed(new Runnable() {
                    public void run() {

                        lastBackPressTime = 0;

                    }
                }, 1500);
            }

        }
    }


    /**
     * Uses a shared-element transition on Lollipop and above, and otherwise the location-based
     * animation with x and y truncated to int.
     */
    private void showArticleDetail(final Article article, View view, int itemPosition,
                                   float x, float y) {
        Intent intent = new Intent(this, ActivityArticleDetail.class);
        intent.putExtra("position", itemPosition);
        intent.putExtra("article", article);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            startDetailActivityBySharedElements(view, itemPosition, intent);
        } else {
            startDetailActivityByAnimation(view, (int) x, (int) y, intent);
        }
    }


    @OnClick(R.id.imgMenuDrawer)
    public void drawerChange() {
        // Closes the right drawer when it is open, clearing the flag; otherwise it opens it.
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerCloseRequested = false;
            drawerLayout.closeDrawer(Gravity.RIGHT);
        } else
            drawerLayout.openDrawer(Gravity.RIGHT);
    }


    /**
     * Each tile handler only starts its screen; listArticles, listAudios and listVideos are also
     * called from the drawer's itemClicked.
     */
    @OnClick(R.id.layoutArtciles)
    public void listArticles() {
        Intent intent = new Intent(ActivityMainRect.this, ActivityArticleList.class);
        startActivity(intent);


    }


    @OnClick(R.id.layoutAudios)
    public void listAudios() {
        Intent intent = new Intent(ActivityMainRect.this, ActivityListAudios.class);
        startActivity(intent);
    }

    @OnClick(R.id.layoutVideos)
    public void listVideos() {
        Intent intent = new Intent(ActivityMainRect.this, ActivityListVideos.class);
        startActivity(intent);
    }


    @OnClick(R.id.layoutAsc)
    public void listQuetions() {
        Intent intent = new Intent(ActivityMainRect.this, ActivityRegAsc.class);
        startActivity(intent);
    }


    @OnClick(R.id.layoutNotification)
    public void showMessages() {
        Intent intent = new Intent(ActivityMainRect.this, ActivityMessages.class);
        startActivity(intent);
    }


}
