/*
 * Binds the views of the video detail layout into fields of ActivityVideoDetail and wires their
 * click handlers. The parent binding runs first, then each lookup here fills one activity field;
 * five of the views also get a click listener that calls a method on the activity. Every lookup
 * except imgShare is required and throws when its id is missing, while imgShare is bound only if
 * present. unbind reverses the work: it clears the activity's fields, detaches the listeners, then
 * lets the parent clean up, and it may run only once.
 */
package com.zenvevia.parent;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Extends the parent binding, so the base activity's shared views are bound by super and cleared
 * by super.unbind.
 */
public class ActivityVideoDetail_ViewBinding extends ActivityParent_ViewBinding {
  /**
   * The activity whose fields are filled; unbind sets it to null, and that null is how a second
   * unbind is detected.
   */
  private ActivityVideoDetail target;

  /**
   * Views that received click listeners are kept here so unbind can detach each listener after the
   * target's own fields are cleared.
   */
  private View layoutFullScreenView;

  private View playVideoLayoutView;

  private View imgFaveView;

  private View imgCloseFullScreenView;

  /**
   * Stays null when the layout has no share icon.
   */
  private View imgShareView;

  @UiThread
  public ActivityVideoDetail_ViewBinding(ActivityVideoDetail target) {
    // Searches from the window's decor view, so it must run after setContentView or the required
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityVideoDetail_ViewBinding(final ActivityVideoDetail target, View source) {
    // Parent bindings are made first, from the same source view.
    super(target, source);

    this.target = target;

    View view;
    // A required lookup throws with the quoted description if the id is absent or the view has
    // another type, so a layout lacking any of these fails at bind time rather than later.
    target.mObservableScrollView = Utils.findRequiredViewAsType(source, R.id.activity_detail_scroll, "field 'mObservableScrollView'", ObservableScrollView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // Found as a plain View so the same object can be cast into the field and also receive the
    // click listener.
    view = Utils.findRequiredView(source, R.id.layoutFullScreen, "field 'layoutFullScreen' and method 'fullScreenLayoutWebviewClicked'");
    target.layoutFullScreen = Utils.castView(view, R.id.layoutFullScreen, "field 'layoutFullScreen'", ViewGroup.class);
    layoutFullScreenView = view;
    // The debouncing listener drops repeat taps that land before the next frame, so one burst of
    // taps calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fullScreenLayoutWebviewClicked();
      }
    });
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
    target.playerView = Utils.findRequiredViewAsType(source, R.id.videoPlayerView, "field 'playerView'", PlayerView.class);
    target.webViewVideo = Utils.findRequiredViewAsType(source, R.id.webViewVideo, "field 'webViewVideo'", CustomWebview.class);
    target.slideRelative = Utils.findRequiredViewAsType(source, R.id.slideRelative, "field 'slideRelative'", ViewGroup.class);
    target.frameMainPlayer = Utils.findRequiredViewAsType(source, R.id.frameMainPlayer, "field 'frameMainPlayer'", FrameLayout.class);
    // Same pattern as the full-screen layout: typed field, stored reference and click handler.
    view = Utils.findRequiredView(source, R.id.playVideoLayout, "field 'playVideoLayout' and method 'firstPlayVideoClicked'");
    target.playVideoLayout = Utils.castView(view, R.id.playVideoLayout, "field 'playVideoLayout'", ViewGroup.class);
    playVideoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.firstPlayVideoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgFave, "field 'imgFave' and method 'faveClicked'");
    target.imgFave = Utils.castView(view, R.id.imgFave, "field 'imgFave'", ImageView.class);
    imgFaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.faveClicked();
      }
    });
    target.frameWebviewPlayer = Utils.findRequiredViewAsType(source, R.id.frameWebviewPlayer, "field 'frameWebviewPlayer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.imgCloseFullScreen, "field 'imgCloseFullScreen' and method 'exitFull'");
    target.imgCloseFullScreen = Utils.castView(view, R.id.imgCloseFullScreen, "field 'imgCloseFullScreen'", ImageView.class);
    imgCloseFullScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exitFull();
      }
    });
    // Also required, so a player layout without these ids fails here like the others.
    target.mFullScreenButton = Utils.findRequiredViewAsType(source, R.id.exo_fullscreen_button, "field 'mFullScreenButton'", FrameLayout.class);
    target.mFullScreenIcon = Utils.findRequiredViewAsType(source, R.id.exo_fullscreen_icon, "field 'mFullScreenIcon'", ImageView.class);
    // Plain findViewById returns null instead of throwing, so a layout without imgShare still
    // binds, just with no share handler.
    view = source.findViewById(R.id.imgShare);
    if (view != null) {
      imgShareView = view;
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
    // Copied to a local before the field is cleared so the rest of the method can still reach the
    // activity.
    ActivityVideoDetail target = this.target;
    // A second call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, so the activity stops holding these views.
    target.mObservableScrollView = null;
    target.swipeRefreshLayout = null;
    target.layoutFullScreen = null;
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
    target.playerView = null;
    target.webViewVideo = null;
    target.slideRelative = null;
    target.frameMainPlayer = null;
    target.playVideoLayout = null;
    target.imgFave = null;
    target.frameWebviewPlayer = null;
    target.imgCloseFullScreen = null;
    target.mFullScreenButton = null;
    target.mFullScreenIcon = null;

    // Each anonymous listener captures the activity, so it is removed to keep the views from
    // holding the activity after unbind.
    layoutFullScreenView.setOnClickListener(null);
    layoutFullScreenView = null;
    playVideoLayoutView.setOnClickListener(null);
    playVideoLayoutView = null;
    imgFaveView.setOnClickListener(null);
    imgFaveView = null;
    imgCloseFullScreenView.setOnClickListener(null);
    imgCloseFullScreenView = null;
    // Only set when imgShare was found during binding.
    if (imgShareView != null) {
      imgShareView.setOnClickListener(null);
      imgShareView = null;
    }

    // Parent cleanup runs last, the reverse of the constructor's order.
    super.unbind();
  }
}
