/*
 * Copies the four views of ActivityArticleList from its layout into the activity's fields, after
 * the parent binding has handled its own views. unbind clears them again in reverse, ending with
 * the parent.
 */
package com.zenvevia.parent;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.zenvevia.R;
import com.zenvevia.parent.models.ActivityParent_ViewBinding;
import com.zenvevia.views.CustomTabLayout;

public class ActivityArticleList_ViewBinding extends ActivityParent_ViewBinding {
  private ActivityArticleList target;

  @UiThread
  public ActivityArticleList_ViewBinding(ActivityArticleList target) {
    // Uses the window's decor view as the root, so the lookups search the whole inflated content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityArticleList_ViewBinding(ActivityArticleList target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup throws if the id is missing or the view has a different type.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", CustomTabLayout.class);
    target.layoutAds = Utils.findRequiredViewAsType(source, R.id.layoutAds, "field 'layoutAds'", ViewGroup.class);
    target.imgAds = Utils.findRequiredViewAsType(source, R.id.imgAds, "field 'imgAds'", ImageView.class);
  }

  @Override
  public void unbind() {
    ActivityArticleList target = this.target;
    // A second unbind fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
    target.layoutAds = null;
    target.imgAds = null;

    super.unbind();
  }
}
