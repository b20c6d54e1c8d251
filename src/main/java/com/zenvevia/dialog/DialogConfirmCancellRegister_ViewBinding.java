/*
 * Connects two views of a DialogConfirmCancellRegister to its ctxtConfirmClicked and
 * ctxtCancellClicked handlers, and removes that wiring in unbind. The one-argument constructor
 * uses the dialog window's decor view as the root for lookups. The two-argument constructor finds
 * each view, keeps a reference so unbind can clear its listener, and installs a
 * DebouncingOnClickListener. unbind may run only once, because a second call throws.
 */
package com.zenvevia.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvevia.R;

public class DialogConfirmCancellRegister_ViewBinding implements Unbinder {
  private DialogConfirmCancellRegister target;

  /**
   * Kept only so unbind can remove the listener, since the dialog has no field for this view.
   */
  private View ctxtConfirmView;

  private View ctxtCancellView;

  @UiThread
  public DialogConfirmCancellRegister_ViewBinding(DialogConfirmCancellRegister target) {
    // The decor view is the lookup root, so the layout must already be set on the window or the
    // required-view lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogConfirmCancellRegister_ViewBinding(final DialogConfirmCancellRegister target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ctxtConfirm, "method 'ctxtConfirmClicked'");
    ctxtConfirmView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap calls ctxtConfirmClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ctxtConfirmClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ctxtCancell, "method 'ctxtCancellClicked'");
    ctxtCancellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ctxtCancellClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listeners releases the anonymous classes that capture target.
    ctxtConfirmView.setOnClickListener(null);
    ctxtConfirmView = null;
    ctxtCancellView.setOnClickListener(null);
    ctxtCancellView = null;
  }
}
