/*
 * Connects ActivityListVideos' four view fields to the views with matching ids under a source
 * view, and clears them again. The one-argument constructor uses the window's decor view as the
 * source. The parent binding runs first so inherited fields are bound before these. unbind nulls
 * the fields and then calls the parent; a second call throws IllegalStateException because target
 * is already null.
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

public class ActivityListVideos_ViewBinding extends ActivityParent_ViewBinding {
  private ActivityListVideos target;

  @UiThread
  public ActivityListVideos_ViewBinding(ActivityListVideos target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityListVideos_ViewBinding(ActivityListVideos target, View source) {
    super(target, source);

    this.target = target;

    // The quoted field name appears in the error raised when the id is missing or the view has the
    // wrong type.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", CustomTabLayout.class);
    target.layoutAds = Utils.findRequiredViewAsType(source, R.id.layoutAds, "field 'layoutAds'", ViewGroup.class);
    target.imgAds = Utils.findRequiredViewAsType(source, R.id.imgAds, "field 'imgAds'", ImageView.class);
  }

  @Override
  public void unbind() {
    ActivityListVideos target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
    target.layoutAds = null;
    target.imgAds = null;

    super.unbind();
  }
}
