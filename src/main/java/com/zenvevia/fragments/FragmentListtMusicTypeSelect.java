/*
 * Shows a vertical list of music types from HoldMusicType.musicsTypes and passes the type value of
 * the tapped entry to the ClickedInterfaceFragmentSTart listener. onCreateView locks the activity
 * to portrait, binds the views, plays the circle intro only for the first view made by this
 * instance, and fades the list with a reversing animation. The listener must be set through
 * setClickedInterfaceFragmentSTart before any tap, because the item callback calls it without a
 * null check.
 */
package com.zenvevia.fragments;

import android.animation.ValueAnimator;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenvevia.Holder.ClickedInterfaceFragmentSTart;
import com.zenvevia.Holder.HoldMusicType;
import com.zenvevia.R;
import com.zenvevia.adapters.AdapterListMusicTypeSelect;
import com.zenvevia.helper.AnimationHelper;
import com.zenvevia.helper.FileLog;

@SuppressWarnings("all")
public class FragmentListtMusicTypeSelect extends FragmentParent {

    @BindView(R.id.recycler)
    RecyclerView listView;
    @BindView(R.id.imgCircle)
    ImageView imgCircle;
    /**
     * Receives the selected music type; a tap before it is set would throw a NullPointerException.
     */
    ClickedInterfaceFragmentSTart clickListener;


    private static final String TAG = "FragmentListtMusicTypeSelect";

    public void setClickedInterfaceFragmentSTart(ClickedInterfaceFragmentSTart clickListener) {
        this.clickListener = clickListener;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    private Unbinder unbinder;

    /**
     * Counts views made by this instance so the circle animation plays only once.
     */
    int viewCreatedCount = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // getActivity can be null when the fragment is not attached, so the orientation is set
        // only when an activity exists.
        if (getActivity() != null)
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        View view = inflater.inflate(R.layout.fragment_anim_story_music_list, container, false);
        unbinder = ButterKnife.bind(FragmentListtMusicTypeSelect.this, view);
        viewCreatedCount++;
        if (viewCreatedCount == 1)
            AnimationHelper.circledownToUpAnimate(getActivity(), imgCircle);
        AnimationHelper.fadeOut(listView, 0, 1, 1000, 0, ValueAnimator.REVERSE);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        listView.setLayoutManager(linearLayoutManager);
        // The adapter is built again with each view, and the tap callback passes only the type's
        // type value.
        AdapterListMusicTypeSelect adapter = new AdapterListMusicTypeSelect(getActivity(),
                HoldMusicType.musicsTypes(getActivity()), new AdapterListMusicTypeSelect.ItemSelected() {
            @Override
            public void itemSelected(HoldMusicType type) {
                clickListener.musicTypSelected(type.type);

            }
        });
        listView.setAdapter(adapter);
        return view;
    }

    public static String FragmentTag = "FragmentListtMusicTypeSelect";

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        FileLog.e("FragmentListMusicTypeSelect", Thread.currentThread().getStackTrace()[2].getLineNumber() + " :On destroy fragmentStart ");

        // Sets listView and imgCircle to null through the binding.
        unbinder.unbind();
    }

}
