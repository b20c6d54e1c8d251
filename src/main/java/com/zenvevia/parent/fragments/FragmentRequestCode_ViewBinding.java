/*
 * Connects a FragmentRequestCode to its inflated layout. The constructor fills the fragment's
 * three view fields and attaches debounced click listeners that call requestCodeClicked,
 * haveCodeClicked and loginClicked. The three clickable views are also kept here so that unbind
 * can detach their listeners. unbind then clears every reference, and calling it a second time
 * throws.
 */
package com.zenvevia.parent.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvevia.R;
import com.zenvevia.views.CustomEditText;
import com.zenvevia.views.CustomTextView;
import com.zenvevia.views.ProgressLoading;

public class FragmentRequestCode_ViewBinding implements Unbinder {
  private FragmentRequestCode target;

  /**
   * Held only so unbind can remove its listener, since the fragment keeps no field for the
   * have-code and login views.
   */
  private View viewHaveCode;

  private View viewLogin;

  private View viewRequestCode;

  @UiThread
  public FragmentRequestCode_ViewBinding(final FragmentRequestCode target, View source) {
    this.target = target;

    View view;
    target.prLoading = Utils.findRequiredViewAsType(source, R.id.prLoading, "field 'prLoading'", ProgressLoading.class);
    target.cedtMobilenumber = Utils.findRequiredViewAsType(source, R.id.cedtMobilenumber, "field 'cedtMobilenumber'", CustomEditText.class);
    // The view is looked up once as a plain View so the same instance can fill the typed field and
    // also receive the listener. If the id is missing, the lookup fails with this description.
    view = Utils.findRequiredView(source, R.id.ctxtRequestCode, "field 'ctxtRequestCode' and method 'requestCodeClicked'");
    target.ctxtRequestCode = Utils.castView(view, R.id.ctxtRequestCode, "field 'ctxtRequestCode'", CustomTextView.class);
    viewRequestCode = view;
    // Debouncing drops clicks that come in quick succession, so a double tap does not call
    // requestCodeClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.requestCodeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ctxtHaveCode, "method 'haveCodeClicked'");
    viewHaveCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.haveCodeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ctxtLogin, "method 'loginClicked'");
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentRequestCode target = this.target;
    // target is set to null just below, so a second call is caught here instead of running into
    // null references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.prLoading = null;
    target.cedtMobilenumber = null;
    target.ctxtRequestCode = null;

    // Clearing the listeners stops the views from calling back into the fragment after unbinding.
    viewRequestCode.setOnClickListener(null);
    viewRequestCode = null;
    viewHaveCode.setOnClickListener(null);
    viewHaveCode = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
  }
}
