/*
 * Connects FragmentLogin to its inflated layout. The constructor looks up each required view,
 * stores it in the fragment's fields and attaches debouncing click listeners that call the
 * fragment's handlers; unbind undoes all of this. A missing view fails at bind time, and the
 * quoted field or method names are used in the error message.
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

public class FragmentLogin_ViewBinding implements Unbinder {
  private FragmentLogin target;

  /**
   * These views are kept only so that unbind can remove their listeners.
   */
  private View ctxtLoginView;
  private View ctxtRegisterView;
  private View ctxtForgetPasswordView;

  @UiThread
  public FragmentLogin_ViewBinding(final FragmentLogin target, View source) {
    this.target = target;

    View view;
    target.prLoading = Utils.findRequiredViewAsType(source, R.id.prLoading, "field 'prLoading'", ProgressLoading.class);
    target.cedtMobilenumber = Utils.findRequiredViewAsType(source, R.id.cedtMobilenumber, "field 'cedtMobilenumber'", CustomEditText.class);
    target.cedtPassword = Utils.findRequiredViewAsType(source, R.id.cedtPassword, "field 'cedtPassword'", CustomEditText.class);
    view = Utils.findRequiredView(source, R.id.ctxtlogin, "field 'ctxtlogin' and method 'loginClicked'");
    target.ctxtlogin = Utils.castView(view, R.id.ctxtlogin, "field 'ctxtlogin'", CustomTextView.class);
    ctxtLoginView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a quick double
    // tap calls loginClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loginClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ctxtRegister, "method 'registerClicked'");
    ctxtRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.registerClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ctxtForgetPassword, "method 'forgetClicked'");
    ctxtForgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.forgetClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentLogin target = this.target;
    // A second call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.prLoading = null;
    target.cedtMobilenumber = null;
    target.cedtPassword = null;
    target.ctxtlogin = null;

    // Removing the listeners stops the views from referencing the fragment through the anonymous
    // listener classes.
    ctxtLoginView.setOnClickListener(null);
    ctxtLoginView = null;
    ctxtRegisterView.setOnClickListener(null);
    ctxtRegisterView = null;
    ctxtForgetPasswordView.setOnClickListener(null);
    ctxtForgetPasswordView = null;
  }
}
