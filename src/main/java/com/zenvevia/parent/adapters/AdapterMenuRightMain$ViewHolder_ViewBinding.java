/*
 * Binds the icon, title and root views of an AdapterMenuRightMain.ViewHolder by id, and releases
 * them again in unbind. unbind clears the target reference first, so a second call throws instead
 * of running twice.
 */
package com.zenvevia.parent.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvevia.R;
import com.zenvevia.views.CustomTextView;

public class AdapterMenuRightMain$ViewHolder_ViewBinding implements Unbinder {
  private AdapterMenuRightMain.ViewHolder target;

  @UiThread
  public AdapterMenuRightMain$ViewHolder_ViewBinding(AdapterMenuRightMain.ViewHolder target,
      View source) {
    this.target = target;

    // The field imgIcon is bound to the view with id imgIcMenuMain; each lookup throws if the view
    // is missing or has the wrong type.
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.imgIcMenuMain, "field 'imgIcon'", ImageView.class);
    target.ctxtMainMenuTitle = Utils.findRequiredViewAsType(source, R.id.ctxtMainMenuTitle, "field 'ctxtMainMenuTitle'", CustomTextView.class);
    target.layoutRootRightMenu = Utils.findRequiredViewAsType(source, R.id.layoutRootRightMenu, "field 'layoutRootRightMenu'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterMenuRightMain.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgIcon = null;
    target.ctxtMainMenuTitle = null;
    target.layoutRootRightMenu = null;
  }
}
