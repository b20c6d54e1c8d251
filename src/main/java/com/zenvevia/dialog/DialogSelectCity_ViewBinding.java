/*
 * Binds the city dialog's recycler and loading view, looking them up in the window's decor view
 * unless a source view is given, and clears both on unbind.
 */
package com.zenvevia.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvevia.R;
import com.zenvevia.views.ProgressLoading;

public class DialogSelectCity_ViewBinding implements Unbinder {
  private DialogSelectCity target;

  @UiThread
  public DialogSelectCity_ViewBinding(DialogSelectCity target) {
    // The decor view holds the content set by setContentView, so binding must follow it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogSelectCity_ViewBinding(DialogSelectCity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.prLoading = Utils.findRequiredViewAsType(source, R.id.prLoading, "field 'prLoading'", ProgressLoading.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogSelectCity target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.prLoading = null;
  }
}
