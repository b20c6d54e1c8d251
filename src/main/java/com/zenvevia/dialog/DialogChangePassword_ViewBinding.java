/*
 * Binds the views of a DialogChangePassword layout into that dialog's fields and routes clicks on
 * the send view to its changePassword method. The constructor looks up every required view, and
 * unbind reverses the work by nulling the fields and detaching the listener. An instance binds one
 * dialog, and unbind may run once.
 */
package com.zenvevia.dialog;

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

public class DialogChangePassword_ViewBinding implements Unbinder {
  private DialogChangePassword target;

  private View viewCtxtSend;

  @UiThread
  public DialogChangePassword_ViewBinding(DialogChangePassword target) {
    // Without an explicit root, lookups search the dialog window's decor view, so the content view
    // must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogChangePassword_ViewBinding(final DialogChangePassword target, View source) {
    this.target = target;

    View view;
    // The send view is both a field and a click target, so it is looked up once, cast for the
    // field and kept so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.ctxtSend, "field 'ctxtSend' and method 'changePassword'");
    target.ctxtSend = Utils.castView(view, R.id.ctxtSend, "field 'ctxtSend'", CustomTextView.class);
    viewCtxtSend = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap does
    // not call changePassword twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changePassword();
      }
    });
    target.prLoading = Utils.findRequiredViewAsType(source, R.id.prLoading, "field 'prLoading'", ProgressLoading.class);
    target.cedtPassword = Utils.findRequiredViewAsType(source, R.id.cedtPassword, "field 'cedtPassword'", CustomEditText.class);
    target.cedtPasswordConfirm = Utils.findRequiredViewAsType(source, R.id.cedtPasswordConfirm, "field 'cedtPasswordConfirm'", CustomEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogChangePassword target = this.target;
    // Clearing target first means a second unbind call fails fast instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctxtSend = null;
    target.prLoading = null;
    target.cedtPassword = null;
    target.cedtPasswordConfirm = null;

    // Removing the listener stops the kept view from calling back into a dialog whose fields are
    // already null.
    viewCtxtSend.setOnClickListener(null);
    viewCtxtSend = null;
  }
}
