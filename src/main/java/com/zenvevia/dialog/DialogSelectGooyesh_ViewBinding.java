/*
 * Binds the recyclerView field of DialogSelectGooyesh to the view with id recycler inside the
 * dialog's decor view, and clears it in unbind. No clicks are bound, so unbind only resets that
 * one field. A missing id fails at bind time, not later when the field is used.
 */
package com.zenvevia.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvevia.R;

public class DialogSelectGooyesh_ViewBinding implements Unbinder {
  private DialogSelectGooyesh target;

  @UiThread
  public DialogSelectGooyesh_ViewBinding(DialogSelectGooyesh target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogSelectGooyesh_ViewBinding(DialogSelectGooyesh target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogSelectGooyesh target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
