/*
 * Shows a vertically scrolling list of videos that is filled one page at a time from the parent
 * videos endpoint. onCreateView binds the views, builds the adapter over the shared videos list,
 * and asks for the first page with cursor 0. Later pages are asked for from the scroll listener,
 * which uses the id of the last loaded video as the cursor. lastId and hasMore are shared by the
 * scroll listener, the pull-to-refresh handler and the response callbacks; together they decide
 * whether a reply is applied and whether another page may be requested. Tapping a row opens the
 * video detail screen.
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
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.zenvevia.R;
import com.zenvevia.helper.Pref;
import com.zenvevia.parent.ActivityVideoDetail;
import com.zenvevia.parent.AdsDelegate;
import com.zenvevia.parent.adapters.AdapterListVideo;
import com.zenvevia.parent.models.Video;
import com.zenvevia.parent.retro.RequestHelper;
import com.zenvevia.parent.retro.holders.VideoRequest;
import com.zenvevia.views.ProgressLoading;

import java.util.ArrayList;

public class FragmentListVideos extends Fragment {


    private static final String TAG = "VideosListFragment";
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefresh;
    ProgressLoading progressLoading;
    /**
     * Values for typeVideo. Only views changes the order parameter sent to the server.
     */
    public static final int newest = 1;
    public static final int views  = 2;
    public int typeVideo = newest;
    /**
     * Page size the server is expected to fill. A reply shorter than this means the end of the
     * list was reached.
     */
    private int limitedFromServer = 40;
    AdapterListVideo adapter;
    LinearLayoutManager layoutManager;
    /**
     * Gate for the scroll listener. It is true while another page may be requested, is cleared as
     * soon as one is requested, and is set again by each reply or error.
     */
    boolean hasMore = true;
    public AdsDelegate adsDelegate;
    /**
     * Cursor of the page in flight: 0 for the first page, otherwise the id of the last video shown
     * when the page was requested.
     */
    int lastId = 0 ;
    /**
     * Backing list handed to the adapter in setViews. Replies append to it and pull-to-refresh
     * clears it.
     */
    ArrayList<Video> videos = new ArrayList<>();


    private void findViews(View view){
        swipeRefresh = view.findViewById(R.id.swipeRefreshLayout);
        recyclerView = view.findViewById(R.id.recyclerVideo);
        progressLoading = view.findViewById(R.id.prLoading);




    }


    /**
     * Requests the page that follows id and appends it to the list. The order parameter is 1 when
     * typeVideo is views and 0 otherwise, so setVideoType must be called before onCreateView for
     * the first page to use it. The request is tagged with this fragment so the networking library
     * can find it by that tag.
     */
    private void getVideos(final int id) {


        progressLoading.showLoading(0,null);
        AndroidNetworking.get("https://app.example/api/v1/parent/videos/")
                .addHeaders(RequestHelper.headerApiToken("videoes"))
                .addQueryParameter("id",""+id)
                .addQueryParameter("order",typeVideo == views ? "1" : "0")
                .setTag(this)
                .build()
                .getAsObject(VideoRequest.class, new ParsedRequestListener<VideoRequest>() {
                    @Override
                    public void onResponse(VideoRequest response) {
                        // A page asked for before a pull-to-refresh reset the cursor is stale.
                        if (id != lastId)
                            return;
                        // Opened again first; the size check below closes it when this page is the
                        // last one.
                        hasMore = true;

                        try {

                            ArrayList<Video> videos = response.getData();
                            // For example, 40 items keep paging on, while 12 items mark the end,
                            // so scrolling asks for nothing more.
                            if (videos.size() < limitedFromServer) {
                                hasMore = false;
                            }

                            progressLoading.hideLoading();
                            // The local list shadows the field, hence the qualified name. The
                            // adapter was built over the field's list, and the notify call right
                            // after is what makes the new rows appear.
                            FragmentListVideos.this.videos.addAll(videos);
                            adapter.notifyDataSetChanged();

                            // Ads are forwarded only when the reply carries at least one and a
                            // delegate was set through setAdsDelegate.
                            if (response.ads != null && response.ads.size() > 0 && adsDelegate != null){
                                adsDelegate.adsReceived(response.ads);
                            }


                            // Each applied page also stores the account's remaining days taken
                            // from the reply.
                            Pref.setRestDaysAccount(response.getRestDay());



                        } catch (Exception e) {
                            // A failure while applying the response shows the error. Items
                            // already appended stay in the list.
                            progressLoading.showError(0,null);
                            // Logs a line number read from the current call stack together with
                            // the exception message.
                            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getLineNumber() + " : " + e.getMessage());
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Opened again so the next scroll near the end retries the failed page.
                        // Unlike onResponse, this callback runs without the cursor check.
                        hasMore = true;
                        progressLoading.showError(0,null);
                        Log.e(TAG,anError.getMessage());
                    }
                });
    }

    /**
     * Must run after findViews, because it configures recyclerView. It must also run before the
     * first request, whose reply notifies the adapter.
     */
    private void setViews() {
        adapter = new AdapterListVideo(getActivity(), videos, new AdapterListVideo.OnVideoClick() {
            @Override
            public void videoSelected(Video video) {
                showVideoPlayer(video);
            }
        });

        layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void showVideoPlayer(Video video) {
        Intent intent = new Intent(getActivity(),ActivityVideoDetail.class);
        intent.putExtra("video",video);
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
        View view = inflater.inflate(R.layout.fragment_videos, container, false);
        findViews(view);
        setViews();
        // The first page is requested with cursor 0 because lastId starts at 0.
        getVideos(lastId);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // The cursor is reset first so any page still in flight fails the id check in
                // onResponse and is dropped.
                lastId = 0;
                videos.clear();
                adapter.notifyDataSetChanged();

                getVideos(0);
                // The swipe spinner stops at once; progressLoading shows the reload instead.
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
                    // Loads ahead when five or fewer rows lie below the visible ones. For example,
                    // with 40 rows, the first visible at 30 and 6 on screen, 40 - 36 = 4, so a
                    // request starts.
                    if (hasMore && (totalItemCount - (pastVisibleItems + visibleItemCount)) <= 5) {
                        // Closed before posting so that further scroll events cannot queue the
                        // same page twice.
                        hasMore = false;
                        // Posted so the request starts after this scroll callback has returned,
                        // not inside it.
                        recyclerView.post(new Runnable() {
                            @Override public void run() {
                                // The cursor becomes the id of the last loaded video, and the
                                // reply must match it to be applied.
                                lastId  = videos.get(videos.size() - 1).getId();
                                getVideos(lastId);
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

    /**
     * Picks the order sent with each request; newest is the default.
     */
    public void setVideoType(int typeVideo) {
        this.typeVideo = typeVideo;
    }
}
