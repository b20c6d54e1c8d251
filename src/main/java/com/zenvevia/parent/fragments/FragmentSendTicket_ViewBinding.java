/*
 * Connects a FragmentSendTicket to its inflated layout. The constructor fills the form's eight
 * view fields and sends debounced clicks on the send view to sendClicke. unbind nulls those eight
 * fields and detaches the listener, and it throws if it is called a second time.
 */
package com.zenvevia.parent.fragments;

import android.view.View;
import android.view.ViewGroup;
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

public class FragmentSendTicket_ViewBinding implements Unbinder {
  private FragmentSendTicket target;

  /**
   * Held only so unbind can remove the listener from the send view.
   */
  private View viewSendMessage;

  @UiThread
  public FragmentSendTicket_ViewBinding(final FragmentSendTicket target, View source) {
    this.target = target;

    View view;
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    target.prLoadingHelp = Utils.findRequiredViewAsType(source, R.id.prLoadingHelp, "field 'prLoadingHelp'", ProgressLoading.class);
    target.layoutSendticket = Utils.findRequiredViewAsType(source, R.id.layoutSendticket, "field 'layoutSendticket'", ViewGroup.class);
    target.cedtTitle = Utils.findRequiredViewAsType(source, R.id.cedtTitle, "field 'cedtTitle'", CustomEditText.class);
    target.cedtNameFamily = Utils.findRequiredViewAsType(source, R.id.cedtNameFamily, "field 'cedtNameFamily'", CustomEditText.class);
    target.cedtMobile = Utils.findRequiredViewAsType(source, R.id.cedtMobile, "field 'cedtMobile'", CustomEditText.class);
    target.cedtMessageBody = Utils.findRequiredViewAsType(source, R.id.cedtMessageBody, "field 'cedtMessageBody'", CustomEditText.class);
    // The view bound to id ctxtSendMessage fills the field named cedtSendMessage and also receives
    // the listener. The description names both of them for the error a missing id would raise.
    view = Utils.findRequiredView(source, R.id.ctxtSendMessage, "field 'cedtSendMessage' and method 'sendClicke'");
    target.cedtSendMessage = Utils.castView(view, R.id.ctxtSendMessage, "field 'cedtSendMessage'", CustomTextView.class);
    viewSendMessage = view;
    // Debouncing drops rapid repeated taps, so one burst of clicks does not start several
    // validations and sends.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendClicke();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentSendTicket target = this.target;
    // target is set to null next, so a repeated unbind is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinner = null;
    target.prLoadingHelp = null;
    target.layoutSendticket = null;
    target.cedtTitle = null;
    target.cedtNameFamily = null;
    target.cedtMobile = null;
    target.cedtMessageBody = null;
    target.cedtSendMessage = null;

    // Without this, the send view would keep calling sendClicke on a fragment whose fields are
    // already null.
    viewSendMessage.setOnClickListener(null);
    viewSendMessage = null;
  }
}
