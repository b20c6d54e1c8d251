/*
 * Binds ActivityPlayMusicVideo's video screen. It fills fields for the player and its controls,
 * the full-screen button and icons, titles, year range, score, download progress and related list.
 * It also attaches click handlers that forward taps on the play/pause, download, account-alert,
 * list and score views to the activity. The parent binding's constructor binds its part from the
 * same source view first. Views that carry listeners are kept in private fields, and unbind nulls
 * the activity's fields, detaches those listeners and then calls the parent's unbind.
 */
package com.zenvevia;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvevia.views.CustomTextView;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;

public class ActivityPlayMusicVideo_ViewBinding extends FragmentActivityParent_ViewBinding {
  /**
   * Non-null only between construction and unbind. A second unbind sees null and throws.
   */
  private ActivityPlayMusicVideo target;

  /**
   * This field and the four below hold every view given a click listener, so unbind can remove
   * each one. None may be null before unbind.
   */
  private View playVideoView;

  private View downloadView;

  private View alertNeedAccountView;

  private View imgListView;

  private View addScoreView;

  @UiThread
  public ActivityPlayMusicVideo_ViewBinding(ActivityPlayMusicVideo target) {
    // Uses the decor view as the search root, so the activity's content view must already be
    // inflated, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityPlayMusicVideo_ViewBinding(final ActivityPlayMusicVideo target, View source) {
    // Must be the first statement. The parent's bindings from the same source are complete before
    // this class assigns anything.
    super(target, source);

    this.target = target;

    // A required lookup: the frameMainPlayer id must be present with a ViewGroup-compatible class,
    // otherwise construction throws, citing the quoted field name.
    target.frameMainPlayer = Utils.findRequiredViewAsType(source, R.id.frameMainPlayer, "field 'frameMainPlayer'", ViewGroup.class);
    target.imgBackgroundPlayer = Utils.findRequiredViewAsType(source, R.id.imgBackPlayer, "field 'imgBackgroundPlayer'", ImageView.class);
    target.ctxtProgressDownload = Utils.findRequiredViewAsType(source, R.id.ctxtProgressDownload, "field 'ctxtProgressDownload'", CustomTextView.class);
    target.ctxtTitle = Utils.findRequiredViewAsType(source, R.id.ctxtTitle, "field 'ctxtTitle'", CustomTextView.class);
    target.ctxtYearRange = Utils.findRequiredViewAsType(source, R.id.ctxtYearRange, "field 'ctxtYearRange'", CustomTextView.class);
    target.layoutYearRange = Utils.findRequiredViewAsType(source, R.id.layoutYearRange, "field 'layoutYearRange'", ViewGroup.class);
    View view;
    // The id imgPlayVideo feeds the activity's imgPlayPause field. The raw view is kept separately
    // so its listener can be removed later.
    view = Utils.findRequiredView(source, R.id.imgPlayVideo, "field 'imgPlayPause' and method 'playPauseVideo'");
    target.imgPlayPause = Utils.castView(view, R.id.imgPlayVideo, "field 'imgPlayPause'", ImageView.class);
    playVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener captures the final target. It keeps the activity referenced from the view
        // until unbind clears it.
        target.playPauseVideo();
      }
    });
    target.img_rotate_circle = Utils.findRequiredViewAsType(source, R.id.img_rotate_circle, "field 'img_rotate_circle'", ImageView.class);
    target.playerView = Utils.findRequiredViewAsType(source, R.id.playerVideo, "field 'playerView'", PlayerView.class);
    target.playerControlView = Utils.findRequiredViewAsType(source, R.id.controlerVideo, "field 'playerControlView'", PlayerControlView.class);
    view = Utils.findRequiredView(source, R.id.imgDownload, "field 'imgDownload' and method 'startPauseDownload'");
    target.imgDownload = Utils.castView(view, R.id.imgDownload, "field 'imgDownload'", ImageView.class);
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startPauseDownload();
      }
    });
    target.imgscrubberFirst = Utils.findRequiredViewAsType(source, R.id.imgscrubberFirst, "field 'imgscrubberFirst'", ImageView.class);
    target.layoutScore = Utils.findRequiredViewAsType(source, R.id.layoutScore, "field 'layoutScore'", ViewGroup.class);
    target.ratingScore = Utils.findRequiredViewAsType(source, R.id.ratingScore, "field 'ratingScore'", RatingBar.class);
    target.ctxtScore = Utils.findRequiredViewAsType(source, R.id.ctxtScore, "field 'ctxtScore'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.alertNeedAccount, "field 'alertNeedAccount' and method 'startBuyAccount'");
    target.alertNeedAccount = Utils.castView(view, R.id.alertNeedAccount, "field 'alertNeedAccount'", CustomTextView.class);
    alertNeedAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startBuyAccount();
      }
    });
    // Three ids from the player's control layout are mandatory here. The layout must contain the
    // full-screen button and both icons, or construction fails.
    target.mFullScreenButton = Utils.findRequiredViewAsType(source, R.id.exo_fullscreen_button, "field 'mFullScreenButton'", FrameLayout.class);
    target.mFullScreenIcon = Utils.findRequiredViewAsType(source, R.id.exo_fullscreen_icon, "field 'mFullScreenIcon'", ImageView.class);
    target.mExitFullScreenIcon = Utils.findRequiredViewAsType(source, R.id.exo_fullscreen_icon1, "field 'mExitFullScreenIcon'", ImageView.class);
    target.ctxtRelatedTitle = Utils.findRequiredViewAsType(source, R.id.ctxtRelatedTitle, "field 'ctxtRelatedTitle'", CustomTextView.class);
    target.relatedRecycler = Utils.findRequiredViewAsType(source, R.id.relatedRecycler, "field 'relatedRecycler'", RecyclerView.class);
    // imgList receives only a click listener and no field in the activity, yet the lookup is still
    // required.
    view = Utils.findRequiredView(source, R.id.imgList, "method 'showDetailDialog'");
    imgListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDetailDialog();
      }
    });
    // layoutAddScore is likewise bound only for its scoreClicked listener.
    view = Utils.findRequiredView(source, R.id.layoutAddScore, "method 'scoreClicked'");
    addScoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scoreClicked();
      }
    });
  }

  /**
   * The activity is copied to a local before target is nulled. The field resets below still reach
   * it, while any later call throws.
   */
  @Override
  public void unbind() {
    ActivityPlayMusicVideo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameMainPlayer = null;
    target.imgBackgroundPlayer = null;
    target.ctxtProgressDownload = null;
    target.ctxtTitle = null;
    target.ctxtYearRange = null;
    target.layoutYearRange = null;
    target.imgPlayPause = null;
    target.img_rotate_circle = null;
    target.playerView = null;
    target.playerControlView = null;
    target.imgDownload = null;
    target.imgscrubberFirst = null;
    target.layoutScore = null;
    target.ratingScore = null;
    target.ctxtScore = null;
    target.alertNeedAccount = null;
    target.mFullScreenButton = null;
    target.mFullScreenIcon = null;
    target.mExitFullScreenIcon = null;
    target.ctxtRelatedTitle = null;
    target.relatedRecycler = null;

    // Each listener is removed before its view reference is dropped, so the views no longer hold
    // the anonymous listeners and, through them, the activity.
    playVideoView.setOnClickListener(null);
    playVideoView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;
    alertNeedAccountView.setOnClickListener(null);
    alertNeedAccountView = null;
    imgListView.setOnClickListener(null);
    imgListView = null;
    addScoreView.setOnClickListener(null);
    addScoreView = null;

    // Runs last, after this class has released everything, leaving the parent's bindings to the
    // parent's own unbind.
    super.unbind();
  }
}
