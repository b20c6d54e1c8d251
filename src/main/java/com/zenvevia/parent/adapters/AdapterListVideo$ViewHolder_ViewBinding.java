/*
 * Attaches the five view fields of AdapterListVideo.ViewHolder by id when constructed and releases
 * them in unbind, so a holder can drop its views.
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

public class AdapterListVideo$ViewHolder_ViewBinding implements Unbinder {
  private AdapterListVideo.ViewHolder target;

  /**
   * Marked to run on the main thread, where row views are created.
   */
  @UiThread
  public AdapterListVideo$ViewHolder_ViewBinding(AdapterListVideo.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or the view has another type; the
    // quoted text names the field in that error.
    target.titleVideo = Utils.findRequiredViewAsType(source, R.id.ctxtVideoTitle, "field 'titleVideo'", CustomTextView.class);
    target.ctxtVideoDate = Utils.findRequiredViewAsType(source, R.id.ctxtVideoDate, "field 'ctxtVideoDate'", CustomTextView.class);
    target.ctxtViewsCount = Utils.findRequiredViewAsType(source, R.id.ctxtViewsCount, "field 'ctxtViewsCount'", CustomTextView.class);
    target.imgVideo = Utils.findRequiredViewAsType(source, R.id.imgVideo, "field 'imgVideo'", ImageView.class);
    target.layoutVideoRoot = Utils.findRequiredViewAsType(source, R.id.layoutVideoRoot, "field 'layoutVideoRoot'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterListVideo.ViewHolder target = this.target;
    // Because target is nulled before the fields, a repeated unbind stops here with an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleVideo = null;
    target.ctxtVideoDate = null;
    target.ctxtViewsCount = null;
    target.imgVideo = null;
    target.layoutVideoRoot = null;
  }
}
