/*
 * Binds the message detail screen's title, web view, refresh layout and loading view from the
 * given root into fields of ActivityMessageDetail, after the superclass has bound its shared ones.
 * unbind clears them once and then calls the superclass.
 */
package com.zenvevia.parent;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.zenvevia.R;
import com.zenvevia.parent.models.ActivityParent_ViewBinding;
import com.zenvevia.views.CustomTextView;
import com.zenvevia.views.CustomWebview;
import com.zenvevia.views.ProgressLoading;

public class ActivityMessageDetail_ViewBinding extends ActivityParent_ViewBinding {
  private ActivityMessageDetail target;

  @UiThread
  public ActivityMessageDetail_ViewBinding(ActivityMessageDetail target) {
    // Decor view as root, so ids are looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityMessageDetail_ViewBinding(ActivityMessageDetail target, View source) {
    super(target, source);

    this.target = target;

    // Throws if a view is missing or is not of the expected type, naming the field in the message.
    target.ctxtTitle = Utils.findRequiredViewAsType(source, R.id.ctxtTitle, "field 'ctxtTitle'", CustomTextView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", CustomWebview.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.progressLoading = Utils.findRequiredViewAsType(source, R.id.progressLoading, "field 'progressLoading'", ProgressLoading.class);
  }

  @Override
  public void unbind() {
    ActivityMessageDetail target = this.target;
    // A second unbind finds target cleared and fails rather than running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctxtTitle = null;
    target.webview = null;
    target.swipeRefreshLayout = null;
    target.progressLoading = null;

    super.unbind();
  }
}
