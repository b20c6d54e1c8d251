/*
 * Fills the three @BindView fields of a DialogDownloadNewVersion from its view tree and sets them
 * to null again in unbind. Each lookup requires the id to exist and checks the view's class:
 * loadingCircular must be a ProgressLoading, and ctxtPercent and ctxtCancel must be
 * CustomTextViews. It keeps no views of its own.
 */
package com.zenvevia.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvevia.R;
import com.zenvevia.views.CustomTextView;
import com.zenvevia.views.ProgressLoading;

public class DialogDownloadNewVersion_ViewBinding implements Unbinder {
  private DialogDownloadNewVersion target;

  @UiThread
  public DialogDownloadNewVersion_ViewBinding(DialogDownloadNewVersion target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogDownloadNewVersion_ViewBinding(DialogDownloadNewVersion target, View source) {
    this.target = target;

    // If the id is missing or has the wrong type, the error message names the field, for example
    // "field 'loading'".
    target.loading = Utils.findRequiredViewAsType(source, R.id.loadingCircular, "field 'loading'", ProgressLoading.class);
    target.ctxtPercent = Utils.findRequiredViewAsType(source, R.id.ctxtPercent, "field 'ctxtPercent'", CustomTextView.class);
    target.ctxtCancel = Utils.findRequiredViewAsType(source, R.id.ctxtCancel, "field 'ctxtCancel'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the fields be cleared after this.target is set to null as the
    // already-unbound flag.
    DialogDownloadNewVersion target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any code that reads these dialog fields sees null.
    target.loading = null;
    target.ctxtPercent = null;
    target.ctxtCancel = null;
  }
}
