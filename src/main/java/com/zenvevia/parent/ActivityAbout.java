/*
 * Shows the about-us screen: it inflates the layout, binds the web view, sets the title and loads
 * an HTML string resource into the custom web view with a fixed base URL.
 */
package com.zenvevia.parent;

import android.os.Bundle;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvevia.R;
import com.zenvevia.parent.models.ActivityParent;
import com.zenvevia.views.CustomWebview;

public class ActivityAbout extends ActivityParent{

    @BindView(R.id.webViewAboutInfo)
    CustomWebview webViewAboutInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
        // Binding must follow setContentView so the web view field is found in the inflated
        // layout.
        ButterKnife.bind(this);
        setTitleBar(getResources().getString(R.string.AboutUs));
        webViewAboutInfo.loadWithBaseUrl("https://kids-stories.example/", getResources().getString(R.string.aboutFingil));
    }
}
