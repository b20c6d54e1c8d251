/*
 * Binds ActivityPlayAudio's player screen. It fills fields for the banner, artwork, titles, year
 * range, score, download progress and related list. It also attaches click handlers that forward
 * taps on the play/pause, list, previous, next, account-alert, download and score views to the
 * activity's methods. The parent binding's constructor runs first against the same source view,
 * then this class fills its own fields. Each view that gets a listener is also kept in a private
 * field, so unbind can detach it before delegating to the parent's unbind.
 */
package com.zenvevia;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvevia.views.CustomTextView;
import com.google.android.exoplayer2.ui.PlayerControlView;

import ir.tapsell.sdk.bannerads.TapsellBannerView;

public class ActivityPlayAudio_ViewBinding extends FragmentActivityParent_ViewBinding {
  /**
   * Assigned only after the parent constructor returns. It is null after unbind, which is how a
   * repeated unbind is caught.
   */
  private ActivityPlayAudio target;

  /**
   * This field and the six below hold the views carrying click listeners. unbind dereferences each
   * of them, so they must stay set until it runs.
   */
  private View playPauseView;

  private View imgListView;

  private View perviousView;

  private View nextView;

  private View alertNeedAccountView;

  private View downloadView;

  private View addScoreView;

  @UiThread
  public ActivityPlayAudio_ViewBinding(ActivityPlayAudio target) {
    // Looks views up under the window's decor view, so setContentView must already have run, or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityPlayAudio_ViewBinding(final ActivityPlayAudio target, View source) {
    // The parent binds its own fields from the same source before any of the lookups below. A
    // failure there aborts this binding too.
    super(target, source);

    this.target = target;

    // These lookups are mandatory: if an id is absent or the view has a different class,
    // construction throws, naming the quoted field.
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner, "field 'bannerView'", TapsellBannerView.class);
    target.imgBackgroundPlayer = Utils.findRequiredViewAsType(source, R.id.imgBackPlayer, "field 'imgBackgroundPlayer'", ImageView.class);
    target.ctxtProgressDownload = Utils.findRequiredViewAsType(source, R.id.ctxtProgressDownload, "field 'ctxtProgressDownload'", CustomTextView.class);
    View view;
    // The view is found first and cast separately. This keeps the raw View for both the listener
    // and playPauseView, while the activity field receives the ImageView cast.
    view = Utils.findRequiredView(source, R.id.imgPlayAudio, "field 'imgPlayPause' and method 'playPauseAudio'");
    target.imgPlayPause = Utils.castView(view, R.id.imgPlayAudio, "field 'imgPlayPause'", ImageView.class);
    playPauseView = view;
    // Debounced, so quick repeated taps produce one playPauseAudio call rather than several.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is the final constructor parameter captured by this anonymous listener. The view
        // therefore keeps the activity reachable until unbind removes the listener.
        target.playPauseAudio();
      }
    });
    target.img_rotate_circle = Utils.findRequiredViewAsType(source, R.id.img_rotate_circle, "field 'img_rotate_circle'", ImageView.class);
    target.ctxtYearRange = Utils.findRequiredViewAsType(source, R.id.ctxtYearRange, "field 'ctxtYearRange'", CustomTextView.class);
    target.layoutYearRange = Utils.findRequiredViewAsType(source, R.id.layoutYearRange, "field 'layoutYearRange'", ViewGroup.class);
    target.ctxtTitle = Utils.findRequiredViewAsType(source, R.id.ctxtTitle, "field 'ctxtTitle'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.imgList, "field 'imgList' and method 'showDetailDialog'");
    target.imgList = Utils.castView(view, R.id.imgList, "field 'imgList'", ImageView.class);
    imgListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDetailDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgPervious, "field 'imgPervious' and method 'playPrevious'");
    target.imgPervious = Utils.castView(view, R.id.imgPervious, "field 'imgPervious'", ImageView.class);
    perviousView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playPrevious();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgNext, "field 'imgNext' and method 'playNext'");
    target.imgNext = Utils.castView(view, R.id.imgNext, "field 'imgNext'", ImageView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playNext();
      }
    });
    target.layoutGooyesh = Utils.findRequiredViewAsType(source, R.id.layoutGooyesh, "field 'layoutGooyesh'", ViewGroup.class);
    target.ctxtGooyeshName = Utils.findRequiredViewAsType(source, R.id.ctxtGooyeshName, "field 'ctxtGooyeshName'", CustomTextView.class);
    target.playerControlView = Utils.findRequiredViewAsType(source, R.id.controlerVideo, "field 'playerControlView'", PlayerControlView.class);
    view = Utils.findRequiredView(source, R.id.alertNeedAccount, "field 'alertNeedAccount' and method 'startBuyAccount'");
    target.alertNeedAccount = Utils.castView(view, R.id.alertNeedAccount, "field 'alertNeedAccount'", CustomTextView.class);
    alertNeedAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startBuyAccount();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgDownload, "field 'imgDownload' and method 'startPauseDownload'");
    target.imgDownload = Utils.castView(view, R.id.imgDownload, "field 'imgDownload'", ImageView.class);
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startPauseDownload();
      }
    });
    // The scrubber, related list, score widgets and repeat icon are field-only bindings. No
    // listeners are attached to them here, so unbind only nulls them.
    target.imgscrubberFirst = Utils.findRequiredViewAsType(source, R.id.imgscrubberFirst, "field 'imgscrubberFirst'", ImageView.class);
    target.ctxtRelatedTitle = Utils.findRequiredViewAsType(source, R.id.ctxtRelatedTitle, "field 'ctxtRelatedTitle'", CustomTextView.class);
    target.relatedRecycler = Utils.findRequiredViewAsType(source, R.id.relatedRecycler, "field 'relatedRecycler'", RecyclerView.class);
    target.layoutScore = Utils.findRequiredViewAsType(source, R.id.layoutScore, "field 'layoutScore'", ViewGroup.class);
    target.ratingScore = Utils.findRequiredViewAsType(source, R.id.ratingScore, "field 'ratingScore'", RatingBar.class);
    target.ctxtScore = Utils.findRequiredViewAsType(source, R.id.ctxtScore, "field 'ctxtScore'", CustomTextView.class);
    target.imgRepeat = Utils.findRequiredViewAsType(source, R.id.imgRepeat, "field 'imgRepeat'", ImageView.class);
    // The activity has no field for layoutAddScore. The view is looked up only to attach the
    // scoreClicked listener, yet a missing id still fails construction.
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
   * Clears this class's state first and the parent's last. target is read into a local before the
   * field is nulled, so the activity's fields can still be reset below.
   */
  @Override
  public void unbind() {
    ActivityPlayAudio target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerView = null;
    target.imgBackgroundPlayer = null;
    target.ctxtProgressDownload = null;
    target.imgPlayPause = null;
    target.img_rotate_circle = null;
    target.ctxtYearRange = null;
    target.layoutYearRange = null;
    target.ctxtTitle = null;
    target.imgList = null;
    target.imgPervious = null;
    target.imgNext = null;
    target.layoutGooyesh = null;
    target.ctxtGooyeshName = null;
    target.playerControlView = null;
    target.alertNeedAccount = null;
    target.imgDownload = null;
    target.imgscrubberFirst = null;
    target.ctxtRelatedTitle = null;
    target.relatedRecycler = null;
    target.layoutScore = null;
    target.ratingScore = null;
    target.ctxtScore = null;
    target.imgRepeat = null;

    // Removing each listener detaches the anonymous object that captured the activity. Nulling the
    // view field afterwards leaves this binding holding no view either.
    playPauseView.setOnClickListener(null);
    playPauseView = null;
    imgListView.setOnClickListener(null);
    imgListView = null;
    perviousView.setOnClickListener(null);
    perviousView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    alertNeedAccountView.setOnClickListener(null);
    alertNeedAccountView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;
    addScoreView.setOnClickListener(null);
    addScoreView = null;

    // Called after all of this class's clearing, so the parent's bound fields remain set until
    // this point.
    super.unbind();
  }
}
