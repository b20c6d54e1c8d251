/*
 * Binds the login-forget dialog's title and attaches a debounced click listener on the login view
 * that calls loginClicekd; unbind removes that listener, clears the title and throws if run twice.
 */
package com.zenvevia.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvevia.R;
import com.zenvevia.views.CustomTextView;

public class DialogShowLoginForget_ViewBinding implements Unbinder {
  private DialogShowLoginForget target;

  /**
   * The login view has no field on the dialog, so this reference is the only handle unbind has to
   * detach its listener.
   */
  private View loginView;

  @UiThread
  public DialogShowLoginForget_ViewBinding(DialogShowLoginForget target) {
    // Uses the decor view, so binding must follow setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogShowLoginForget_ViewBinding(final DialogShowLoginForget target, View source) {
    this.target = target;

    View view;
    target.ctxtTitle = Utils.findRequiredViewAsType(source, R.id.ctxtTitle, "field 'ctxtTitle'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.ctxtLogin, "method 'loginClicekd'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginClicekd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogShowLoginForget target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctxtTitle = null;

    loginView.setOnClickListener(null);
    loginView = null;
  }
}
