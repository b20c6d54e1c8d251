/*
 * Connects the main slide screen to its layout. The ActivityParent_ViewBinding superclass binds
 * the shared fields first; then each required view is looked up in the given root, cast, and
 * stored in a field of the ActivityMainSlide. Four views also get click listeners that call
 * drawerChange, listArticles, listAudios or listVideos on the activity, and the binding keeps
 * those views so unbind can detach their listeners. unbind may run only once: it clears the
 * activity's view fields and listeners, then lets the superclass clear its own.
 */
package com.zenvevia.parent;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvevia.R;
import com.zenvevia.parent.models.ActivityParent_ViewBinding;
import com.zenvevia.views.CustomViewPager;
import com.zenvevia.views.PageIndicator;
import com.zenvevia.views.ProgressLoading;

public class ActivityMainSlide_ViewBinding extends ActivityParent_ViewBinding {
  /**
   * Activity being bound. unbind sets it to null, which is how a second unbind call is detected.
   */
  private ActivityMainSlide target;

  /**
   * Views that carry click listeners are kept here because the activity has no field for some of
   * them, and unbind needs every one to remove its listener.
   */
  private View imgMenuDrawerView;

  private View ctxtAllArticlesView;

  private View ctxtAllAudiosView;

  private View ctxSeeAllVideosView;

  @UiThread
  public ActivityMainSlide_ViewBinding(ActivityMainSlide target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityMainSlide_ViewBinding(final ActivityMainSlide target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error message.
    target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.loadingProgress, "field 'loadingProgress'", ProgressLoading.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_slideshowmain, "field 'viewPager'", CustomViewPager.class);
    target.pageIndicator = Utils.findRequiredViewAsType(source, R.id.page_indic_slideshowmain, "field 'pageIndicator'", PageIndicator.class);
    target.recclerMenuMain = Utils.findRequiredViewAsType(source, R.id.recclerMenuMain, "field 'recclerMenuMain'", RecyclerView.class);
    target.recyclerVideos = Utils.findRequiredViewAsType(source, R.id.recycler_recent_videos, "field 'recyclerVideos'", RecyclerView.class);
    target.recyclerArticles = Utils.findRequiredViewAsType(source, R.id.recycler_articles, "field 'recyclerArticles'", RecyclerView.class);
    target.recyclerAudio = Utils.findRequiredViewAsType(source, R.id.recycler_audios, "field 'recyclerAudio'", RecyclerView.class);
    target.actionBarMain = Utils.findRequiredViewAsType(source, R.id.action_bar_main, "field 'actionBarMain'", ViewGroup.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollViewMain, "field 'scrollView'", NestedScrollView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    // The menu icon is both a field and a click target, so it is found once, cast for the field
    // and reused for the listener.
    view = Utils.findRequiredView(source, R.id.imgMenuDrawer, "field 'imgMenuDrawer' and method 'drawerChange'");
    target.imgMenuDrawer = Utils.castView(view, R.id.imgMenuDrawer, "field 'imgMenuDrawer'", ImageView.class);
    imgMenuDrawerView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its posted reset runs, so a
    // quick double tap calls drawerChange once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.drawerChange();
      }
    });
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // These three views are click targets only; no activity field receives them.
    view = Utils.findRequiredView(source, R.id.ctxtAllArticles, "method 'listArticles'");
    ctxtAllArticlesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.listArticles();
      }
    });
    view = Utils.findRequiredView(source, R.id.ctxtAllAudios, "method 'listAudios'");
    ctxtAllAudiosView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.listAudios();
      }
    });
    view = Utils.findRequiredView(source, R.id.ctxSeeAllVideos, "method 'listVideos'");
    ctxSeeAllVideosView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.listVideos();
      }
    });
  }

  @Override
  public void unbind() {
    ActivityMainSlide target = this.target;
    // A second call finds target already null and fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingProgress = null;
    target.viewPager = null;
    target.pageIndicator = null;
    target.recclerMenuMain = null;
    target.recyclerVideos = null;
    target.recyclerArticles = null;
    target.recyclerAudio = null;
    target.actionBarMain = null;
    target.scrollView = null;
    target.drawerLayout = null;
    target.imgMenuDrawer = null;
    target.swipeRefreshLayout = null;

    // Listeners are detached because each anonymous listener holds the activity, which would
    // otherwise stay reachable from these views.
    imgMenuDrawerView.setOnClickListener(null);
    imgMenuDrawerView = null;
    ctxtAllArticlesView.setOnClickListener(null);
    ctxtAllArticlesView = null;
    ctxtAllAudiosView.setOnClickListener(null);
    ctxtAllAudiosView = null;
    ctxSeeAllVideosView.setOnClickListener(null);
    ctxSeeAllVideosView = null;

    // Superclass cleanup runs last, after this class has released its own fields.
    super.unbind();
  }
}
