/*
 * Binds the settings screen's seek bar, sound switch and web view by id onto the activity with
 * ButterKnife, and nulls them on unbind before releasing the parent binding. A missing or wrongly
 * typed view throws during binding, naming the field.
 */
package com.zenvevia.parent;

import android.view.View;
import android.widget.SeekBar;
import android.widget.Switch;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.zenvevia.R;
import com.zenvevia.parent.models.ActivityParent_ViewBinding;
import com.zenvevia.views.CustomWebview;

public class ActivitySetting_ViewBinding extends ActivityParent_ViewBinding {
  private ActivitySetting target;

  @UiThread
  public ActivitySetting_ViewBinding(ActivitySetting target) {
    // Uses the decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivitySetting_ViewBinding(ActivitySetting target, View source) {
    super(target, source);

    this.target = target;

    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    target.soundSwitch = Utils.findRequiredViewAsType(source, R.id.soundSwitch, "field 'soundSwitch'", Switch.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", CustomWebview.class);
  }

  @Override
  public void unbind() {
    ActivitySetting target = this.target;
    // Guards against unbinding twice, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seekBar = null;
    target.soundSwitch = null;
    target.webView = null;

    super.unbind();
  }
}
