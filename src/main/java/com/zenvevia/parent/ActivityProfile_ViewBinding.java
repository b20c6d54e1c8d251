/*
 * Binds the profile screen's views onto the activity's fields with ButterKnife, and wires two
 * clickable layouts to the activity's dialog methods. The constructor looks up each view by id and
 * casts it to the field's type, after the parent binding has handled the parent class's fields.
 * The two clicked views are also kept here so that unbind can detach their listeners. Unbind nulls
 * the activity's fields, clears those listeners and then releases the parent binding, and it may
 * run only once per binding.
 */
package com.zenvevia.parent;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvevia.R;
import com.zenvevia.parent.models.ActivityParent_ViewBinding;
import com.zenvevia.views.CustomTextView;
import com.zenvevia.views.ProgressLoading;

public class ActivityProfile_ViewBinding extends ActivityParent_ViewBinding {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private ActivityProfile target;

  /**
   * Kept only so that unbind can remove the click listener attached in the constructor.
   */
  private View layoutChangePasswordView;

  private View layoutChangeProfileView;

  @UiThread
  public ActivityProfile_ViewBinding(ActivityProfile target) {
    // With no source view given, lookups start from the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityProfile_ViewBinding(final ActivityProfile target, View source) {
    super(target, source);

    this.target = target;

    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", CustomTextView.class);
    target.txtMobile = Utils.findRequiredViewAsType(source, R.id.txtMobile, "field 'txtMobile'", CustomTextView.class);
    View view;
    // One lookup serves both the field and the click listener; the description string appears in
    // the exception thrown when the id is absent.
    view = Utils.findRequiredView(source, R.id.layoutChangePassword, "field 'layoutChangePassword' and method 'showDialogChangePass'");
    target.layoutChangePassword = Utils.castView(view, R.id.layoutChangePassword, "field 'layoutChangePassword'", ViewGroup.class);
    layoutChangePasswordView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // dispatched, so a quick double tap opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDialogChangePass();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutChangeProfile, "field 'layoutChangeProfile' and method 'showDialogChangeuserInfo'");
    target.layoutChangeProfile = Utils.castView(view, R.id.layoutChangeProfile, "field 'layoutChangeProfile'", ViewGroup.class);
    layoutChangeProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDialogChangeuserInfo();
      }
    });
    target.layoutInfo = Utils.findRequiredViewAsType(source, R.id.layoutInfo, "field 'layoutInfo'", ViewGroup.class);
    target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.progressLoading, "field 'loadingProgress'", ProgressLoading.class);
    target.ctxtNoPayed = Utils.findRequiredViewAsType(source, R.id.ctxtNoPayed, "field 'ctxtNoPayed'", CustomTextView.class);
    target.recyclerPayed = Utils.findRequiredViewAsType(source, R.id.recyclerPayed, "field 'recyclerPayed'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ActivityProfile target = this.target;
    // A second call finds target already null and fails here instead of touching cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtName = null;
    target.txtMobile = null;
    target.layoutChangePassword = null;
    target.layoutChangeProfile = null;
    target.layoutInfo = null;
    target.loadingProgress = null;
    target.ctxtNoPayed = null;
    target.recyclerPayed = null;

    // Removing the listener drops the anonymous listener's reference to the activity held by the
    // view.
    layoutChangePasswordView.setOnClickListener(null);
    layoutChangePasswordView = null;
    layoutChangeProfileView.setOnClickListener(null);
    layoutChangeProfileView = null;

    // The parent binding is released last, after this class's own fields and listeners are
    // cleared.
    super.unbind();
  }
}
