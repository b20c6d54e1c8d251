/*
 * Connects ActivityContactUs to its views. The constructor looks up eight required views by id and
 * stores them in the activity's fields. It also sets debounced click listeners on the call row,
 * the email row and the send view that call the matching activity methods. Those three views are
 * kept here as well, so that unbind can detach their listeners after nulling the fields. unbind
 * then calls the parent's unbind, and because it sets target to null first, a second call throws
 * IllegalStateException.
 */
package com.zenvevia.parent;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvevia.R;
import com.zenvevia.parent.models.ActivityParent_ViewBinding;
import com.zenvevia.views.CustomEditText;
import com.zenvevia.views.CustomTextView;

public class ActivityContactUs_ViewBinding extends ActivityParent_ViewBinding {
  private ActivityContactUs target;

  private View viewLayoutCall;

  private View viewLayoutEmail;

  private View viewSendMessage;

  /**
   * Binds against the decor view, so it only succeeds once setContentView has run.
   */
  @UiThread
  public ActivityContactUs_ViewBinding(ActivityContactUs target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityContactUs_ViewBinding(final ActivityContactUs target, View source) {
    // The parent's views are bound first, so its fields are ready before this class binds its own.
    super(target, source);

    this.target = target;

    View view;
    // Fetched as a plain View and then cast, so one instance serves both the field and the
    // listener. A missing id or a wrong type throws with the quoted description.
    view = Utils.findRequiredView(source, R.id.layoutCall, "field 'layoutCall' and method 'callClicked'");
    target.layoutCall = Utils.castView(view, R.id.layoutCall, "field 'layoutCall'", ViewGroup.class);
    viewLayoutCall = view;
    // The debounced listener ignores repeat taps until the main thread has handled the current
    // one, so callClicked runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutEmail, "field 'layoutEmail' and method 'emailClicked'");
    target.layoutEmail = Utils.castView(view, R.id.layoutEmail, "field 'layoutEmail'", ViewGroup.class);
    viewLayoutEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.emailClicked();
      }
    });
    // These views get fields only and no listener, so unbind only nulls them.
    target.layoutAddress = Utils.findRequiredViewAsType(source, R.id.layoutAddress, "field 'layoutAddress'", ViewGroup.class);
    target.webViewContactUs = Utils.findRequiredViewAsType(source, R.id.webViewContactUs, "field 'webViewContactUs'", WebView.class);
    view = Utils.findRequiredView(source, R.id.cedtSendMessage, "field 'cedtSendMessage' and method 'sendMessage'");
    target.cedtSendMessage = Utils.castView(view, R.id.cedtSendMessage, "field 'cedtSendMessage'", CustomTextView.class);
    viewSendMessage = view;
    // The listener captures target, which keeps the activity reachable from this view until unbind
    // removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMessage();
      }
    });
    target.cedtMessageBody = Utils.findRequiredViewAsType(source, R.id.cedtMessageBody, "field 'cedtMessageBody'", CustomEditText.class);
    target.cedtEmail = Utils.findRequiredViewAsType(source, R.id.cedtEmail, "field 'cedtEmail'", CustomEditText.class);
    target.cedtName = Utils.findRequiredViewAsType(source, R.id.cedtName, "field 'cedtName'", CustomEditText.class);
  }

  @Override
  public void unbind() {
    ActivityContactUs target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a repeated unbind fail at the check rather than
    // touch the fields twice.
    this.target = null;

    target.layoutCall = null;
    target.layoutEmail = null;
    target.layoutAddress = null;
    target.webViewContactUs = null;
    target.cedtSendMessage = null;
    target.cedtMessageBody = null;
    target.cedtEmail = null;
    target.cedtName = null;

    // All three listener views came from required lookups, so they are non-null here and need no
    // null check.
    viewLayoutCall.setOnClickListener(null);
    viewLayoutCall = null;
    viewLayoutEmail.setOnClickListener(null);
    viewLayoutEmail = null;
    viewSendMessage.setOnClickListener(null);
    viewSendMessage = null;

    super.unbind();
  }
}
