/*
 * Attaches the two view fields of AdapterListQuestions.ViewHolder by id in the constructor and
 * nulls them in unbind.
 */
package com.zenvevia.parent.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvevia.R;
import com.zenvevia.views.CustomTextView;

public class AdapterListQuestions$ViewHolder_ViewBinding implements Unbinder {
  private AdapterListQuestions.ViewHolder target;

  @UiThread
  public AdapterListQuestions$ViewHolder_ViewBinding(AdapterListQuestions.ViewHolder target,
      View source) {
    this.target = target;

    // ctxtTitle goes into titleVideo and layoutRoot into layoutVideoRoot. A missing id or a wrong
    // view type throws, with the quoted field name in the message.
    target.titleVideo = Utils.findRequiredViewAsType(source, R.id.ctxtTitle, "field 'titleVideo'", CustomTextView.class);
    target.layoutVideoRoot = Utils.findRequiredViewAsType(source, R.id.layoutRoot, "field 'layoutVideoRoot'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterListQuestions.ViewHolder target = this.target;
    // A second unbind fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleVideo = null;
    target.layoutVideoRoot = null;
  }
}
