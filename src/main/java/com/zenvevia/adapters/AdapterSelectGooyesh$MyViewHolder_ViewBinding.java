/*
 * Binds the title text and clickable root of an AdapterSelectGooyesh row to its holder. unbind
 * releases both and throws if it is called a second time.
 */
package com.zenvevia.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvevia.R;
import com.zenvevia.views.CustomTextView;

public class AdapterSelectGooyesh$MyViewHolder_ViewBinding implements Unbinder {
  private AdapterSelectGooyesh.MyViewHolder target;

  @UiThread
  public AdapterSelectGooyesh$MyViewHolder_ViewBinding(AdapterSelectGooyesh.MyViewHolder target,
      View source) {
    this.target = target;

    // The view with id ctxtTitle feeds txtTitle. If either view is missing or of another type,
    // binding throws and names the field.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.ctxtTitle, "field 'txtTitle'", CustomTextView.class);
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layoutRoot, "field 'layoutRoot'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterSelectGooyesh.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.layoutRoot = null;
  }
}
