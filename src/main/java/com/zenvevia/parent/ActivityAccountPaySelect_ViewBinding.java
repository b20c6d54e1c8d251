/*
 * Binds the pay-select activity's views after the parent binding has run, and wires the continue
 * text view to continueClicked through a debouncing click listener. The one-argument constructor
 * uses the window decor view. unbind clears each bound field, removes the click listener and drops
 * the stored view, then lets the parent unbind. A second call to unbind throws.
 */
package com.zenvevia.parent;

import android.view.View;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvevia.R;
import com.zenvevia.parent.models.ActivityParent_ViewBinding;
import com.zenvevia.views.CustomEditText;
import com.zenvevia.views.CustomTextView;
import com.zenvevia.views.ProgressLoading;

public class ActivityAccountPaySelect_ViewBinding extends ActivityParent_ViewBinding {
  private ActivityAccountPaySelect target;

  private View continueView;

  @UiThread
  public ActivityAccountPaySelect_ViewBinding(ActivityAccountPaySelect target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityAccountPaySelect_ViewBinding(final ActivityAccountPaySelect target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.progressLoading = Utils.findRequiredViewAsType(source, R.id.prLoading, "field 'progressLoading'", ProgressLoading.class);
    target.scrollPay = Utils.findRequiredViewAsType(source, R.id.scrollPay, "field 'scrollPay'", ScrollView.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    target.cedtDiscountCode = Utils.findRequiredViewAsType(source, R.id.cedtDiscountCode, "field 'cedtDiscountCode'", CustomEditText.class);
    // The continue view is looked up once, cast for the field and kept in continueView so unbind
    // can detach its listener.
    view = Utils.findRequiredView(source, R.id.ctxtContinue, "field 'ctxtContinue' and method 'continueClicked'");
    target.ctxtContinue = Utils.castView(view, R.id.ctxtContinue, "field 'ctxtContinue'", CustomTextView.class);
    continueView = view;
    // DebouncingOnClickListener drops clicks that arrive before its previous click is released,
    // limiting rapid repeat calls to continueClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.continueClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ActivityAccountPaySelect target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressLoading = null;
    target.scrollPay = null;
    target.spinner = null;
    target.cedtDiscountCode = null;
    target.ctxtContinue = null;

    // The listener is removed before the view reference is dropped; the order matters, since after
    // the null the view can no longer be reached.
    continueView.setOnClickListener(null);
    continueView = null;

    super.unbind();
  }
}
