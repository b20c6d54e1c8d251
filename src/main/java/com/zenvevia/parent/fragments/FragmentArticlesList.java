/*
 * Shows a paginated, pull-to-refresh list of articles fetched from the backend, ordered either by
 * newest or by views. onCreateView wires the views and adapter and requests the first page with
 * cursor 0. After that, a scroll listener requests further pages, using the id of the last loaded
 * article as the cursor. Every page is appended to the shared articles list that the adapter
 * displays. canLoadMore gates paging so that scrolling keeps at most one next-page request
 * pending, and lastArticleId holds the cursor of the latest request so late responses can be
 * recognised. Responses also forward any ads to adsDelegate and store a rest-day value in
 * preferences.
 */
package com.zenvevia.parent.fragments;

import android.annotation.TargetApi;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.zenvevia.R;
import com.zenvevia.helper.Pref;
import com.zenvevia.parent.ActivityArticleDetail;
import com.zenvevia.parent.ActivityMainSlide;
import com.zenvevia.parent.AdsDelegate;
import com.zenvevia.parent.adapters.AdapterListArticles;
import com.zenvevia.parent.models.Article;
import com.zenvevia.parent.retro.RequestHelper;
import com.zenvevia.parent.retro.holders.ArticleRequest;
import com.zenvevia.views.ProgressLoading;

import java.util.ArrayList;

public class FragmentArticlesList extends Fragment {
    private static final String TAG = "ArticlesListFragment";
    /**
     * Values for typeArticle: views makes the request send order=1, and any other value sends
     * order=0.
     */
    public static final int newest = 1;
    public static final int views = 2;
    private static final int ITEMS_COUNT_LIMIT = 20;

    SwipeRefreshLayout swipeRefresh;
    RecyclerView recyclerArticles;
    ProgressLoading progressLoading;

    AdapterListArticles articlesAdapter;
    LinearLayoutManager layoutManager;
    /**
     * A page shorter than this (twice ITEMS_COUNT_LIMIT, so 40) is treated as the last one; for
     * example, a response of 25 articles turns paging off.
     */
    private int limitedFromServer = ITEMS_COUNT_LIMIT * 2;
    /**
     * Cleared when a next-page request is scheduled or the last page arrives, and set again when a
     * response or an error comes back.
     */
    boolean canLoadMore = true;
    public int articleType = newest;
    /**
     * Cursor of the most recent request; 0 asks for the first page.
     */
    int lastArticleId = 0;
    ArrayList<Article> articles = new ArrayList<>();
    /**
     * Optional receiver for ads in responses; while it is null, received ads are ignored.
     */
    public AdsDelegate adsDelegate;
    public int typeArticle = newest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_articles, container, false);

        findViews(view);
        setViews();
        // The first page is requested on every view creation, using the current cursor.
        getArticles(lastArticleId);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting the cursor to 0 before clearing the list makes responses to older page
                // requests stale, so they are dropped rather than appended to the fresh list.
                lastArticleId = 0;
                articles.clear();
                articlesAdapter.notifyDataSetChanged();
                getArticles(lastArticleId);
                // The swipe spinner stops at once; the reload's progress is shown by
                // progressLoading instead.
                swipeRefresh.setRefreshing(false);
            }
        });

        recyclerArticles.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

                // Only downward scrolls can trigger paging.
                if (dy > 0) //check for scroll down
                {
                    if (canLoadMore) {
                        // Loads when five or fewer items remain below the visible window; for
                        // example, with 40 items, first visible position 30 and 6 visible, 40 - 36
                        // = 4, so the next page is requested.
                        if ((totalItemCount - (pastVisibleItems + visibleItemCount)) <= 5) {
                            // Set before posting so that later scroll events cannot queue another
                            // request until this one returns.
                            canLoadMore = false;
                            // Runs the request after the current scroll callback has finished
                            // rather than inside it.
                            recyclerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The id of the last loaded article becomes the cursor for the
                                    // next page.
                                    lastArticleId = articles.get(articles.size() - 1).getId();
                                    getArticles(lastArticleId);
                                }
                            });
                        }
                    }
                }
            }
        });
        return view;
    }

    private void findViews(View view) {
        swipeRefresh = view.findViewById(R.id.swipeRefreshLayout);
        recyclerArticles = view.findViewById(R.id.recyclerArticle);
        progressLoading = view.findViewById(R.id.prLoading);
    }

    /**
     * Requests one page after lastId and appends it to articles. lastId is captured so the
     * response can be compared with the cursor current at arrival time.
     */
    private void getArticles(final int lastId) {
        progressLoading.showLoading(0, null);
        // The request is tagged with this fragment; the order parameter follows typeArticle and
        // the id parameter carries the cursor.
        AndroidNetworking.get("https://app-backend.example/api/v1/parent/articles/")
                .addHeaders(RequestHelper.headerApiToken("articleList"))
                .addQueryParameter("id", lastId + "")
                .addQueryParameter("order", typeArticle == views ? "1" : "0")
                .setTag(this)
                .setPriority(Priority.HIGH)
                .build()
                .getAsObject(ArticleRequest.class, new ParsedRequestListener<ArticleRequest>() {
                    @Override
                    public void onResponse(ArticleRequest articleRequest) {
                        // A page asked for before a pull-to-refresh reset the cursor is stale.
                        if (lastId != lastArticleId)
                            return;
                        // Paging is re-enabled before the size check, which may turn it off again.
                        canLoadMore = true;
                        // Any exception while reading or applying the response, such as missing
                        // data, shows the error state instead of propagating.
                        try {
                            //SUCCESS
                            ArrayList<Article> articlesRespoonse = articleRequest.getData();

                            if (articlesRespoonse.size() < limitedFromServer) {
                                //CANT MORE LOAD
                                canLoadMore = false;
                            }

                            progressLoading.hideLoading();
                            // Appending keeps earlier pages; the refresh listener is the only path
                            // that clears the list.
                            articles.addAll(articlesRespoonse);
                            articlesAdapter.notifyDataSetChanged();

                            //ads
                            if (articleRequest.ads != null && articleRequest.ads.size() > 0) {
                                if (adsDelegate != null)
                                    adsDelegate.adsReceived(articleRequest.ads);
                            }
                            // Runs on every successful page, so the stored rest-day value always
                            // follows the latest response.
                            Pref.setRestDaysAccount(articleRequest.getRestDay());

                        } catch (Exception e) {
                            //ERROR
                            progressLoading.showError(0, null);
                            Log.e(TAG, e + "");
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Paging is re-enabled so the user can retry by scrolling again.
                        canLoadMore = true;
                        progressLoading.hideLoading();
                        progressLoading.showError(0, null);
                        Log.e(TAG, anError.getMessage() + "");
                    }
                });
    }

    /**
     * Builds the adapter on the shared articles list, so later addAll and clear calls need only
     * notifyDataSetChanged to show up.
     */
    private void setViews() {
        articlesAdapter = new AdapterListArticles(getActivity(), articles, new AdapterListArticles.OnArticleClick() {
            @Override
            public void articleSelected(Article article, View view, int pos, float x, float y) {
                showArticleDetail(article, view, pos, x, y);
            }
        });
        layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerArticles.setLayoutManager(layoutManager);
        recyclerArticles.setAdapter(articlesAdapter);
    }

    /**
     * Opens the detail screen with the clicked article and its list position as extras; the view
     * and touch coordinates are not passed on.
     */
    private void showArticleDetail(Article article, View view, int pos, float x, float y) {
        Intent intent = new Intent(getActivity(), ActivityArticleDetail.class);
        intent.putExtra("position", pos);
        intent.putExtra("article", article);
        startActivity(intent);
    }

    private void startDetailActivityByAnimation(View view, int x, int y, Intent intent) {
        int[] touchOffset = {x, y};
        int[] startingLocation = new int[2];
        view.getLocationOnScreen(startingLocation);
        intent.putExtra(ActivityMainSlide.EXTRA_MOVIE_LOCATION, new int[]{startingLocation[0] + touchOffset[0], startingLocation[1] + touchOffset[1]});
        startActivity(intent);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void startDetailActivityBySharedElements(View view, int pos, Intent intent) {
        ActivityOptions options = ActivityOptions
                .makeSceneTransitionAnimation(getActivity(), new Pair<View, String>(view, "sharesElementCover" + pos));
        startActivity(intent, options.toBundle());
    }

    public void setAdsDelegate(AdsDelegate adsDelegate) {
        this.adsDelegate = adsDelegate;
    }

    public void setArticleType(int articleType) {
        this.articleType = articleType;
    }

    /**
     * Every request reads this field, so setting it before the view is created also affects the
     * first page.
     */
    public void setTypeArticles(int type) {
        this.typeArticle = type;
    }
}
