/*
 * Pages through items in steps. getMusics takes the id of the last item shown and loads the next
 * page. Online, the page arrives later through the musicLoadedFromServer notification. Offline, it
 * comes straight from DatabaseMain. Both paths end in addMusics, which appends to musics and to
 * the matching animates list and decides whether more pages remain. canLoadMore and
 * requestedLastId together keep only one page request in flight and make sure only its answer is
 * taken. The observer lives from onCreate to onDestroy, past the view, so the view code checks for
 * null views.
 */
package com.zenvevia.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenvevia.ActivityPlayAudio;
import com.zenvevia.ActivityPlayMusicVideo;
import com.zenvevia.ApplicationLoader;
import com.zenvevia.Holder.ClickedInterfaceFragmentSTart;
import com.zenvevia.Holder.HoldArgs;
import com.zenvevia.Holder.HoldItemAnimate;
import com.zenvevia.R;
import com.zenvevia.adapters.AdapterAnimateListVertical;
import com.zenvevia.adapters.AdapterListMusicVertical;
import com.zenvevia.db.DatabaseMain;
import com.zenvevia.helper.AndroidUtilities;
import com.zenvevia.helper.AnimationHelper;
import com.zenvevia.helper.ConnectionManager;
import com.zenvevia.helper.NotificationCenter;
import com.zenvevia.networking.HoldItemMusic;
import com.zenvevia.networking.NetworkRequest;
import com.zenvevia.views.CustomTextView;
import com.zenvevia.views.ProgressLoading;

import java.util.ArrayList;

/**
 * List of the HoldItemMusic of one type, in pages of NetworkRequest.limitAudioSong: from the server
 * when online (NetworkRequest.getSongs stores them and posts musicLoadedFromServer), from the local
 * database otherwise. Animations (type 4) show as a grid, the audio types as a list. A tap opens
 * the player screen for the item.
 */
public class FragmentListMusicTrackStory extends FragmentParent implements NotificationCenter.NotificationCenterDelegate {

    private static final String TAG = "FragmentListMusicTrackStory";
    public static String FragmentTag = "FragmentListMusicTrackStory";

    /**
     * The type goes into the arguments rather than a field, so it survives the system recreating
     * the fragment; onCreate reads it back.
     */
    public static FragmentListMusicTrackStory getInstance(int type) {
        FragmentListMusicTrackStory fragment = new FragmentListMusicTrackStory();
        Bundle args = new Bundle();
        args.putInt(HoldArgs.type, type);
        fragment.setArguments(args);
        return fragment;
    }

    private Unbinder unbinder;
    // Bound by FragmentListMusicTrackStory_ViewBinding.
    RecyclerView listView;
    ImageView imgCircle;
    ProgressLoading progressLoading;
    @Nullable
    CustomTextView ctxtActionBarTitle;

    /**
     * HoldItemMusic type code; ANIMATION picks the grid and the animation adapter.
     */
    int type;
    ArrayList<HoldItemMusic> musics = new ArrayList<>();
    // Rows of the animation grid, one for each entry of musics at the same position.
    ArrayList<HoldItemAnimate> animates = new ArrayList<>();
    RecyclerView.Adapter listAdapter;
    LinearLayoutManager layoutManager;

    /**
     * Counts view creations, so the circle animation plays on the first view only and not on a
     * return from the back stack.
     */
    int createCount = 0;
    // Cleared while a page loads and after a short page (the end of the list).
    boolean canLoadMore = true;
    // Id sent for the page being loaded, so only the answer to that request is taken.
    int requestedLastId = 0;

    public void setClickedInterfaceFragmentSTart(ClickedInterfaceFragmentSTart clickListener) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was made by getInstance; without arguments this throws.
        type = getArguments().getInt(HoldArgs.type);
        // Registered here, not in onCreateView, so a page that arrives while the view is destroyed
        // still reaches musics.
        NotificationCenter.getInstance().addObserver(this, NotificationCenter.musicLoadedFromServer);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_music_track_story, container, false);
        unbinder = ButterKnife.bind(FragmentListMusicTrackStory.this, view);

        if (type == HoldItemMusic.ANIMATION) {
            // Three columns on tablets, two on phones. GridLayoutManager is a LinearLayoutManager,
            // so the scroll listener works for both layouts.
            layoutManager = new GridLayoutManager(getActivity(), AndroidUtilities.isTablet() ? 3 : 2, GridLayoutManager.VERTICAL, false);
            listAdapter = new AdapterAnimateListVertical(getActivity(), animates, new AdapterAnimateListVertical.AdapterAnimateListner() {
                @Override
                public void itemSelected(HoldItemAnimate item, int position) {
                    // The grid position also indexes musics, because addMusics appends to both
                    // lists in the same order.
                    openPlayer(musics.get(position));
                }
            });
        } else {
            layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
            AdapterListMusicVertical adapter = new AdapterListMusicVertical(getActivity(), musics);
            adapter.setListMusicDelegate(new AdapterListMusicVertical.ListMusicDelegate() {
                @Override
                public void btnPlayIsClicked(int position, HoldItemMusic item) {
                    openPlayer(item);
                }

                @Override
                public void btnDownloadClicked(int position, HoldItemMusic item) {
                }

                @Override
                public void itemSelected(int position, HoldItemMusic item) {
                    openPlayer(item);
                }
            });
            listAdapter = adapter;
        }
        listView.setLayoutManager(layoutManager);
        listView.setAdapter(listAdapter);

        createCount++;
        if (createCount == 1)
            AnimationHelper.circledownToUpAnimate(getActivity(), imgCircle);

        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls can trigger a load, and only when no page is pending and
                // the end has not been reached.
                if (dy > 0 && canLoadMore) {
                    int pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                    // For example, with 20 items, the first visible at 12 and 4 on screen, 20 - 16
                    // = 4 items remain, which is 5 or fewer, so the next page is fetched.
                    if ((layoutManager.getItemCount() - (pastVisiblesItems + layoutManager.getChildCount())) <= 5) {
                        // Cleared before posting, so further scroll events do not queue the same
                        // request again.
                        canLoadMore = false;
                        // Posted so the load, and any adapter update it causes, runs after the
                        // current scroll callback.
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                // The id of the last item is the cursor for the next page.
                                getMusics(musics.get(musics.size() - 1).getId());
                            }
                        });
                    }
                }
            }
        });

        if (ctxtActionBarTitle != null)
            ctxtActionBarTitle.setText(getString(titleOfType()));

        // A view made again from the back stack keeps the items already loaded.
        if (musics.isEmpty())
            getMusics(0);

        return view;
    }

    private int titleOfType() {
        if (type == HoldItemMusic.AUDIO_SONG)
            return R.string.musicTypeSong;
        if (type == HoldItemMusic.AUDIO_STORY)
            return R.string.musicTypeAudioStory;
        if (type == HoldItemMusic.PAINTED_STORY)
            return R.string.musicTypePaintedStory;
        return R.string.lblAnimations;
    }

    // lastId 0 is the first page.
    private void getMusics(int lastId) {
        // Set before either path. The database path then calls addMusics at once with the same
        // lastId.
        requestedLastId = lastId;
        if (ConnectionManager.isNetworkOnline()) {
            // The full loading view is shown for the first page only; later pages load under the
            // items already shown.
            if (lastId == 0 && progressLoading != null)
                progressLoading.showLoading(0, null);
            NetworkRequest.getInstance().getSongs(lastId, NetworkRequest.loadNormal, type);
        } else {
            addMusics(DatabaseMain.getInstance(ApplicationLoader.applicationContext).audioSongs(lastId, NetworkRequest.limitAudioSong, type), lastId);
        }
    }

    private void addMusics(ArrayList<HoldItemMusic> page, int lastId) {
        musics.addAll(page);
        for (HoldItemMusic music : page)
            animates.add(new HoldItemAnimate(music.getTitle(), music.getImage_mainFullUrl()));
        // limitAudioSong is a string. With "10", a page of 10 allows another load, while a page of
        // 7 marks the end. This also re-enables loading, which was cleared when the request
        // started.
        canLoadMore = page.size() >= Integer.parseInt(NetworkRequest.limitAudioSong);
        if (listAdapter != null)
            listAdapter.notifyDataSetChanged();
        if (progressLoading != null) {
            // The error view appears only when the first page comes back empty; later pages never
            // hide the items already loaded.
            if (lastId == 0 && musics.isEmpty())
                progressLoading.showError(0, null);
            else
                progressLoading.hideLoading();
        }
    }

    // Video and animation items play in ActivityPlayMusicVideo, the others in ActivityPlayAudio.
    private void openPlayer(HoldItemMusic item) {
        Intent intent;
        if (item.isVideoOrAnimation()) {
            intent = new Intent(getActivity(), ActivityPlayMusicVideo.class);
            intent.putExtra(ActivityPlayMusicVideo.ARG_ITEM, item);
        } else {
            intent = new Intent(getActivity(), ActivityPlayAudio.class);
            intent.putExtra(ActivityPlayAudio.ARG_ITEM, item);
        }
        startActivity(intent);
    }

    @Override
    public void didReceivedNotification(int id, Object... args) {
        if (id == NotificationCenter.musicLoadedFromServer) {
            // args: requested id, load type, items, music type.
            if ((Integer) args[0] != requestedLastId || (Integer) args[1] != NetworkRequest.loadNormal || (Integer) args[3] != type)
                return;
            addMusics((ArrayList<HoldItemMusic>) args[2], requestedLastId);
            // A second answer for the same page is not added again.
            requestedLastId = -1;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind clears the bound views, while musics, animates and the adapter stay, so a
        // recreated view shows the same items.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removed here, paired with onCreate, so a destroyed fragment receives no further pages.
        NotificationCenter.getInstance().removeObserver(this, NotificationCenter.musicLoadedFromServer);
    }
}
