/*
 * Binds the tab screen's pager, tab layout, ad container and ad image by id onto the activity with
 * ButterKnife. Unbind nulls those fields and then releases the parent binding. A missing view for
 * any of these ids throws during binding, with the field named in the message, so the layout must
 * define all four.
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

public class ActivityRegAsc_ViewBinding extends ActivityParent_ViewBinding {
  private ActivityRegAsc target;

  @UiThread
  public ActivityRegAsc_ViewBinding(ActivityRegAsc target) {
    // Defaults the search root to the decor view, which holds the content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityRegAsc_ViewBinding(ActivityRegAsc target, View source) {
    super(target, source);

    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", CustomTabLayout.class);
    target.layoutAds = Utils.findRequiredViewAsType(source, R.id.layoutAds, "field 'layoutAds'", ViewGroup.class);
    target.imgAds = Utils.findRequiredViewAsType(source, R.id.imgAds, "field 'imgAds'", ImageView.class);
  }

  @Override
  public void unbind() {
    ActivityRegAsc target = this.target;
    // A second unbind throws here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
    target.layoutAds = null;
    target.imgAds = null;

    super.unbind();
  }
}
