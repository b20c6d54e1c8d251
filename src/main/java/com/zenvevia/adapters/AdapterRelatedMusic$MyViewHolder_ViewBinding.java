/*
 * Binds the title text, cover image and clickable root of an AdapterRelatedMusic row to its
 * holder. unbind nulls the same three fields once, so the holder stops holding the row views.
 */
package com.zenvevia.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvevia.R;
import com.zenvevia.views.CustomTextView;

public class AdapterRelatedMusic$MyViewHolder_ViewBinding implements Unbinder {
  private AdapterRelatedMusic.MyViewHolder target;

  @UiThread
  public AdapterRelatedMusic$MyViewHolder_ViewBinding(AdapterRelatedMusic.MyViewHolder target,
      View source) {
    this.target = target;

    // The txtTitle field is filled from the view with id ctxtTitle. The names differ, so a rename
    // on either side must keep this pairing.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.ctxtTitle, "field 'txtTitle'", CustomTextView.class);
    target.imgMusic = Utils.findRequiredViewAsType(source, R.id.imgMusic, "field 'imgMusic'", ImageView.class);
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layoutRoot, "field 'layoutRoot'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterRelatedMusic.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.imgMusic = null;
    target.layoutRoot = null;
  }
}
