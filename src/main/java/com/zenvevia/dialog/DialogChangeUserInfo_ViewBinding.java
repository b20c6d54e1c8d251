/*
 * Binds the views of a DialogChangeUserInfo layout into that dialog's fields and routes taps on
 * the change view and the city label to changeInfoClicked and showCityDialog. The constructor
 * looks up every required view, and unbind nulls the fields and detaches both listeners. An
 * instance binds one dialog, and unbind may run once.
 */
package com.zenvevia.dialog;

import android.view.View;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvevia.R;
import com.zenvevia.views.CustomEditText;
import com.zenvevia.views.CustomTextView;
import com.zenvevia.views.ProgressLoading;

public class DialogChangeUserInfo_ViewBinding implements Unbinder {
  private DialogChangeUserInfo target;

  private View viewCtxChangeInfo;

  private View viewCtxtCity;

  @UiThread
  public DialogChangeUserInfo_ViewBinding(DialogChangeUserInfo target) {
    // Lookups search the dialog window's decor view, so the dialog's content view must be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogChangeUserInfo_ViewBinding(final DialogChangeUserInfo target, View source) {
    this.target = target;

    View view;
    target.prLoading = Utils.findRequiredViewAsType(source, R.id.prLoading, "field 'prLoading'", ProgressLoading.class);
    target.cedtMobilenumber = Utils.findRequiredViewAsType(source, R.id.cedtMobilenumber, "field 'cedtMobilenumber'", CustomEditText.class);
    target.cedtName = Utils.findRequiredViewAsType(source, R.id.cedtName, "field 'cedtName'", CustomEditText.class);
    target.cedtFamily = Utils.findRequiredViewAsType(source, R.id.cedtFamily, "field 'cedtFamily'", CustomEditText.class);
    // This view is both a field and the trigger for changeInfoClicked(), so it is looked up once and
    // kept for unbinding.
    view = Utils.findRequiredView(source, R.id.ctxChangeInfo, "field 'ctxChangeInfo' and method 'changeInfoClicked'");
    target.ctxChangeInfo = Utils.castView(view, R.id.ctxChangeInfo, "field 'ctxChangeInfo'", CustomTextView.class);
    viewCtxChangeInfo = view;
    // Debouncing drops taps that come too close together, adding to the dialog's own disabling of
    // this view during a request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeInfoClicked();
      }
    });
    // The city label is handled like the change view: it is one lookup serving as both a field and
    // a kept click target.
    view = Utils.findRequiredView(source, R.id.ctxtCity, "field 'ctxtCity' and method 'showCityDialog'");
    target.ctxtCity = Utils.castView(view, R.id.ctxtCity, "field 'ctxtCity'", CustomTextView.class);
    viewCtxtCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showCityDialog();
      }
    });
    target.spinnerSex = Utils.findRequiredViewAsType(source, R.id.spinnerSex, "field 'spinnerSex'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogChangeUserInfo target = this.target;
    // Clearing target before the fields makes a second unbind throw rather than silently repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.prLoading = null;
    target.cedtMobilenumber = null;
    target.cedtName = null;
    target.cedtFamily = null;
    target.ctxChangeInfo = null;
    target.ctxtCity = null;
    target.spinnerSex = null;

    // Both kept views lose their listeners so they can no longer call into the now unbound dialog.
    viewCtxChangeInfo.setOnClickListener(null);
    viewCtxChangeInfo = null;
    viewCtxtCity.setOnClickListener(null);
    viewCtxtCity = null;
  }
}
