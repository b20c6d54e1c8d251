/*
 * Binds the questions screen's list and progress view by id onto the activity with ButterKnife,
 * and clears them on unbind before releasing the parent binding. A lookup that finds no view with
 * the id throws, naming the field in the message.
 */
package com.zenvevia.parent;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.zenvevia.R;
import com.zenvevia.parent.models.ActivityParent_ViewBinding;
import com.zenvevia.views.ProgressLoading;

public class ActivityQuestions_ViewBinding extends ActivityParent_ViewBinding {
  private ActivityQuestions target;

  @UiThread
  public ActivityQuestions_ViewBinding(ActivityQuestions target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityQuestions_ViewBinding(ActivityQuestions target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.prLoading = Utils.findRequiredViewAsType(source, R.id.prLoading, "field 'prLoading'", ProgressLoading.class);
  }

  @Override
  public void unbind() {
    ActivityQuestions target = this.target;
    // Unbinding twice fails here, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.prLoading = null;

    super.unbind();
  }
}
