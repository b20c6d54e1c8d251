/*
 * Binds the messages screen's recycler, refresh layout and loading view from the given root into
 * ActivityMessages, after the superclass has bound its fields. unbind clears them once and then
 * calls the superclass.
 */
package com.zenvevia.parent;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.zenvevia.R;
import com.zenvevia.parent.models.ActivityParent_ViewBinding;
import com.zenvevia.views.ProgressLoading;

public class ActivityMessages_ViewBinding extends ActivityParent_ViewBinding {
  private ActivityMessages target;

  @UiThread
  public ActivityMessages_ViewBinding(ActivityMessages target) {
    // Uses the window's decor view, so ids are found anywhere in the activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityMessages_ViewBinding(ActivityMessages target, View source) {
    super(target, source);

    this.target = target;

    // Throws if a view is missing or has the wrong type; the quoted text names the field in that
    // message.
    target.recyclerMessages = Utils.findRequiredViewAsType(source, R.id.recyclerMessages, "field 'recyclerMessages'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.progressLoading = Utils.findRequiredViewAsType(source, R.id.progressLoading, "field 'progressLoading'", ProgressLoading.class);
  }

  @Override
  public void unbind() {
    ActivityMessages target = this.target;
    // Calling unbind twice fails here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerMessages = null;
    target.swipeRefreshLayout = null;
    target.progressLoading = null;

    super.unbind();
  }
}
