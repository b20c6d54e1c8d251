/*
 * Connects an ActivityAudioDetail to the views of its window. The constructor finds each view by
 * resource id, stores it in the activity's fields, and sets click listeners on the favourite,
 * download and optional share views that call the activity's own methods. The parent binding runs
 * first through super, so the parent's views are bound before these. unbind undoes all of this and
 * then calls the parent's unbind. It works once, because a second call throws
 * IllegalStateException.
 */
package com.zenvevia.parent;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.google.android.exoplayer2.ui.PlayerControlView;

public class ActivityAudioDetail_ViewBinding extends ActivityParent_ViewBinding {
  /**
   * The bound activity. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private ActivityAudioDetail target;

  /**
   * Kept apart from target.imgFave so that unbind can still remove the listener after the
   * activity's field has been nulled.
   */
  private View viewImgFave;

  private View viewImgDownload;

  private View viewImgShare;

  /**
   * Binds against the decor view, so setContentView must already have run or the required lookups
   * fail.
   */
  @UiThread
  public ActivityAudioDetail_ViewBinding(ActivityAudioDetail target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityAudioDetail_ViewBinding(final ActivityAudioDetail target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the quoted field when the id is not
    // found in source or the view is not of the given class.
    target.mObservableScrollView = Utils.findRequiredViewAsType(source, R.id.activity_detail_scroll, "field 'mObservableScrollView'", ObservableScrollView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.imgMain = Utils.findRequiredViewAsType(source, R.id.imgMainArticle, "field 'imgMain'", ImageView.class);
    target.ctxtDetailTitle = Utils.findRequiredViewAsType(source, R.id.ctxtDetailTitle, "field 'ctxtDetailTitle'", CustomTextView.class);
    target.ctxtArticleViews = Utils.findRequiredViewAsType(source, R.id.ctxtArticleViews, "field 'ctxtArticleViews'", CustomTextView.class);
    target.ctxtArticleDate = Utils.findRequiredViewAsType(source, R.id.ctxtArticleDate, "field 'ctxtArticleDate'", CustomTextView.class);
    target.ctxtUserName = Utils.findRequiredViewAsType(source, R.id.ctxtUserName, "field 'ctxtUserName'", CustomTextView.class);
    target.ctxtInfo = Utils.findRequiredViewAsType(source, R.id.ctxtInfo, "field 'ctxtInfo'", CustomTextView.class);
    target.imgUser = Utils.findRequiredViewAsType(source, R.id.imgUser, "field 'imgUser'", ImageView.class);
    target.webviewBlogContent = Utils.findRequiredViewAsType(source, R.id.webviewBlogContent, "field 'webviewBlogContent'", CustomWebview.class);
    target.actionBarBack = Utils.findRequiredViewAsType(source, R.id.actionBarBack, "field 'actionBarBack'", ViewGroup.class);
    target.layoutIcons = Utils.findRequiredViewAsType(source, R.id.layoutIcons, "field 'layoutIcons'", ViewGroup.class);
    target.progressLoading = Utils.findRequiredViewAsType(source, R.id.progressLoading, "field 'progressLoading'", ProgressLoading.class);
    target.layoutUnderWebView = Utils.findRequiredViewAsType(source, R.id.layoutUnderWebView, "field 'layoutUnderWebView'", ViewGroup.class);
    target.publishedById = Utils.findRequiredViewAsType(source, R.id.publishedById, "field 'publishedById'", ViewGroup.class);
    target.frameMainPlayer = Utils.findRequiredViewAsType(source, R.id.frameMainPlayer, "field 'frameMainPlayer'", FrameLayout.class);
    // The view is fetched untyped first so one instance can be cast into imgFave and also given
    // the listener. The description names both uses because both fail if the id is absent.
    view = Utils.findRequiredView(source, R.id.imgFave, "field 'imgFave' and method 'faveClicked'");
    target.imgFave = Utils.castView(view, R.id.imgFave, "field 'imgFave'", ImageView.class);
    viewImgFave = view;
    // DebouncingOnClickListener ignores further debounced clicks until the main thread has
    // finished handling this one, so a double tap calls faveClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.faveClicked();
      }
    });
    target.playerControlView = Utils.findRequiredViewAsType(source, R.id.controlerAudio, "field 'playerControlView'", PlayerControlView.class);
    target.txtProgress = Utils.findRequiredViewAsType(source, R.id.txtProgress, "field 'txtProgress'", TextView.class);
    // Same pattern as imgFave: one required view serves both the field and the startPauseDownload
    // listener.
    view = Utils.findRequiredView(source, R.id.imgDownload, "field 'imgDownload' and method 'startPauseDownload'");
    target.imgDownload = Utils.castView(view, R.id.imgDownload, "field 'imgDownload'", ImageView.class);
    viewImgDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startPauseDownload();
      }
    });
    // imgShare is optional. When the layout lacks it, findViewById returns null, no listener is
    // set and viewImgShare stays null, which unbind checks.
    view = source.findViewById(R.id.imgShare);
    if (view != null) {
      viewImgShare = view;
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
    ActivityAudioDetail target = this.target;
    // Reading target into a local and clearing the field before any other work makes a second
    // unbind fail here rather than null the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mObservableScrollView = null;
    target.swipeRefreshLayout = null;
    target.imgMain = null;
    target.ctxtDetailTitle = null;
    target.ctxtArticleViews = null;
    target.ctxtArticleDate = null;
    target.ctxtUserName = null;
    target.ctxtInfo = null;
    target.imgUser = null;
    target.webviewBlogContent = null;
    target.actionBarBack = null;
    target.layoutIcons = null;
    target.progressLoading = null;
    target.layoutUnderWebView = null;
    target.publishedById = null;
    target.frameMainPlayer = null;
    target.imgFave = null;
    target.playerControlView = null;
    target.txtProgress = null;
    target.imgDownload = null;

    // The anonymous listeners capture target, so they are detached to stop the views from keeping
    // the activity reachable.
    viewImgFave.setOnClickListener(null);
    viewImgFave = null;
    viewImgDownload.setOnClickListener(null);
    viewImgDownload = null;
    // Matches the optional lookup in the constructor, where this field may never have been set.
    if (viewImgShare != null) {
      viewImgShare.setOnClickListener(null);
      viewImgShare = null;
    }

    // The parent's bindings are released last, after this class's own bindings.
    super.unbind();
  }
}
