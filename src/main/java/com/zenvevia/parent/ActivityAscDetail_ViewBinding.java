/*
 * Binds the views of ActivityAscDetail and its click handlers for the favorite and share icons,
 * and undoes all of it on unbind. Required views throw if absent, while the share icon is looked
 * up without that rule. The click views are kept in fields so their listeners can be removed
 * later.
 */
package com.zenvevia.parent;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvevia.R;
import com.zenvevia.parent.models.ActivityParent_ViewBinding;
import com.zenvevia.views.CustomTextView;
import com.zenvevia.views.CustomWebview;
import com.zenvevia.views.ObservableScrollView;
import com.zenvevia.views.ProgressLoading;

public class ActivityAscDetail_ViewBinding extends ActivityParent_ViewBinding {
  private ActivityAscDetail target;

  /**
   * Kept only to clear its listener in unbind. It stays null when the layout has no share view.
   */
  private View shareClickView;

  /**
   * Always set by the constructor, since the favorite view is required.
   */
  private View faveClickView;

  @UiThread
  public ActivityAscDetail_ViewBinding(ActivityAscDetail target) {
    // Uses the decor view as the root so the lookups cover the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityAscDetail_ViewBinding(final ActivityAscDetail target, View source) {
    super(target, source);

    this.target = target;

    target.mObservableScrollView = Utils.findRequiredViewAsType(source, R.id.activity_detail_scroll, "field 'mObservableScrollView'", ObservableScrollView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.imgMainArticle = Utils.findRequiredViewAsType(source, R.id.imgMainArticle, "field 'imgMainArticle'", ImageView.class);
    target.ctxtDetailTitle = Utils.findRequiredViewAsType(source, R.id.ctxtDetailTitle, "field 'ctxtDetailTitle'", CustomTextView.class);
    target.ctxtArticleViews = Utils.findRequiredViewAsType(source, R.id.ctxtArticleViews, "field 'ctxtArticleViews'", CustomTextView.class);
    target.ctxtArticleDate = Utils.findRequiredViewAsType(source, R.id.ctxtArticleDate, "field 'ctxtArticleDate'", CustomTextView.class);
    target.ctxtUserName = Utils.findRequiredViewAsType(source, R.id.ctxtUserName, "field 'ctxtUserName'", CustomTextView.class);
    target.ctxtInfo = Utils.findRequiredViewAsType(source, R.id.ctxtInfo, "field 'ctxtInfo'", CustomTextView.class);
    target.imgUser = Utils.findRequiredViewAsType(source, R.id.imgUser, "field 'imgUser'", ImageView.class);
    View view;
    // One lookup serves both the field and the click method, so the error text names both.
    view = Utils.findRequiredView(source, R.id.imgFave, "field 'imgFave' and method 'faveClicked'");
    target.imgFave = Utils.castView(view, R.id.imgFave, "field 'imgFave'", ImageView.class);
    faveClickView = view;
    // ButterKnife's debouncing listener drops a click that comes right after another, which helps
    // keep a double tap from sending two toggle requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.faveClicked();
      }
    });
    target.webviewBlogContent = Utils.findRequiredViewAsType(source, R.id.webviewBlogContent, "field 'webviewBlogContent'", CustomWebview.class);
    target.actionBarBack = Utils.findRequiredViewAsType(source, R.id.actionBarBack, "field 'actionBarBack'", ViewGroup.class);
    target.progressLoading = Utils.findRequiredViewAsType(source, R.id.progressLoading, "field 'progressLoading'", ProgressLoading.class);
    target.layoutUnderWebView = Utils.findRequiredViewAsType(source, R.id.layoutUnderWebView, "field 'layoutUnderWebView'", ViewGroup.class);
    target.publishedById = Utils.findRequiredViewAsType(source, R.id.publishedById, "field 'publishedById'", ViewGroup.class);
    // Uses a plain findViewById rather than a required lookup, to match @Optional on
    // shareVideoLink. A missing view leaves shareClickView null and wires no listener.
    view = source.findViewById(R.id.imgShare);
    if (view != null) {
      shareClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.shareVideoLink();
        }
      });
    }
  }

  @Override
  public void unbind() {
    ActivityAscDetail target = this.target;
    // A second call fails here, so the fields are never cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mObservableScrollView = null;
    target.swipeRefreshLayout = null;
    target.imgMainArticle = null;
    target.ctxtDetailTitle = null;
    target.ctxtArticleViews = null;
    target.ctxtArticleDate = null;
    target.ctxtUserName = null;
    target.ctxtInfo = null;
    target.imgUser = null;
    target.imgFave = null;
    target.webviewBlogContent = null;
    target.actionBarBack = null;
    target.progressLoading = null;
    target.layoutUnderWebView = null;
    target.publishedById = null;

    // Removing the listeners stops the views from calling into the activity after unbind.
    faveClickView.setOnClickListener(null);
    faveClickView = null;
    // The null check is needed because the share view may never have been found.
    if (shareClickView != null) {
      shareClickView.setOnClickListener(null);
      shareClickView = null;
    }

    // The parent bindings are released last, after this class's own fields.
    super.unbind();
  }
}
