/*
 * Binds ActivityListAudios' pager, tab layout, ads container and ad image by id, on top of the
 * parent class's bindings, and clears them again in unbind.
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

public class ActivityListAudios_ViewBinding extends ActivityParent_ViewBinding {
  private ActivityListAudios target;

  @UiThread
  public ActivityListAudios_ViewBinding(ActivityListAudios target) {
    // With no source view given, the search covers the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityListAudios_ViewBinding(ActivityListAudios target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails at once if a view is missing or of the wrong type, so the
    // layout must contain all four ids.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", CustomTabLayout.class);
    target.layoutAds = Utils.findRequiredViewAsType(source, R.id.layoutAds, "field 'layoutAds'", ViewGroup.class);
    target.imgAds = Utils.findRequiredViewAsType(source, R.id.imgAds, "field 'imgAds'", ImageView.class);
  }

  @Override
  public void unbind() {
    ActivityListAudios target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
    target.layoutAds = null;
    target.imgAds = null;

    // This class's fields are cleared first, then the parent class releases its own.
    super.unbind();
  }
}
