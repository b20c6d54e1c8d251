/*
 * Binds the views of a DialogCodeConfirm layout into that dialog's fields and routes taps on the
 * change number and confirm views to its handlers. The constructor looks up every required view,
 * and unbind nulls the fields and detaches the two listeners. An instance binds one dialog, and
 * unbind may run once.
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

public class DialogCodeConfirm_ViewBinding implements Unbinder {
  private DialogCodeConfirm target;

  private View viewCtxtChangeNumber;

  private View viewCtxtConfirm;

  @UiThread
  public DialogCodeConfirm_ViewBinding(DialogCodeConfirm target) {
    // Lookups search the dialog window's decor view, so the content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogCodeConfirm_ViewBinding(final DialogCodeConfirm target, View source) {
    this.target = target;

    View view;
    target.ctxtTimer = Utils.findRequiredViewAsType(source, R.id.ctxtTimer, "field 'ctxtTimer'", CustomTextView.class);
    target.ctxtTitle = Utils.findRequiredViewAsType(source, R.id.ctxtTitle, "field 'ctxtTitle'", CustomTextView.class);
    target.ctxtCodeAgain = Utils.findRequiredViewAsType(source, R.id.ctxtCodeAgain, "field 'ctxtCodeAgain'", CustomTextView.class);
    target.cedtCode = Utils.findRequiredViewAsType(source, R.id.cedtCode, "field 'cedtCode'", CustomEditText.class);
    // This view is only a click target with no field, so it is kept here purely so unbind can
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.ctxtChangeNumber, "method 'changeNumberClicked'");
    viewCtxtChangeNumber = view;
    // The debouncing listener ignores rapid repeat taps, so one quick double tap triggers the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeNumberClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ctxtConfirm, "method 'confirmClicked'");
    viewCtxtConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirmClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogCodeConfirm target = this.target;
    // Nulling target first makes a second unbind fail with an exception instead of repeating the
    // cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctxtTimer = null;
    target.ctxtTitle = null;
    target.ctxtCodeAgain = null;
    target.cedtCode = null;

    // Listeners are removed from both kept views so taps no longer reach the unbound dialog.
    viewCtxtChangeNumber.setOnClickListener(null);
    viewCtxtChangeNumber = null;
    viewCtxtConfirm.setOnClickListener(null);
    viewCtxtConfirm = null;
  }
}
