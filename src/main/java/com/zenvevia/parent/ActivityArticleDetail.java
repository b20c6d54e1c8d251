/*
 * Displays one article. The Article passed in the "article" extra fills the title, view count,
 * date and cover image at once; the full HTML body, favourite state and author card are then
 * fetched and shown. On API 21 and up, the cover takes part in a shared-element transition whose
 * end starts the scale-in of title and body; older devices scale the scroll view from a screen
 * point passed in the intent. The favourite icon toggles through a server call and flips local
 * state only after success. Pull-to-refresh hides the body and author card and fetches the detail
 * again.
 */
package com.zenvevia.parent;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.transition.Transition;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ScrollView;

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
import com.zenvevia.Holder.HoldUser;
import com.zenvevia.R;
import com.zenvevia.helper.CalendarTool;
import com.zenvevia.helper.CommonHelper;
import com.zenvevia.helper.FileLog;
import com.zenvevia.helper.GUIUtils;
import com.zenvevia.helper.TransitionUtils;
import com.zenvevia.helper.UserHelper;
import com.zenvevia.networking.NetworkRequest;
import com.zenvevia.parent.Holder.Favorite;
import com.zenvevia.parent.custom_listeners.AnimatorAdapter;
import com.zenvevia.parent.custom_listeners.TransitionAdapter;
import com.zenvevia.parent.models.ActivityParent;
import com.zenvevia.parent.models.Article;
import com.zenvevia.parent.retro.RequestHelper;
import com.zenvevia.parent.retro.holders.ArticleDetailRequest;
import com.zenvevia.parent.retro.holders.SimpleRequest;
import com.zenvevia.views.CustomTextView;
import com.zenvevia.views.CustomWebview;
import com.zenvevia.views.ObservableScrollView;
import com.zenvevia.views.ProgressLoading;
import com.zenvevia.views.ScrollViewListener;

import java.io.Serializable;

public class ActivityArticleDetail extends ActivityParent implements ScrollViewListener {
    private static final String TAG = "ActivityArticleDetail";
    @BindView(R.id.activity_detail_scroll)
    ObservableScrollView mObservableScrollView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.imgMainArticle)
    ImageView imgMainArticle;
    @BindView(R.id.ctxtDetailTitle)
    CustomTextView ctxtDetailTitle;
    @BindView(R.id.ctxtArticleViews)
    CustomTextView ctxtArticleViews;
    @BindView(R.id.ctxtArticleDate)
    CustomTextView ctxtArticleDate;
    @BindView(R.id.ctxtUserName)
    CustomTextView ctxtUserName;


    @BindView(R.id.ctxtInfo)
    CustomTextView ctxtInfo;
    @BindView(R.id.imgUser)
    ImageView imgUser;

    @BindView(R.id.imgFave)
    ImageView imgFave;

    /**
     * Not bound by id: setActionBarBack finds it inside actionBarBack, so it stays null until
     * onCreate has called that.
     */
    CustomTextView actionBarTitle;
    @BindView(R.id.webviewBlogContent)
    CustomWebview webviewBlogContent;
    @BindView(R.id.actionBarBack)
    ViewGroup actionBarBack;
    @BindView(R.id.progressLoading)
    ProgressLoading progressLoading;
    @BindView(R.id.layoutUnderWebView)
    ViewGroup layoutUnderWebView;
    @BindView(R.id.publishedById)
    ViewGroup publishedById;

    /**
     * Index 0 holds the screen x and index 1 the y read from the intent; used only on the
     * pre-API-21 path as the scale pivot.
     */
    private int[] mViewLastLocation;
    /**
     * Set in onCreate from the extras. The fave toggle and the detail request both read its id,
     * and the detail response overwrites its fave flag.
     */
    Article article;
    boolean skipEnterAnimation;

    private int sizeDescLimit = 120;

    /**
     * No request is sent unless the login check passes. The request carries the opposite of the
     * current flag, so a faved article sends fave=0. Failures leave both the flag and the icon
     * unchanged.
     */
    @OnClick(R.id.imgFave)
    public void faveClicked() {
        if (UserHelper.isLoginAndRedirectIfNot()) {
            AndroidNetworking.get("https://app.example/api/v1/parent/toogleFave")
                    .addHeaders(RequestHelper.headerApiToken("favorite"))
                    .addQueryParameter("type", "" + Favorite.typeArticle)
                    .addQueryParameter("id", article.getId() + "")
                    .addQueryParameter("fave", article.isFave() ? "0" : "1")
                    .build()
                    .getAsObject(SimpleRequest.class, new ParsedRequestListener<SimpleRequest>() {
                        @Override
                        public void onResponse(SimpleRequest response) {
                            if (NetworkRequest.isSuccessFullRerquest(response.error)) {
                                // Flipped from the flag's value when the response arrives, e.g. 1
                                // becomes 0, then the icon is redrawn to match.
                                int newFave = article.isFave() ? 0 : 1;
                                article.setIsFave(newFave);
                                updatefave(newFave == 1);
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                        }
                    });
        }
    }


    /**
     * Scales the title in first. The body and the block under it become visible and scale in only
     * when that animation ends, so the body never appears before the heading.
     */
    private void animateElementsByScale() {
        GUIUtils.showViewByScaleY(ctxtDetailTitle, new AnimatorAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                webviewBlogContent.setVisibility(View.VISIBLE);
                GUIUtils.showViewByScale(webviewBlogContent);
                layoutUnderWebView.setVisibility(View.VISIBLE);
                GUIUtils.showViewByScale(layoutUnderWebView);
            }
        });
    }

    /**
     * Pre-API-21 path; mViewLastLocation must already be read from the intent. The scroll view
     * scales out from that point while the title sequence runs at the same time.
     */
    private void configureEnterAnimation() {
        if (!skipEnterAnimation) {
            int x = mViewLastLocation[0];
            int y = mViewLastLocation[1];
            GUIUtils.startScaleAnimationFromPivotY(x, y, mObservableScrollView, new AnimatorAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    GUIUtils.showViewByScale(webviewBlogContent);
                    GUIUtils.showViewByScale(layoutUnderWebView);
                }
            });
            animateElementsByScale();
        }
    }

    /**
     * Delays the enter transition until the scroll view's first pre-draw, so the cover is laid out
     * before it animates. The transition name joins a fixed prefix with the position extra:
     * position 3 gives sharesElementCover3, and with no extra the position is 0.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void configureEnterTransition() {
        Transition sharedElementTransition = TransitionUtils.makeSharedElementEnterTransition(this);
        getWindow().setSharedElementEnterTransition(sharedElementTransition);

        postponeEnterTransition();
        int position = getIntent().getIntExtra("position", 0);
        String shareElementName = "sharesElementCover" + position;
        imgMainArticle.setTransitionName(shareElementName);
        mObservableScrollView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed at once so the postponed transition is started on the first frame only.
                mObservableScrollView.getViewTreeObserver().removeOnPreDrawListener(this);
                startPostponedEnterTransition();
                return true;
            }
        });

        getWindow().getSharedElementEnterTransition().addListener(new TransitionAdapter() {
            @Override
            public void onTransitionEnd(Transition transition) {
                super.onTransitionEnd(transition);
                // Title and body scale in only after the cover has finished moving.
                animateElementsByScale();
            }
        });
    }

    /**
     * Shows the loader and fetches the detail. The query id and the header key are both built from
     * the article field's id rather than the argument, so a refresh that passes 0 still reloads
     * the same article.
     */
    private void getBlogDetail(int id) {
        progressLoading.showLoading(0, null);
        AndroidNetworking.get("https://app.example/api/v1/parent/articleDetail")
                .addHeaders(RequestHelper.headerApiToken("detailArticle" + article.getId()))
                .addQueryParameter("id", article.getId() + "")
                .setTag(this)
                .build()
                .getAsObject(ArticleDetailRequest.class, new ParsedRequestListener<ArticleDetailRequest>() {
                    @Override
                    public void onResponse(ArticleDetailRequest response) {
                        try {
                            // The article and user parts are handled on their own: a response with
                            // only one of them still shows that one.
                            Article receivedArticle = response.getArticle();
                            if (receivedArticle != null) {
                                progressLoading.hideLoading();
                                webviewBlogContent.setVisibility(View.VISIBLE);
                                String textContent = receivedArticle.getLong_desc();
                                ctxtArticleViews.setText(receivedArticle.getView_count() + "");

                                webviewBlogContent.loadWithBaseUrl("https://app.example/", textContent);
                                // The server's fave flag replaces the one that came with the
                                // intent.
                                article.setIsFave(receivedArticle.getIsFave());
                                updatefave(article.isFave());
                            }
                            HoldUser user = response.getUser();
                            if (user != null) {
                                // The author image path is appended to the site root and drawn
                                // cropped to a circle, with a placeholder while it loads.
                                Glide.with(getApplicationContext()).load(Uri.parse("https://app.example/" + user.getImage())).apply(new RequestOptions().placeholder(R.drawable.placeholder_images).circleCrop()).into(imgUser);
                                String name = user.getName() + " " + user.getFamily();
                                ctxtUserName.setText(name);
                                // When the server sends no info, any text already in the view
                                // stays.
                                if (user.getInfo() != null) {
                                    ctxtInfo.setText(user.getInfo());
                                }
                                publishedById.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            // Any exception while handling the response swaps the loader for the
                            // error view and logs a stack line number with the message.
                            progressLoading.showError(0, null);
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
     * Optional because the share icon may be absent from the layout; the binding then wires no
     * click.
     */
    @Optional
    @OnClick(R.id.imgShare)
    public void shareVideoLink() {
        if (article != null) {
            // Shares nothing until an article has been set.
            CommonHelper.shareText(ActivityArticleDetail.this, getString(R.string.shareTextArticle) + "\n" + article.getArticleLink(), article.getTitle());
        }
    }

    private void initialArticleItem(Article newArticle) {
        // The cover path is relative to the site root.
        Uri image_path = Uri.parse("https://app.example/" + newArticle.getImage_main());
        Log.i("log", image_path.toString());
        ctxtDetailTitle.setText(newArticle.getTitle());
        actionBarTitle.setText(newArticle.getTitle());
        ctxtArticleViews.setText(newArticle.getView_count() + "");
        // The date text comes from the created_at value through the calendar helper.
        ctxtArticleDate.setText(CalendarTool.iranianDateFromCreated_at(newArticle.getCreated_at()));

        showImage(image_path);
    }


    private void showError() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_article);
        ButterKnife.bind(this);
        // The body stays hidden until the detail response or the entry animation reveals it.
        webviewBlogContent.setVisibility(View.GONE);
        imgShare.setVisibility(View.VISIBLE);
        // Must run before initialArticleItem, which writes to actionBarTitle.
        setActionBarBack();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            try {
                Serializable obj = extras.getSerializable("article");
                // An extra of any other type leaves the field null, and the screen then closes
                // without loading anything.
                if (obj instanceof Article) {
                    article = (Article) obj;
                }
                if (article == null) {
                    finish();
                    return;
                }
                initialArticleItem(article);
                initializeStartAnimation();
                getBlogDetail(article.getId());
            } catch (Exception e) {
            }
        }

        // Hides the parts filled by the detail response and stops the pull spinner at once; the
        // progress view shows loading while the new request runs.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                publishedById.setVisibility(View.GONE);
                webviewBlogContent.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                getBlogDetail(0);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initializeStartAnimation() {
        // API 21 and up uses the shared element transition. Older devices scale from the x, y pair
        // read from the "view_location" int array extra.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The scroll listener that drives the action-bar title is attached only here on the
            // API 21 path, and only while skipEnterAnimation is false.
            if (!skipEnterAnimation) {
                mObservableScrollView.setScrollViewListener(this);
            }
            configureEnterTransition();
        } else {
            mViewLastLocation = getIntent().getIntArrayExtra(ActivityMainSlide.EXTRA_MOVIE_LOCATION);
            configureEnterAnimation();
        }
    }

    @Override
    public void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt) {
        // The threshold is cover height plus title height. With 300 and 80, an offset of 381 shows
        // the bar title, 379 hides it and 380 leaves it unchanged.
        if (t > imgMainArticle.getHeight() + ctxtDetailTitle.getHeight()) {
            actionBarTitle.setVisibility(View.VISIBLE);
        }
        if (t < imgMainArticle.getHeight() + ctxtDetailTitle.getHeight()) {
            actionBarTitle.setVisibility(View.GONE);
        }
    }

    private void setActionBarBack() {
        // Looked up inside the action-bar container and hidden until the user scrolls past the
        // cover and title.
        actionBarTitle = actionBarBack.findViewById(R.id.ctxtActionBarTitle);
        actionBarTitle.setVisibility(View.GONE);
    }

    private void showImage(Uri image_path) {
        Glide.with(this).load(image_path).apply(new RequestOptions().placeholder(R.drawable.placeholder_images)
        ).into(imgMainArticle);
    }

    private void updatefave(boolean fave) {
        // Selected icon when faved, plain icon otherwise; called after a successful toggle and
        // after the detail response.
        imgFave.setImageResource(fave ? R.drawable.ic_faves_selected : R.drawable.ic_faves);
    }
}
