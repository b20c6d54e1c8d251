/*
 * Connects an ActivityMainRect to its layout. The constructor first lets
 * ActivityParent_ViewBinding bind its part. It then looks up each required view by id under a root
 * view and stores it in the activity's fields. It also attaches debounced click listeners that
 * forward to the activity's handler methods. The clickable views are kept in private fields, and
 * unbind uses them to detach the listeners before it clears everything and hands over to the
 * superclass; unbind can succeed only once per binding.
 */
package com.zenvevia.parent;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvevia.R;
import com.zenvevia.parent.models.ActivityParent_ViewBinding;
import com.zenvevia.views.CustomTextView;
import com.zenvevia.views.CustomViewPager;
import com.zenvevia.views.PageIndicator;
import com.zenvevia.views.ProgressLoading;

/**
 * The superclass binds the views shared through ActivityParent, so only this activity's own views
 * are handled here.
 */
public class ActivityMainRect_ViewBinding extends ActivityParent_ViewBinding {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private ActivityMainRect target;

  /**
   * This field and the six View fields below exist only so unbind can remove the click listeners.
   */
  private View imgMenuDrawerView;

  private View imgBackView;

  private View layoutArticlesView;

  private View layoutAudiosView;

  private View layoutVideosView;

  private View layoutAscView;

  private View layoutNotificationView;

  @UiThread
  public ActivityMainRect_ViewBinding(ActivityMainRect target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set for the lookups below to succeed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityMainRect_ViewBinding(final ActivityMainRect target, View source) {
    // The superclass binds first, so a view missing from its set fails before any field or
    // listener here is assigned.
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws, naming the quoted field, when the id is absent or the view has
    // another type, so a layout mismatch shows at bind time and not as a null later.
    target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.loadingProgress, "field 'loadingProgress'", ProgressLoading.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_slideshowmain, "field 'viewPager'", CustomViewPager.class);
    target.pageIndicator = Utils.findRequiredViewAsType(source, R.id.page_indic_slideshowmain, "field 'pageIndicator'", PageIndicator.class);
    target.recclerMenuMain = Utils.findRequiredViewAsType(source, R.id.recclerMenuMain, "field 'recclerMenuMain'", RecyclerView.class);
    target.actionBarMain = Utils.findRequiredViewAsType(source, R.id.action_bar_main, "field 'actionBarMain'", ViewGroup.class);
    target.drawerLayoutMain = Utils.findRequiredViewAsType(source, R.id.drawerLayoutMain, "field 'drawerLayoutMain'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollViewMain, "field 'scrollView'", NestedScrollView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    // The drawer icon is both a field and a click source: it is looked up once, cast for the
    // field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.imgMenuDrawer, "field 'imgMenuDrawer' and method 'drawerChange'");
    target.imgMenuDrawer = Utils.castView(view, R.id.imgMenuDrawer, "field 'imgMenuDrawer'", ImageView.class);
    imgMenuDrawerView = view;
    // A debounced listener, so a burst of quick taps reaches drawerChange once; the same holds for
    // every click binding below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.drawerChange();
      }
    });
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.txtVersion = Utils.findRequiredViewAsType(source, R.id.txtVersion, "field 'txtVersion'", CustomTextView.class);
    // imgBack has no field on the activity; only its click is wired, to backPress.
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'backPress'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backPress();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutArtciles, "method 'listArticles'");
    layoutArticlesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.listArticles();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutAudios, "method 'listAudios'");
    layoutAudiosView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.listAudios();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutVideos, "method 'listVideos'");
    layoutVideosView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.listVideos();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutAsc, "method 'listQuetions'");
    layoutAscView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.listQuetions();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutNotification, "method 'showMessages'");
    layoutNotificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showMessages();
      }
    });
  }

  @Override
  public void unbind() {
    ActivityMainRect target = this.target;
    // A second call throws, because the first one leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingProgress = null;
    target.viewPager = null;
    target.pageIndicator = null;
    target.recclerMenuMain = null;
    target.actionBarMain = null;
    target.drawerLayoutMain = null;
    target.scrollView = null;
    target.drawerLayout = null;
    target.imgMenuDrawer = null;
    target.swipeRefreshLayout = null;
    target.txtVersion = null;

    // Each anonymous listener captures target, so removing them stops these views from holding the
    // activity after unbind.
    imgMenuDrawerView.setOnClickListener(null);
    imgMenuDrawerView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    layoutArticlesView.setOnClickListener(null);
    layoutArticlesView = null;
    layoutAudiosView.setOnClickListener(null);
    layoutAudiosView = null;
    layoutVideosView.setOnClickListener(null);
    layoutVideosView = null;
    layoutAscView.setOnClickListener(null);
    layoutAscView = null;
    layoutNotificationView.setOnClickListener(null);
    layoutNotificationView = null;

    // Superclass cleanup runs last, after this class's own references are dropped.
    super.unbind();
  }
}
