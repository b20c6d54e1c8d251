/*
 * Shows a paged list of audios and fetches pages from the audios endpoint, appending each page to
 * the single list the adapter reads. onCreateView wires the views and the adapter, then requests
 * the first page with id 0. A scroll listener requests the next page, using the id of the last
 * loaded audio as the cursor, and pull-to-refresh resets the cursor and clears the list. hasMore
 * and lastId are shared between the scroll listener and the reply callbacks, so at most one page
 * request is started from scrolling at a time and replies for an outdated cursor are dropped.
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
import com.zenvevia.parent.ActivityAudioDetail;
import com.zenvevia.parent.AdsDelegate;
import com.zenvevia.parent.adapters.AdapterListAudio;
import com.zenvevia.parent.models.Audio;
import com.zenvevia.parent.retro.RequestHelper;
import com.zenvevia.parent.retro.holders.AudioListRequest;
import com.zenvevia.views.ProgressLoading;

import java.util.ArrayList;

/**
 * Paged list of audios, made like FragmentListVideos. Pages are requested by the id of the last
 * audio already loaded and appended to the one list the adapter reads.
 */
public class FragmentListAudiosFinal extends Fragment {


    private static final String TAG = "AudiosListFragment";
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefresh;
    ProgressLoading progressLoading;
    public static final int recent = 1;
    public static final int top = 2;
    /**
     * Set through setAudioType before onCreateView runs. top sends order=1 and any other value
     * sends order=0.
     */
    public int typeAudio = recent;
    /**
     * A page shorter than this is the last one.
     */
    private int limitedFromServer = 40;
    AdapterListAudio adapter;
    LinearLayoutManager layoutManager;
    /**
     * Cleared as soon as a next-page fetch is scheduled, so later scroll events do not start more.
     * Set true again when a reply or an error arrives, then false if the page is short.
     */
    boolean hasMore = true;
    public AdsDelegate adsDelegate;
    /**
     * The cursor of the request in flight. A reply whose id differs from it is ignored.
     */
    int lastId = 0;
    /**
     * Appended and cleared in place. The adapter holds this same instance, so notifyDataSetChanged
     * is enough to show changes.
     */
    ArrayList<Audio> audios = new ArrayList<>();


    private void findViews(View view) {
        swipeRefresh = view.findViewById(R.id.swipeRefreshLayout);
        recyclerView = view.findViewById(R.id.recyclerAudio);
        progressLoading = view.findViewById(R.id.prLoading);
    }


    /**
     * An id of 0 asks for the first page. Any other id is the last audio already shown.
     */
    private void getAudios(final int id) {

        // Shown for every page request, the later pages included.
        progressLoading.showLoading(0, null);
        AndroidNetworking.get("https://app.example/api/v1/parent/audios/")
                .addHeaders(RequestHelper.headerApiToken("audios"))
                .addQueryParameter("id", "" + id)
                .addQueryParameter("order", typeAudio == top ? "1" : "0")
                .setTag(this)
                .build()
                .getAsObject(AudioListRequest.class, new ParsedRequestListener<AudioListRequest>() {
                    @Override
                    public void onResponse(AudioListRequest response) {
                        // A page asked for before a pull-to-refresh reset the cursor is stale.
                        if (id != lastId)
                            return;
                        hasMore = true;

                        try {

                            // This local list shadows the field, which is why the append below
                            // names FragmentListAudiosFinal.this. A reply without data makes
                            // size() throw, and the catch then shows the error view.
                            ArrayList<Audio> audios = response.getData();
                            // With limitedFromServer at 40, a page of 40 keeps paging on and a
                            // page of 39 ends it.
                            if (audios.size() < limitedFromServer) {
                                hasMore = false;
                            }

                            progressLoading.hideLoading();
                            FragmentListAudiosFinal.this.audios.addAll(audios);
                            adapter.notifyDataSetChanged();

                            // Ads are passed on only when the list is non-empty and a delegate has
                            // been set.
                            if (response.ads != null && response.ads.size() > 0 && adsDelegate != null) {
                                adsDelegate.adsReceived(response.ads);
                            }

                            // Stored from every page, not only the first.
                            Pref.setRestDaysAccount(response.getRestDay());

                        } catch (Exception e) {
                            progressLoading.showError(0, null);
                            Log.e(TAG, Thread.currentThread().getStackTrace()[2].getLineNumber() + " : " + e.getMessage());
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Restoring hasMore lets the next downward scroll ask for the same page
                        // again.
                        hasMore = true;
                        progressLoading.showError(0, null);
                        Log.e(TAG, anError.getMessage());
                    }
                });
    }

    private void setViews() {
        // The adapter is given the shared list, and a click opens the detail screen.
        adapter = new AdapterListAudio(getActivity(), audios, new AdapterListAudio.OnAudioClicked() {
            @Override
            public void audioClicekd(Audio audio, int position) {
                showAudioDetail(audio);
            }
        });

        layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void showAudioDetail(Audio audio) {
        Intent intent = new Intent(getActivity(), ActivityAudioDetail.class);
        // The Audio object itself travels in the intent extra.
        intent.putExtra("audio", audio);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // setViews has to run before getAudios, because the reply callback calls
        // adapter.notifyDataSetChanged.
        View view = inflater.inflate(R.layout.fragment_audios_final, container, false);
        findViews(view);
        setViews();
        getAudios(lastId);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Starts over from the first page; the list is cleared before the new request.
                lastId = 0;
                // lastId is reset first, so a page request still in flight no longer matches and
                // its reply is dropped, while the new id-0 request matches.
                audios.clear();
                adapter.notifyDataSetChanged();

                getAudios(0);
                // The refresh spinner is hidden at once; progressLoading shows the load instead.
                swipeRefresh.setRefreshing(false);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull final RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // For example, with 40 items, the first visible at position 30 and 6 visible, 40 -
                // (30 + 6) = 4, which is at most 5, so the next page is fetched.
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();
                if (dy > 0) //check for scroll down
                {
                    // Fetches the next page when five or fewer items remain below the visible
                    // ones.
                    if (hasMore && (totalItemCount - (pastVisibleItems + visibleItemCount)) <= 5) {
                        hasMore = false;
                        // The cursor is read and the request started only after this scroll
                        // callback has returned.
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                lastId = audios.get(audios.size() - 1).getId();
                                getAudios(lastId);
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
     * Read when a request is built, so it must be set before onCreateView sends the first request.
     */
    public void setAudioType(int typeAudio) {
        this.typeAudio = typeAudio;
    }
}
