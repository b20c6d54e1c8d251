/*
 * Binds the custom web view of ActivityAbout after the parent binding, using the window decor view
 * when no source view is given. unbind nulls the field, then lets the parent clear its own.
 */
package com.zenvevia.parent;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.zenvevia.R;
import com.zenvevia.parent.models.ActivityParent_ViewBinding;
import com.zenvevia.views.CustomWebview;

public class ActivityAbout_ViewBinding extends ActivityParent_ViewBinding {
  private ActivityAbout target;

  @UiThread
  public ActivityAbout_ViewBinding(ActivityAbout target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityAbout_ViewBinding(ActivityAbout target, View source) {
    super(target, source);

    this.target = target;

    target.webViewAboutInfo = Utils.findRequiredViewAsType(source, R.id.webViewAboutInfo, "field 'webViewAboutInfo'", CustomWebview.class);
  }

  @Override
  public void unbind() {
    ActivityAbout target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webViewAboutInfo = null;

    super.unbind();
  }
}
