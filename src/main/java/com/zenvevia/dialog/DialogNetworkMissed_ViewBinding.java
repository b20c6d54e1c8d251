/*
 * Fills the title, confirm and image fields of a DialogNetworkMissed from its view tree and sets
 * them to null in unbind. Each lookup requires the id and checks the view's class, so ctxtTitle
 * and ctxtConfirm must be CustomTextViews and imgMain an ImageView. A second unbind throws.
 */
package com.zenvevia.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvevia.R;
import com.zenvevia.views.CustomTextView;

public class DialogNetworkMissed_ViewBinding implements Unbinder {
  private DialogNetworkMissed target;

  @UiThread
  public DialogNetworkMissed_ViewBinding(DialogNetworkMissed target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogNetworkMissed_ViewBinding(DialogNetworkMissed target, View source) {
    this.target = target;

    // If the id is missing or has the wrong type, the error message names the field, such as
    // "field 'ctxtTitle'".
    target.ctxtTitle = Utils.findRequiredViewAsType(source, R.id.ctxtTitle, "field 'ctxtTitle'", CustomTextView.class);
    target.ctxtConfirm = Utils.findRequiredViewAsType(source, R.id.ctxtConfirm, "field 'ctxtConfirm'", CustomTextView.class);
    target.imgMain = Utils.findRequiredViewAsType(source, R.id.imgMain, "field 'imgMain'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets this.target be set to null, marking the binding cleared, before the fields
    // are reset.
    DialogNetworkMissed target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the dialog's view fields read as null.
    target.ctxtTitle = null;
    target.ctxtConfirm = null;
    target.imgMain = null;
  }
}
