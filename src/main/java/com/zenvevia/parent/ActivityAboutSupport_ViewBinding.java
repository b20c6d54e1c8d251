/*
 * Binds the pager and tab views of ActivityAboutSupport after the parent binding has bound its own
 * views, and clears them on unbind. The one-argument constructor searches the window's decor view.
 * unbind may run once; a second call throws.
 */
package com.zenvevia.parent;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.zenvevia.R;
import com.zenvevia.parent.models.ActivityParent_ViewBinding;
import com.zenvevia.views.CustomTabLayout;

public class ActivityAboutSupport_ViewBinding extends ActivityParent_ViewBinding {
  private ActivityAboutSupport target;

  @UiThread
  public ActivityAboutSupport_ViewBinding(ActivityAboutSupport target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityAboutSupport_ViewBinding(ActivityAboutSupport target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type, naming the
    // field in its message.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", CustomTabLayout.class);
  }

  @Override
  public void unbind() {
    ActivityAboutSupport target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;

    // The parent unbind runs last, after this class has cleared its own fields.
    super.unbind();
  }
}
