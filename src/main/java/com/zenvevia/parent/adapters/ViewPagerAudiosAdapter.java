package com.zenvevia.parent.adapters;

import androidx.fragment.app.FragmentManager;

/**
 * The same tab pages as ViewPagerArticlesAdapter, under the name its screens use.
 */
public class ViewPagerAudiosAdapter extends ViewPagerArticlesAdapter {

    public ViewPagerAudiosAdapter(FragmentManager manager) {
        super(manager);
    }
}
