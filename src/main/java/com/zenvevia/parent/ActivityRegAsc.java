/*
 * Shows questions in two swipeable tabs, each a FragmentRegAsc set to a different ordering, plus
 * an ad banner filled from ads that the recent-tab fragment reports. onCreate binds the views and
 * calls setViews, which builds the pager before linking the tab layout to it. The ad callback
 * picks one ad at random, loads its main image with Glide into the banner, and makes a tap on the
 * image open the ad's link.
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
import com.zenvevia.parent.adapters.ViewPagerArticlesAdapter;
import com.zenvevia.parent.fragments.FragmentRegAsc;
import com.zenvevia.parent.models.ActivityParent;
import com.zenvevia.views.CustomTabLayout;

import java.util.ArrayList;

public class ActivityRegAsc extends ActivityParent {


    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tabs)
    CustomTabLayout tabLayout;
    @BindView(R.id.layoutAds)
    ViewGroup layoutAds;
    @BindView(R.id.imgAds)
    ImageView imgAds;

    private void setViews() {

        // The pager is filled first, so that when the tab layout is linked, tabs are created from
        // the adapter's pages and titles.
        setupViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.action_bar_title));
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerArticlesAdapter adapter = new ViewPagerArticlesAdapter(getSupportFragmentManager());
        FragmentRegAsc recent = new FragmentRegAsc();
        recent.setTypeArticles(FragmentRegAsc.newest);
        // Only the recent fragment gets the ads delegate, so the banner depends on that fragment
        // delivering ads.
        recent.setAdsDelegate(new AdsDelegate() {
            @Override
            public void adsReceived(ArrayList<HoldAds> ads) {
                // The isFinishing check skips view work when ads arrive after the activity has
                // begun closing; a null or empty list leaves the banner's visibility unchanged.
                if (ads != null && !isFinishing() && ads.size() > 0) {
                    layoutAds.setVisibility(View.VISIBLE);
                    int randomNumber = AndroidUtilities.randomNumber(ads.size());
                    // Guards against an index outside the list before get, which would otherwise
                    // throw.
                    if (randomNumber >= ads.size())
                        return;
                    HoldAds model = ads.get(randomNumber);
                    // The ad's image path is appended to the site root to form the full image URL.
                    Uri img = Uri.parse("https://app.example/" + model.getImage_main());
                    // centerCrop fills the banner, and the placeholder shows until the image has
                    // loaded.
                    RequestOptions requestOptions = new RequestOptions().centerCrop().placeholder(R.drawable.placeholder_images);
                    Glide.with(ActivityRegAsc.this).load(img)
                            .apply(requestOptions)
                            .into(imgAds);
                    imgAds.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                CommonHelper.openUrl(model.getUrl());
                            } catch (Exception e) {
                                // A failure to open the link is logged with tag "scd", a line
                                // number read from the current thread's stack, and the message;
                                // nothing is shown to the user.
                                FileLog.e("scd", Thread.currentThread().getStackTrace()[2].getLineNumber() + " : " + e.getMessage());
                            }
                        }
                    });
                }
            }
        });
        FragmentRegAsc popular = new FragmentRegAsc();
        popular.setTypeArticles(FragmentRegAsc.views);
        // The order of addFragment sets the tab positions: popular is tab 0 and recent is tab 1.
        adapter.addFragment(popular, getResources().getString(R.string.top_questionss));
        adapter.addFragment(recent, getResources().getString(R.string.recent_questions));

        viewPager.setAdapter(adapter);
        // Opens on tab 1, the recent questions tab, whose fragment supplies the ads.
        viewPager.setCurrentItem(1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ascs);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.Questions));
        setViews();

    }


    @Override
    protected void onResume() {
        super.onResume();

    }
}
