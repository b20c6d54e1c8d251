/*
 * Shows audio lists in two tabs backed by a ViewPager, each page a FragmentListAudiosFinal set to
 * the top or recent type. The recent fragment also reports the ads it receives through an
 * AdsDelegate, which shows one ad, picked at random, as a clickable banner image. The pager opens
 * on the recent tab.
 */
package com.zenvevia.parent;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenvevia.Holder.HoldAds;
import com.zenvevia.R;
import com.zenvevia.helper.AndroidUtilities;
import com.zenvevia.helper.CommonHelper;
import com.zenvevia.helper.FileLog;
import com.zenvevia.parent.adapters.ViewPagerAudiosAdapter;
import com.zenvevia.parent.fragments.FragmentListAudiosFinal;
import com.zenvevia.parent.models.ActivityParent;
import com.zenvevia.views.CustomTabLayout;

import java.util.ArrayList;

public class ActivityListAudios extends ActivityParent {
    @BindView(R.id.tabs)
    CustomTabLayout tabLayout;

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.layoutAds)
    ViewGroup layoutAds;
    @BindView(R.id.imgAds)
    ImageView imgAds;

    /**
     * setupViewPager runs first so the tab layout is tied to a pager that already has its pages
     * and titles.
     */
    private void setViews() {
        setupViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.action_bar_title));
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audios);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.audios));
        setViews();


    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAudiosAdapter adapter = new ViewPagerAudiosAdapter(getSupportFragmentManager());
        FragmentListAudiosFinal fragmentRecentAudios = new FragmentListAudiosFinal();
        fragmentRecentAudios.setAudioType(FragmentListAudiosFinal.recent);
        fragmentRecentAudios.setAdsDelegate(new AdsDelegate() {
            @Override
            public void adsReceived(ArrayList<HoldAds> ads) {
                // Ignores a null list, or a callback that arrives once the activity has begun
                // finishing, when loading into its views is no longer wanted.
                if (ads == null || isFinishing()) {
                    return;
                }
                if (ads.size() > 0) {
                    layoutAds.setVisibility(View.VISIBLE);
                    // Picks one ad at random; the range check that follows returns early if the
                    // number is not a valid index into ads.
                    int pos = AndroidUtilities.randomNumber(ads.size());
                    if (pos >= ads.size()) {
                        return;
                    }
                    // The ad's image path is joined onto a fixed base address, and Glide loads it
                    // center-cropped with a placeholder until it arrives.
                    final Uri urlImage = Uri.parse("https://app.example/" + ads.get(pos).getImage_main());
                    Glide.with(ActivityListAudios.this).load(urlImage).
                            apply(new RequestOptions().centerCrop().placeholder(R.drawable.placeholder_images)).into(imgAds);
                    // The click reads ads.get(pos) when tapped, so it opens the same ad whose
                    // image is shown; a failure to open the URL is logged and not thrown.
                    imgAds.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                CommonHelper.openUrl(ads.get(pos).getUrl());
                            } catch (Exception e) {
                                FileLog.e("scd", Thread.currentThread().getStackTrace()[2].getLineNumber() + " : " + e.getMessage());
                            }
                        }
                    });


                }
            }
        });
        FragmentListAudiosFinal fragmentTopAudios = new FragmentListAudiosFinal();
        fragmentTopAudios.setAudioType(FragmentListAudiosFinal.top);
        // Top is added first, so it is page 0 and recent is page 1, which setCurrentItem(1) then
        // selects.
        adapter.addFragment(fragmentTopAudios, getResources().getString(R.string.top_audios));
        adapter.addFragment(fragmentRecentAudios, getResources().getString(R.string.recent_audios));

        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(1);
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

}
