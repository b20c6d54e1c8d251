/*
 * Binds FragmentHelp's web view and loading indicator from the inflated layout by ID. unbind nulls
 * both fields and drops the target reference, so calling unbind twice throws
 * IllegalStateException.
 */
package com.zenvevia.parent.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvevia.R;
import com.zenvevia.views.CustomWebview;
import com.zenvevia.views.ProgressLoading;

public class FragmentHelp_ViewBinding implements Unbinder {
  private FragmentHelp target;

  @UiThread
  public FragmentHelp_ViewBinding(FragmentHelp target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the ID is absent or the view is not of the requested
    // class; the field description names the field in that error.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webviewHelp, "field 'webview'", CustomWebview.class);
    target.prLoadingHelp = Utils.findRequiredViewAsType(source, R.id.prLoadingHelp, "field 'prLoadingHelp'", ProgressLoading.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentHelp target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, which marks this binding as spent.
    this.target = null;

    target.webview = null;
    target.prLoadingHelp = null;
  }
}
