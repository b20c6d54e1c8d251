/*
 * Binds the forgot-password dialog's title, send view, loading view and mobile field, and routes
 * taps on the send view to sendForgetPassword. It keeps the send view so unbind can remove the
 * click listener, and it nulls all four fields; calling unbind twice throws.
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

public class DialogSendForgetPassword_ViewBinding implements Unbinder {
  private DialogSendForgetPassword target;

  /**
   * Kept only so unbind can detach the listener it installed.
   */
  private View sendView;

  @UiThread
  public DialogSendForgetPassword_ViewBinding(DialogSendForgetPassword target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogSendForgetPassword_ViewBinding(final DialogSendForgetPassword target, View source) {
    this.target = target;

    View view;
    target.ctxtTitle = Utils.findRequiredViewAsType(source, R.id.ctxtTitle, "field 'ctxtTitle'", CustomTextView.class);
    // Looked up once as a plain View so the same instance serves both the field cast and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.ctxtSend, "field 'ctxtSend' and method 'sendForgetPassword'");
    target.ctxtSend = Utils.castView(view, R.id.ctxtSend, "field 'ctxtSend'", CustomTextView.class);
    sendView = view;
    // The debouncing listener drops a tap that follows another too quickly, on top of the dialog
    // disabling the send view during a request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendForgetPassword();
      }
    });
    target.prLoading = Utils.findRequiredViewAsType(source, R.id.prLoading, "field 'prLoading'", ProgressLoading.class);
    target.cedtMobile = Utils.findRequiredViewAsType(source, R.id.cedtMobile, "field 'cedtMobile'", CustomEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogSendForgetPassword target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctxtTitle = null;
    target.ctxtSend = null;
    target.prLoading = null;
    target.cedtMobile = null;

    sendView.setOnClickListener(null);
    sendView = null;
  }
}
