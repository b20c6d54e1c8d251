/*
 * Looks up the city row's title text and clickable root in an inflated row view, stores them on
 * the holder, and clears them on unbind; a second unbind throws because the target is already
 * gone.
 */
package com.zenvevia.dialog;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvevia.R;
import com.zenvevia.views.CustomTextView;

// Name must match ButterKnife's lookup by the nested holder's binary class name.
public class DialogSelectCity$AdapterCity$MyViewHolder_ViewBinding implements Unbinder {
  private DialogSelectCity.AdapterCity.MyViewHolder target;

  @UiThread
  public DialogSelectCity$AdapterCity$MyViewHolder_ViewBinding(
      DialogSelectCity.AdapterCity.MyViewHolder target, View source) {
    this.target = target;

    // Fails at once if the item_city layout lacks either id or if the view found has another type.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.ctxtTitle, "field 'txtTitle'", CustomTextView.class);
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layoutRoot, "field 'layoutRoot'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogSelectCity.AdapterCity.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.layoutRoot = null;
  }
}
