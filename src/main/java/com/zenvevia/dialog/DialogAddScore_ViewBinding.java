/*
 * Connects a DialogAddScore to its inflated views: it finds the rating bar, the text views, the
 * loading view and the score layout by id and stores them in the dialog's fields. It also wires
 * two views to the dialog's addScore and cancel methods. Those two clickable views are kept here
 * as well so that unbind can detach their listeners. unbind may run only once, and after it the
 * dialog's view fields are null.
 */
package com.zenvevia.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvevia.R;
import com.zenvevia.views.CustomTextView;
import com.zenvevia.views.ProgressLoading;

public class DialogAddScore_ViewBinding implements Unbinder {
  /**
   * Dialog being bound. unbind sets this to null, which is how a second unbind call is detected.
   */
  private DialogAddScore target;

  /**
   * Same view object as the dialog's ctxtAddScore field, held here so its click listener can be
   * cleared after the dialog field is nulled.
   */
  private View viewAddScore;

  private View viewCancel;

  @UiThread
  public DialogAddScore_ViewBinding(DialogAddScore target) {
    // Searches the dialog window's decor view, so the dialog's content view must already be set or
    // every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogAddScore_ViewBinding(final DialogAddScore target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source or the view is not of the
    // requested type. A layout edit that drops or retypes one of these views therefore fails at
    // bind time, not at first use.
    target.rating = Utils.findRequiredViewAsType(source, R.id.rating, "field 'rating'", RatingBar.class);
    view = Utils.findRequiredView(source, R.id.ctxtAddScore, "field 'ctxtAddScore' and method 'addScore'");
    target.ctxtAddScore = Utils.castView(view, R.id.ctxtAddScore, "field 'ctxtAddScore'", CustomTextView.class);
    viewAddScore = view;
    // The debouncing listener ignores clicks that arrive before the main thread has finished with
    // the first one, so a fast double tap runs addScore once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.addScore();
      }
    });
    view = Utils.findRequiredView(source, R.id.ctxtCancel, "field 'ctxtCancel' and method 'cancell'");
    target.ctxtCancel = Utils.castView(view, R.id.ctxtCancel, "field 'ctxtCancel'", CustomTextView.class);
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.cancell();
      }
    });
    target.ctxtTitle = Utils.findRequiredViewAsType(source, R.id.ctxtTitle, "field 'ctxtTitle'", CustomTextView.class);
    target.ctxtDesc = Utils.findRequiredViewAsType(source, R.id.ctxtDesc, "field 'ctxtDesc'", CustomTextView.class);
    target.ctxtLastScore = Utils.findRequiredViewAsType(source, R.id.ctxtLastScore, "field 'ctxtLastScore'", CustomTextView.class);
    target.loadingCircular = Utils.findRequiredViewAsType(source, R.id.loadingCircular, "field 'loadingCircular'", ProgressLoading.class);
    target.layoutShowScore = Utils.findRequiredViewAsType(source, R.id.layoutShowScore, "field 'layoutShowScore'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogAddScore target = this.target;
    // Only the first unbind proceeds. Clearing the field before nulling the views means a repeated
    // call throws instead of touching already-cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rating = null;
    target.ctxtAddScore = null;
    target.ctxtCancel = null;
    target.ctxtTitle = null;
    target.ctxtDesc = null;
    target.ctxtLastScore = null;
    target.loadingCircular = null;
    target.layoutShowScore = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // the dialog.
    viewAddScore.setOnClickListener(null);
    viewAddScore = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
