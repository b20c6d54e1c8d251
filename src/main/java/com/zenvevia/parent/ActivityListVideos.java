/*
 * Shows a two-tab video screen: each tab is a FragmentListVideos page in a ViewPager linked to a
 * custom tab layout, with an ad banner above them. onCreate inflates the layout and binds the
 * views before setViews builds the pager and attaches the tabs to it. Only the recent-videos
 * fragment reports ads. When it delivers a non-empty list, the banner is made visible, one ad is
 * picked at random, its image is loaded and a click opens the ad's link.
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
import com.zenvevia.parent.adapters.ViewPagerVideosAdapter;
import com.zenvevia.parent.fragments.FragmentListVideos;
import com.zenvevia.parent.models.ActivityParent;
import com.zenvevia.views.CustomTabLayout;

import java.util.ArrayList;

public class ActivityListVideos extends ActivityParent {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.imgAds)
    ImageView imgAds;
    @BindView(R.id.tabs)
    CustomTabLayout tabLayout;
    @BindView(R.id.layoutAds)
    ViewGroup layoutAds;

    /**
     * Must run after ButterKnife.bind in onCreate, since it uses the bound viewPager and tabLayout
     * fields.
     */
    private void setViews() {
        setupViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorColor(
                ContextCompat.getColor(this, R.color.action_bar_title));
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setupViewPager(final ViewPager viewPager) {
        ViewPagerVideosAdapter adapter = new ViewPagerVideosAdapter(getSupportFragmentManager());

        final FragmentListVideos fragmentListRecentVideos = new FragmentListVideos();
        fragmentListRecentVideos.setVideoType(FragmentListVideos.newest);
        // Only the recent-videos tab gets an ads delegate, so the banner depends on that fragment
        // alone.
        fragmentListRecentVideos.setAdsDelegate(new AdsDelegate() {
            @Override
            public void adsReceived(final ArrayList<HoldAds> ads) {
                // Stops on a null or empty list or while the activity is finishing, leaving
                // layoutAds at its layout visibility.
                if (ads == null || ActivityListVideos.this.isFinishing() || ads.size() <= 0)
                    return;

                layoutAds.setVisibility(View.VISIBLE);

                int index = AndroidUtilities.randomNumber(ads.size());
                // Returns if the drawn index is not below the list size, so ads.get never reads
                // past the end whatever range randomNumber returns.
                if (index >= ads.size())
                    return;
                HoldAds ad = ads.get(index);
                Uri photoUri = Uri.parse("https://api.example/" + ad.getImage_main());
                Glide.with(ActivityListVideos.this)
                        .load(photoUri)
                        .apply(new RequestOptions().centerCrop()
                                .placeholder(R.drawable.placeholder_images))
                        .into(imgAds);

                // Each delivery of ads replaces both the image and this listener, so the banner
                // always follows the last list received.
                imgAds.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            CommonHelper.openUrl(ad.getUrl());
                        } catch (Exception e) {
                            FileLog.e("scd",
                                    Thread.currentThread().getStackTrace()[2].getLineNumber() +
                                            " : " + e.getMessage());
                        }
                    }
                });
            }
        });

        FragmentListVideos fragmentListTopVideos = new FragmentListVideos();
        fragmentListTopVideos.setVideoType(FragmentListVideos.views);

        // The order of addFragment calls sets the tab order: top videos is page 0 and recent
        // videos is page 1.
        adapter.addFragment(fragmentListTopVideos,
                getResources().getString(R.string.top_videos));
        adapter.addFragment(fragmentListRecentVideos,
                getResources().getString(R.string.recent_videos));
        viewPager.setAdapter(adapter);
        // Opens on page 1, the recent-videos tab, instead of the first tab.
        viewPager.setCurrentItem(1);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videos);
        ButterKnife.bind(this);


        setTitleBar(getString(R.string.videos));
        setViews();
    }


}
