/*
 * Shows a vertically scrolling list of question items from the parent questions endpoint, loaded
 * one page at a time. onCreateView finds the views, builds the adapter over the shared articles
 * list and requests the first page with cursor 0. The scroll listener asks for each following page
 * using the id of the last loaded item. lastId and hasMore are shared by the scroll listener, the
 * refresh handler and the response callbacks. They decide whether a reply still applies and
 * whether another page may be requested. Tapping a row opens the detail screen for that item.
 */
package com.zenvevia.parent.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import com.zenvevia.parent.ActivityAscDetail;
import com.zenvevia.parent.AdsDelegate;
import com.zenvevia.parent.adapters.AdapterListRegAscs;
import com.zenvevia.parent.models.Regasc;
import com.zenvevia.parent.retro.RequestHelper;
import com.zenvevia.parent.retro.holders.RegascsRequest;
import com.zenvevia.views.ProgressLoading;

import java.util.ArrayList;

public class FragmentRegAsc extends Fragment {

    private static final int ITEMS_COUNT_LIMIT = 20;

    private static final String  TAG = "FragmentRegAsc";
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefresh;
    ProgressLoading progressLoading;
    public static final int newest = 1;
    public static final int views  = 2;
    /**
     * Expected page size. A reply with fewer items than this marks the end of the list.
     */
    private int limitedFromServer = 40;
    AdapterListRegAscs adapter;
    LinearLayoutManager layoutManager;
    /**
     * Set to false as soon as a page is requested, so repeated scroll events send one request.
     * Each reply or error sets it again.
     */
    boolean hasMore = true;
    public AdsDelegate adsDelegate;
    public int articleType = newest;
    /**
     * Cursor of the page in flight: 0 for the first page, otherwise the id of the last item when
     * the page was requested.
     */
    int lastId = 0 ;
    /**
     * Backing list given to the adapter. Replies append to it and refresh clears it.
     */
    ArrayList<Regasc> articles = new ArrayList<>();
    /**
     * Chooses the order parameter of every request: views sends 1, and any other value sends 0.
     */
    public int typeArticle = newest;


    private void findViews(View view){
        swipeRefresh = view.findViewById(R.id.swipeRefreshLayout);
        recyclerView = view.findViewById(R.id.recyclerArticle);
        progressLoading = view.findViewById(R.id.prLoading);
    }


    /**
     * Requests the page that follows id and appends the result. Requests are tagged with this
     * fragment and sent with high priority. setTypeArticles must be called before onCreateView for
     * the first page to use the chosen order.
     */
    private void getArticles(final int id) {


        progressLoading.showLoading(0,null);
        AndroidNetworking.get("https://app.example/api/v1/parent/questions")
                .addHeaders(RequestHelper.headerApiToken("questions"))
                .addQueryParameter("id",""+id)
                .addQueryParameter("order",typeArticle == views ? "1" : "0")
                .setTag(this)
                .setPriority(Priority.HIGH)
                .build()
                .getAsObject(RegascsRequest.class, new ParsedRequestListener<RegascsRequest>() {
                    @Override
                    public void onResponse(RegascsRequest response) {
                        // A page asked for before a pull-to-refresh reset the cursor is stale.
                        if (id != lastId)
                            return;
                        // Opened again first; the size check below closes it when the page is the
                        // last one.
                        hasMore = true;

                        // Failures while applying the response show the error, without a log.
                        // Items appended before the failure stay in the list.
                        try {

                            ArrayList<Regasc> articles = response.getData();
                            // With a limit of 40, a reply of 40 items leaves paging open, while a
                            // reply of 25 ends it.
                            if (articles.size() < limitedFromServer) {
                                hasMore = false;
                            }

                            progressLoading.hideLoading();
                            // The qualified name is needed because the local list shadows the
                            // field. The adapter was built over the field's list, so the notify
                            // call is what shows the new rows.
                            FragmentRegAsc.this.articles.addAll(articles);
                            adapter.notifyDataSetChanged();
                            // Ads are handed on only when there is at least one and a delegate has
                            // been set.
                            if (response.ads != null && response.ads.size() > 0 && adsDelegate != null){
                                adsDelegate.adsReceived(response.ads);
                            }
                            // Each applied page also stores the account's remaining days from the
                            // reply.
                            Pref.setRestDaysAccount(response.getRestDay());

                        } catch (Exception e) {
                            progressLoading.showError(0,null);
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Opened again so the next scroll near the end retries the failed page.
                        // Unlike onResponse, no cursor check is done here.
                        hasMore = true;
                        // The loader is hidden before the error is shown.
                        progressLoading.hideLoading();
                        progressLoading.showError(0,null);
                        Log.e(TAG,""+anError.getMessage());
                    }
                });
    }

    /**
     * Must run after findViews, which sets recyclerView, and before the first request, whose reply
     * notifies the adapter.
     */
    private void setViews() {
        adapter = new AdapterListRegAscs(getActivity(), articles, new AdapterListRegAscs.OnArticleClick() {
            @Override
            public void articleSelected(Regasc regasc,View view, int position, float x,float y) {
                showArticleDetail(regasc,view,position,x,y);
            }
        });

        layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Opens ActivityAscDetail with the tapped item as the article extra; only the item itself is
     * passed on.
     */
    private void showArticleDetail(Regasc regasc,View view,int position,float x, float y) {
        Intent intent = new Intent(getActivity(),ActivityAscDetail.class);
        intent.putExtra("article",regasc);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_regasc, container, false);
        findViews(view);
        setViews();
        // lastId is still 0 here, so this asks for the first page.
        getArticles(lastId);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Resetting the cursor first makes any page still in flight fail the id check in
                // onResponse, so it is dropped.
                lastId = 0;
                articles.clear();
                adapter.notifyDataSetChanged();

                getArticles(0);
                // Stops the swipe spinner at once; progressLoading shows the reload instead.
                swipeRefresh.setRefreshing(false);

            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull final RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();
                if (dy > 0) //check for scroll down
                {
                    // Loads ahead when five or fewer rows remain below the screen. For example,
                    // with 20 rows, the first visible at 12 and 4 on screen, 20 - 16 = 4, so a
                    // request starts.
                    if (hasMore && (totalItemCount - (pastVisibleItems + visibleItemCount)) <= 5) {
                        // Closed before posting so that later scroll events cannot request the
                        // same page again.
                        hasMore = false;
                        // Posted so the request runs after this scroll callback returns.
                        recyclerView.post(new Runnable() {
                            @Override public void run() {
                                // The cursor becomes the id of the last loaded item, and the reply
                                // must match it to be applied.
                                lastId  = articles.get(articles.size() - 1).getId();
                                getArticles(lastId);
                            }
                        });

                    }
                }


            }
        });

        return view;
    }

    public void setAdsDelegate(AdsDelegate adsDelegate) {
        this.adsDelegate = adsDelegate;
    }

    public void setArticleType(int articleType) {
        this.articleType = articleType;
    }

    /**
     * Sets the order used by later requests; newest is the default.
     */
    public void setTypeArticles(int typeArticle) {
        this.typeArticle = typeArticle;
    }
}
