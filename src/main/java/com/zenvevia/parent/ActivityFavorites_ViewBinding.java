/*
 * Binds ActivityFavorites' recycler, loading view and spinner by id, after the parent class binds
 * its own views, and clears them again in unbind.
 */
package com.zenvevia.parent;

import android.view.View;
import android.widget.Spinner;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.zenvevia.R;
import com.zenvevia.parent.models.ActivityParent_ViewBinding;
import com.zenvevia.views.ProgressLoading;

public class ActivityFavorites_ViewBinding extends ActivityParent_ViewBinding {
  private ActivityFavorites target;

  @UiThread
  public ActivityFavorites_ViewBinding(ActivityFavorites target) {
    // With no source view given, the search covers the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityFavorites_ViewBinding(ActivityFavorites target, View source) {
    super(target, source);

    this.target = target;

    // Each required view that is missing, or of another type, makes binding fail at once and not
    // later.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.prLoading = Utils.findRequiredViewAsType(source, R.id.prLoading, "field 'prLoading'", ProgressLoading.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
  }

  @Override
  public void unbind() {
    ActivityFavorites target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.prLoading = null;
    target.spinner = null;

    super.unbind();
  }
}
