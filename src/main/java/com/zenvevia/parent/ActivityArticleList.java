/*
 * Shows articles in two swipeable tabs, one with top articles by views and one with the newest,
 * linked to a tab strip, plus one randomly picked banner ad above them. onCreate inflates the
 * layout, binds the views through ButterKnife and then builds the pager. The recent-articles
 * fragment gets a delegate through which it hands over a list of ads, and that delegate fills the
 * banner.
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
import com.zenvevia.parent.fragments.FragmentArticlesList;
import com.zenvevia.parent.models.ActivityParent;
import com.zenvevia.views.CustomTabLayout;

import java.util.ArrayList;

public class ActivityArticleList extends ActivityParent {
    @BindView(R.id.viewPager) ViewPager viewPager;
    @BindView(R.id.tabs) CustomTabLayout tabLayout;
    @BindView(R.id.layoutAds) ViewGroup layoutAds;
    @BindView(R.id.imgAds) ImageView imgAds;

    /**
     * Must run after ButterKnife.bind, since it uses the bound pager and tab layout. The adapter
     * is set before setupWithViewPager so the tabs are built from its page titles.
     */
    private void setViews() {
        setupViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this,R.color.action_bar_title));
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerArticlesAdapter adapter = new ViewPagerArticlesAdapter(getSupportFragmentManager());

        final FragmentArticlesList fragmentRecentArticles = new FragmentArticlesList();
        fragmentRecentArticles.setTypeArticles(FragmentArticlesList.newest);
        // Only the recent tab gets this delegate, so the banner appears only if that fragment
        // calls adsReceived.
        fragmentRecentArticles.setAdsDelegate(new AdsDelegate() {
            @Override
            public void adsReceived(final ArrayList<HoldAds> ads) {
                // Ignores a null or empty list and skips all work once the activity is finishing,
                // so views of a closing screen are not touched.
                if (ads!=null && !ActivityArticleList.this.isFinishing() && ads.size()>0) {
                    layoutAds.setVisibility(View.VISIBLE);
                    // Picks one ad by index. The guard below returns without loading an image if
                    // the number falls outside the list, e.g. 3 for a list of size 3.
                    int rNumber=AndroidUtilities.randomNumber(ads.size());

                    if (rNumber >= ads.size()) {
                        return;
                    }

                    // The ad holds a relative image path, which is joined here to the server base
                    // address.
                    Uri img = Uri.parse("https://app.example/"
                   +ads.get(rNumber).getImage_main());

                    Glide.with(ActivityArticleList.this)
                            .load(img)
                            .apply(new RequestOptions()
                                    .centerCrop()
                                    .placeholder(R.drawable.placeholder_images))
                            .into(imgAds);

                    // The listener captures the list and the chosen index, so a click opens the
                    // address of the same ad whose image is shown. A failure while opening it is
                    // logged and swallowed instead of crashing.
                    imgAds.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                CommonHelper.openUrl(ads.get(rNumber).getUrl());
                            } catch (Exception e) {
                                FileLog.e("scd",
                                        Thread.currentThread().getStackTrace()[2].getLineNumber()+" : "
                                                +e.getMessage());
                            }
                        }
                    });

                }
            }
        });

        FragmentArticlesList fragmentTopArticles = new FragmentArticlesList();
        fragmentTopArticles.setTypeArticles(FragmentArticlesList.views);

        // The order of insertion fixes the tab positions: top articles at 0, recent at 1.
        adapter.addFragment(fragmentTopArticles,getResources().getString(R.string.top_articles));
        adapter.addFragment(fragmentRecentArticles,getResources().getString(R.string.recent_articles));
        viewPager.setAdapter(adapter);

        // Opens on the recent tab, which is index 1 from the order above.
        viewPager.setCurrentItem(1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_articles);
        // Binding must come before setViews, which reads the bound fields.
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.articles));
        setViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
