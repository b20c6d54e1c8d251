/*
 * Binds FragmentGhavanin's web view and loading indicator from the inflated layout by ID. unbind
 * clears both fields and its own target, so a second unbind throws IllegalStateException.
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

public class FragmentGhavanin_ViewBinding implements Unbinder {
  private FragmentGhavanin target;

  @UiThread
  public FragmentGhavanin_ViewBinding(FragmentGhavanin target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the ID is missing from the layout or the view has another
    // type; the quoted field name goes into that error.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webviewHelp, "field 'webview'", CustomWebview.class);
    target.prLoadingHelp = Utils.findRequiredViewAsType(source, R.id.prLoadingHelp, "field 'prLoadingHelp'", ProgressLoading.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentGhavanin target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks this binding as used up before the fields are released.
    this.target = null;

    target.webview = null;
    target.prLoadingHelp = null;
  }
}
