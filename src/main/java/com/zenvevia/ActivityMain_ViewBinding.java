/*
 * Binds the views of ActivityMain's layout into that activity's fields and releases them again.
 * The constructor looks up each view by id under a source view, casts it to the field's type and
 * remembers the activity in target. unbind later sets every bound field back to null. A binding
 * can be unbound once only.
 */
package com.zenvevia;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvevia.views.components.BottomMusicPlayer;

public class ActivityMain_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind. unbind uses a null here to detect that it has
   * already run.
   */
  private ActivityMain target;

  @UiThread
  public ActivityMain_ViewBinding(ActivityMain target) {
    // The window's decor view is the lookup root, so the activity's layout must already be set
    // before this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityMain_ViewBinding(ActivityMain target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong class throws during
    // construction, and the quoted field name appears in the error.
    target.imgCloud1 = Utils.findRequiredViewAsType(source, R.id.imgCloud1, "field 'imgCloud1'", ImageView.class);
    target.imgCloud2 = Utils.findRequiredViewAsType(source, R.id.imgCloud2, "field 'imgCloud2'", ImageView.class);
    target.imgCloud3 = Utils.findRequiredViewAsType(source, R.id.imgCloud3, "field 'imgCloud3'", ImageView.class);
    target.imgBalloon = Utils.findRequiredViewAsType(source, R.id.imgBalloon, "field 'imgBalloon'", ImageView.class);
    target.imgBee = Utils.findRequiredViewAsType(source, R.id.imgBee, "field 'imgBee'", ImageView.class);
    target.fakeAnim = Utils.findRequiredViewAsType(source, R.id.fakeAnim, "field 'fakeAnim'", ImageView.class);
    target.fake2Anim = Utils.findRequiredViewAsType(source, R.id.fake2Anim, "field 'fake2Anim'", ImageView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayoutMain, "field 'frameLayout'", FrameLayout.class);
    target.sun = Utils.findRequiredViewAsType(source, R.id.sun, "field 'sun'", ImageView.class);
    target.shine_circle = Utils.findRequiredViewAsType(source, R.id.shine_circle, "field 'shine_circle'", ImageView.class);
    target.bottomMusic = Utils.findRequiredViewAsType(source, R.id.bottomMusic, "field 'bottomMusic'", BottomMusicPlayer.class);
  }

  /**
   * target is cleared before the fields, so a second call throws instead of silently succeeding.
   * CallSuper obliges an overriding subclass to still call this.
   */
  @Override
  @CallSuper
  public void unbind() {
    ActivityMain target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgCloud1 = null;
    target.imgCloud2 = null;
    target.imgCloud3 = null;
    target.imgBalloon = null;
    target.imgBee = null;
    target.fakeAnim = null;
    target.fake2Anim = null;
    target.frameLayout = null;
    target.sun = null;
    target.shine_circle = null;
    target.bottomMusic = null;
  }
}
