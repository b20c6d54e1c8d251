/*
 * Binds the three views of an AdapterMenuRightMain.ViewHolderHeader by id and later releases them.
 * The constructor fills the holder's fields from the row view. unbind clears the holder reference
 * and those fields, and may run only once.
 */
package com.zenvevia.parent.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvevia.R;
import com.zenvevia.views.CustomTextView;

public class AdapterMenuRightMain$ViewHolderHeader_ViewBinding implements Unbinder {
  private AdapterMenuRightMain.ViewHolderHeader target;

  @UiThread
  public AdapterMenuRightMain$ViewHolderHeader_ViewBinding(AdapterMenuRightMain.ViewHolderHeader target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name goes into that error.
    target.txtLogin = Utils.findRequiredViewAsType(source, R.id.txtLogin, "field 'txtLogin'", CustomTextView.class);
    target.ctxtLogout = Utils.findRequiredViewAsType(source, R.id.ctxtLogout, "field 'ctxtLogout'", CustomTextView.class);
    target.layoutUserhead = Utils.findRequiredViewAsType(source, R.id.layoutUserhead, "field 'layoutUserhead'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterMenuRightMain.ViewHolderHeader target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtLogin = null;
    target.ctxtLogout = null;
    target.layoutUserhead = null;
  }
}
