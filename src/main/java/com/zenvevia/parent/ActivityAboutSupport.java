/*
 * Hosts a three-tab support screen. onCreate inflates the layout, binds the pager and tab views,
 * then builds a pager adapter holding FragmentSendTicket, FragmentGhavanin and FragmentHelp, each
 * with a title string. The tab strip is then linked to the pager, and the pager opens on the last
 * page.
 */
package com.zenvevia.parent;

import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvevia.R;
import com.zenvevia.parent.adapters.ViewPagerAudiosAdapter;
import com.zenvevia.parent.fragments.FragmentGhavanin;
import com.zenvevia.parent.fragments.FragmentHelp;
import com.zenvevia.parent.fragments.FragmentSendTicket;
import com.zenvevia.parent.models.ActivityParent;
import com.zenvevia.views.CustomTabLayout;

public class ActivityAboutSupport extends ActivityParent {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tabs)
    CustomTabLayout tabLayout;

    private void setViews() {

        // setupViewPager runs first so the pager already has its adapter when the tabs are linked
        // to it.
        setupViewPager(viewPager);

        // The indicator colour is set before linking; linking only builds tabs, so the colour
        // stays in place.
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.action_bar_title));
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAudiosAdapter viewPagerAudiosAdapter = new ViewPagerAudiosAdapter(getSupportFragmentManager());
        FragmentSendTicket fragmentSendTicket = new FragmentSendTicket();
        FragmentGhavanin fragmentGhavanin = new FragmentGhavanin();
        FragmentHelp fragmentHelp = new FragmentHelp();
        // Pages keep the order they are added in: index 0 is the ticket fragment, 1 is
        // FragmentGhavanin, 2 is help.
        viewPagerAudiosAdapter.addFragment(fragmentSendTicket, getResources().getString(R.string.support));
        viewPagerAudiosAdapter.addFragment(fragmentGhavanin, getResources().getString(R.string.ghavanin));
        viewPagerAudiosAdapter.addFragment(fragmentHelp, getResources().getString(R.string.help));
        viewPager.setAdapter(viewPagerAudiosAdapter);
        // Index 2 is the third fragment added, FragmentHelp, so the screen opens on help rather
        // than the first tab.
        viewPager.setCurrentItem(2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_support);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.app_name));
        setViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
