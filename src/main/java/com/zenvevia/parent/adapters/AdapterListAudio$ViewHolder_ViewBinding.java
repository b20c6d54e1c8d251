/*
 * Connects the view fields of AdapterListAudio.ViewHolder to views inside a row, looking each one
 * up by id in the constructor and clearing all of them in unbind.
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

public class AdapterListAudio$ViewHolder_ViewBinding implements Unbinder {
  private AdapterListAudio.ViewHolder target;

  @UiThread
  public AdapterListAudio$ViewHolder_ViewBinding(AdapterListAudio.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row or the view has the wrong type; the
    // quoted field name labels that error.
    target.titleVideo = Utils.findRequiredViewAsType(source, R.id.ctxtVideoTitle, "field 'titleVideo'", CustomTextView.class);
    target.ctxtVideoDate = Utils.findRequiredViewAsType(source, R.id.ctxtVideoDate, "field 'ctxtVideoDate'", CustomTextView.class);
    target.ctxtViewsCount = Utils.findRequiredViewAsType(source, R.id.ctxtViewsCount, "field 'ctxtViewsCount'", CustomTextView.class);
    target.imgVideo = Utils.findRequiredViewAsType(source, R.id.imgVideo, "field 'imgVideo'", ImageView.class);
    target.layoutVideoRoot = Utils.findRequiredViewAsType(source, R.id.layoutVideoRoot, "field 'layoutVideoRoot'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterListAudio.ViewHolder target = this.target;
    // Clearing target first makes a second unbind call fail here instead of repeating. Afterwards
    // the holder keeps no references to its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleVideo = null;
    target.ctxtVideoDate = null;
    target.ctxtViewsCount = null;
    target.imgVideo = null;
    target.layoutVideoRoot = null;
  }
}
