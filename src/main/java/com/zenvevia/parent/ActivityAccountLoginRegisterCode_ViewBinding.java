/*
 * Binds the activity's frame layout directly as an Unbinder, with no parent binding. The
 * one-argument constructor looks the view up in the window's decor view. unbind nulls the field
 * once and throws on a second call.
 */
package com.zenvevia.parent;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvevia.R;

public class ActivityAccountLoginRegisterCode_ViewBinding implements Unbinder {
  private ActivityAccountLoginRegisterCode target;

  @UiThread
  public ActivityAccountLoginRegisterCode_ViewBinding(ActivityAccountLoginRegisterCode target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityAccountLoginRegisterCode_ViewBinding(ActivityAccountLoginRegisterCode target, View source) {
    this.target = target;

    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.framelayout, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityAccountLoginRegisterCode target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;
  }
}
