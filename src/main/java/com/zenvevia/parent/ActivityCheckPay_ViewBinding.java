/*
 * Wires ActivityCheckPay to its views. It binds the two result panels and the description text,
 * and it sends clicks on the confirm button to confirmClicked. When the layout has an imgBack,
 * clicks on it go to backPress. unbind clears everything once and then calls the parent's unbind,
 * and a second call throws IllegalStateException.
 */
package com.zenvevia.parent;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvevia.R;
import com.zenvevia.parent.models.ActivityParent_ViewBinding;
import com.zenvevia.views.CustomTextView;

public class ActivityCheckPay_ViewBinding extends ActivityParent_ViewBinding {
  private ActivityCheckPay target;

  private View viewConfirmPaySuccess;

  private View viewImgBack;

  @UiThread
  public ActivityCheckPay_ViewBinding(ActivityCheckPay target) {
    // Uses the decor view, so it only succeeds after setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityCheckPay_ViewBinding(final ActivityCheckPay target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.payError = Utils.findRequiredViewAsType(source, R.id.payError, "field 'payError'", ViewGroup.class);
    target.paySuccess = Utils.findRequiredViewAsType(source, R.id.paySuccess, "field 'paySuccess'", ViewGroup.class);
    target.ctxtDescripPayedSuccess = Utils.findRequiredViewAsType(source, R.id.ctxtDescripPayedSuccess, "field 'ctxtDescripPayedSuccess'", CustomTextView.class);
    // The confirm button is required but has no field in the activity. It is kept only in
    // viewConfirmPaySuccess so that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.ctxtConfirmPaySuccess, "method 'confirmClicked'");
    viewConfirmPaySuccess = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmClicked();
      }
    });
    // imgBack is looked up without requiring it, matching @Optional on backPress. When it is
    // missing, viewImgBack stays null and unbind skips it.
    view = source.findViewById(R.id.imgBack);
    if (view != null) {
      viewImgBack = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.backPress();
        }
      });
    }
  }

  @Override
  public void unbind() {
    ActivityCheckPay target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw at the check above.
    this.target = null;

    target.payError = null;
    target.paySuccess = null;
    target.ctxtDescripPayedSuccess = null;

    viewConfirmPaySuccess.setOnClickListener(null);
    viewConfirmPaySuccess = null;
    if (viewImgBack != null) {
      viewImgBack.setOnClickListener(null);
      viewImgBack = null;
    }

    // The parent's bindings are released after this class's own bindings.
    super.unbind();
  }
}
