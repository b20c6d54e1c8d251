/*
 * Connects an AdapterPayedUser.MyViewHolder to the four text views of its row and later lets them
 * go. ButterKnife.bind in the holder constructor creates this binding, which looks up each view by
 * id in the inflated row. unbind clears the same fields and may run only once.
 */
package com.zenvevia.adapters;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvevia.R;
import com.zenvevia.views.CustomTextView;

public class AdapterPayedUser$MyViewHolder_ViewBinding implements Unbinder {
  private AdapterPayedUser.MyViewHolder target;

  @UiThread
  public AdapterPayedUser$MyViewHolder_ViewBinding(AdapterPayedUser.MyViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws at once, naming the field, if an id is missing from the layout
    // or its view is not a CustomTextView.
    target.ctxtPayedPrice = Utils.findRequiredViewAsType(source, R.id.ctxtPayedPrice, "field 'ctxtPayedPrice'", CustomTextView.class);
    target.ctxtPayedDate = Utils.findRequiredViewAsType(source, R.id.ctxtPayedDate, "field 'ctxtPayedDate'", CustomTextView.class);
    target.ctxtPayedDateExpire = Utils.findRequiredViewAsType(source, R.id.ctxtPayedDateExpire, "field 'ctxtPayedDateExpire'", CustomTextView.class);
    target.ctxtTrackCode = Utils.findRequiredViewAsType(source, R.id.ctxtTrackCode, "field 'ctxtTrackCode'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterPayedUser.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctxtPayedPrice = null;
    target.ctxtPayedDate = null;
    target.ctxtPayedDateExpire = null;
    target.ctxtTrackCode = null;
  }
}
