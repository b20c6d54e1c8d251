/*
 * Wires the fragment's fields and click handlers to views in the inflated layout, on top of what
 * FragmentParent_ViewBinding binds. Each required view is looked up by id, and ButterKnife's
 * lookup throws if the id is absent, naming the field or method in the message. Clickable views
 * get DebouncingOnClickListener instances that call the fragment's handler, and those views are
 * kept in fields so unbind can detach the listeners. unbind works once: it clears the target,
 * nulls the fragment's fields and the listeners, then calls the parent's unbind.
 */
package com.zenvevia.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvevia.R;
import com.zenvevia.views.CustomEditText;
import com.zenvevia.views.CustomTextView;

public class FragmentStartListSameActivity_ViewBinding extends FragmentParent_ViewBinding {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  private FragmentStartListSameActivity target;

  /**
   * Views kept only so unbind can remove their click listeners.
   */
  private View animationView;

  private View parentModeView;

  private View storyView;

  private View volumeBackView;

  private View trackView;

  @UiThread
  public FragmentStartListSameActivity_ViewBinding(FragmentStartListSameActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.imgCircle = Utils.findRequiredViewAsType(source, R.id.imgCircle, "field 'imgCircle'", ImageView.class);
    View view;
    // imgTrack is both a field and a click source, so it is found once, cast, stored and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.imgTrack, "field 'imgTrack' and method 'trackSelcted'");
    target.imgTrack = Utils.castView(view, R.id.imgTrack, "field 'imgTrack'", ImageView.class);
    trackView = view;
    // Debouncing drops extra clicks that fire before the first has been handled, which adds to the
    // fragment disabling the items during its exit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.trackSelcted();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgAnimation, "field 'imgAnimation' and method 'animationSelcted'");
    target.imgAnimation = Utils.castView(view, R.id.imgAnimation, "field 'imgAnimation'", ImageView.class);
    animationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.animationSelcted();
      }
    });
    target.ctxtRandomAsc = Utils.findRequiredViewAsType(source, R.id.ctxtRandomAsc, "field 'ctxtRandomAsc'", CustomTextView.class);
    target.imgButterflow = Utils.findRequiredViewAsType(source, R.id.imgButterflow, "field 'imgButterflow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.imgStory, "field 'imgStory' and method 'storySelcted'");
    target.imgStory = Utils.castView(view, R.id.imgStory, "field 'imgStory'", ImageView.class);
    storyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.storySelcted();
      }
    });
    target.imgBallonThree = Utils.findRequiredViewAsType(source, R.id.imgBallonThree, "field 'imgBallonThree'", ImageView.class);
    target.layout_main_list = Utils.findRequiredViewAsType(source, R.id.layout_main_list, "field 'layout_main_list'", ViewGroup.class);
    target.layoutAskParent = Utils.findRequiredViewAsType(source, R.id.layoutAskParent, "field 'layoutAskParent'", LinearLayout.class);
    target.cedtAskParent = Utils.findRequiredViewAsType(source, R.id.cedtAskParent, "field 'cedtAskParent'", CustomEditText.class);
    // imgParentMode and ic_setting_volume_back only trigger methods, so no fragment field receives
    // them.
    view = Utils.findRequiredView(source, R.id.imgParentMode, "method 'parentModeCircleSelected'");
    parentModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.parentModeCircleSelected();
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_setting_volume_back, "method 'toogleVolumeLayout'");
    volumeBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toogleVolumeLayout();
      }
    });
  }

  @Override
  public void unbind() {
    FragmentStartListSameActivity target = this.target;
    // A second unbind throws instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgCircle = null;
    target.imgTrack = null;
    target.imgAnimation = null;
    target.ctxtRandomAsc = null;
    target.imgButterflow = null;
    target.imgStory = null;
    target.imgBallonThree = null;
    target.layout_main_list = null;
    target.layoutAskParent = null;
    target.cedtAskParent = null;

    // Removing the listeners stops later taps from reaching a fragment whose fields are now null.
    trackView.setOnClickListener(null);
    trackView = null;
    animationView.setOnClickListener(null);
    animationView = null;
    storyView.setOnClickListener(null);
    storyView = null;
    parentModeView.setOnClickListener(null);
    parentModeView = null;
    volumeBackView.setOnClickListener(null);
    volumeBackView = null;

    super.unbind();
  }
}
