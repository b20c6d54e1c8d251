/*
 * Shows whatever AudioController reports as the playing music and sends the user's play, pause,
 * seek, previous and next taps back to that controller. All views are built in code by init,
 * whichever constructor runs. While the view is attached it observes three audio notifications
 * from NotificationCenter; play-state and state changes rebuild the shown item through
 * updateViews, and progress notifications move only the seek bar. shownMusic remembers the last
 * item shown, so title and covers are reloaded only when the playing item changes. The expand or
 * collapse itself is left to the delegate.
 */
package com.zenvevia.views.components;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenvevia.R;
import com.zenvevia.helper.AudioController;
import com.zenvevia.helper.LayoutHelper;
import com.zenvevia.helper.NotificationCenter;
import com.zenvevia.networking.HoldItemMusic;
import com.zenvevia.views.CustomTextView;
import com.zenvevia.views.HorizontalProgressBar;
import com.zenvevia.views.SeekBar;

/**
 * Bottom sheet of ActivityMain for the music AudioController plays. The top bar (64dp, the
 * sheet's peek height) shows cover, title and play/pause; tapping it asks the delegate to expand or
 * collapse the sheet. The expanded part adds a large cover, a seek bar and previous / play-pause /
 * next. It follows the audio notifications while attached to a window.
 */
public class BottomMusicPlayer extends FrameLayout implements NotificationCenter.NotificationCenterDelegate {

    /**
     * The host implements this to expand or collapse the sheet when the collapsed bar is tapped.
     */
    public interface MusicPlayerDelegate {
        void toogleClicked();
    }

    /**
     * May stay null; the bar's click handler then does nothing.
     */
    private MusicPlayerDelegate delegate;

    private ImageView imgCover;
    private CustomTextView txtTitle;
    private ImageView imgPlayPause;

    private ImageView imgCoverLarge;
    private CustomTextView txtTitleLarge;
    private HorizontalProgressBar seekBar;
    private ImageView imgPrevious;
    private ImageView imgPlayPauseLarge;
    private ImageView imgNext;

    /**
     * Null until the first item is shown. Compared with musicsAreSame, so a repeated notification
     * for the same item does not reload the covers or reset the seek bar.
     */
    private HoldItemMusic shownMusic;

    /**
     * Every constructor ends in init, so the layout is the same from code or from XML, and attrs
     * do not change it.
     */
    public BottomMusicPlayer(@NonNull Context context) {
        super(context);
        init(context);
    }

    public BottomMusicPlayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BottomMusicPlayer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Rounds up, so at density 2.625 a value of 18 gives 47.25 and becomes 48px.
     */
    private int dp(float value) {
        return (int) Math.ceil(getResources().getDisplayMetrics().density * value);
    }

    private void init(Context context) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xffffffff);
        float radius = dp(18);
        // The eight values are x and y radius pairs for top-left, top-right, bottom-right and
        // bottom-left, so only the two top corners are rounded.
        background.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        setBackground(background);
        // setElevation exists only from API 21; older devices get the sheet without a shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setElevation(dp(8));
        }
        // touches on empty parts of the sheet must not reach the screen under it
        setClickable(true);

        // The bar is added first and the expanded part under it, so the top 64dp of the sheet is
        // always the bar alone.
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container, LayoutHelper.createFrame(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        // collapsed bar
        FrameLayout bar = new FrameLayout(context);
        bar.setContentDescription(context.getString(R.string.views_expand));
        // The whole bar is the touch target; the play/pause button inside it has its own listener.
        bar.setOnClickListener(v -> {
            if (delegate != null) {
                delegate.toogleClicked();
            }
        });
        container.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(64)));

        ImageView imgHandle = new ImageView(context);
        imgHandle.setImageResource(R.drawable.ic_player_expand);
        // The handle sits centred at the top edge, 4dp down, above the row.
        FrameLayout.LayoutParams handleParams = LayoutHelper.createFrame(32, 6, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        handleParams.topMargin = dp(4);
        bar.addView(imgHandle, handleParams);

        LinearLayout barRow = new LinearLayout(context);
        barRow.setOrientation(LinearLayout.HORIZONTAL);
        barRow.setGravity(Gravity.CENTER_VERTICAL);
        // The 8dp top padding moves the row below the handle; there is no bottom padding, so the
        // row fills the rest of the 64dp.
        barRow.setPadding(dp(12), dp(8), dp(12), 0);
        bar.addView(barRow, LayoutHelper.createFrame(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        imgCover = new ImageView(context);
        imgCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        barRow.addView(imgCover, new LinearLayout.LayoutParams(dp(44), dp(44)));

        txtTitle = new CustomTextView(context);
        txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        txtTitle.setSingleLine(true);
        txtTitle.setEllipsize(TextUtils.TruncateAt.END);
        txtTitle.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        titleParams.setMargins(dp(10), 0, dp(10), 0);
        barRow.addView(txtTitle, titleParams);

        // Starts with the play icon; setPlayIcon swaps it once the audio state is known.
        imgPlayPause = createButton(context, R.drawable.ic_play, R.string.views_play, 8);
        barRow.addView(imgPlayPause, new LinearLayout.LayoutParams(dp(44), dp(44)));

        // expanded part
        LinearLayout expandedLayout = new LinearLayout(context);
        expandedLayout.setOrientation(LinearLayout.VERTICAL);
        expandedLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        expandedLayout.setPadding(dp(16), dp(8), dp(16), dp(16));
        container.addView(expandedLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        imgCoverLarge = new ImageView(context);
        imgCoverLarge.setScaleType(ImageView.ScaleType.CENTER_CROP);
        expandedLayout.addView(imgCoverLarge, new LinearLayout.LayoutParams(dp(180), dp(180)));

        txtTitleLarge = new CustomTextView(context);
        txtTitleLarge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        txtTitleLarge.setMaxLines(2);
        txtTitleLarge.setEllipsize(TextUtils.TruncateAt.END);
        txtTitleLarge.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams titleLargeParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLargeParams.setMargins(0, dp(10), 0, dp(4));
        expandedLayout.addView(txtTitleLarge, titleLargeParams);

        seekBar = new HorizontalProgressBar(context);
        // Each change of bounds passes the new width and height in pixels to the bar, so a
        // rotation or resize keeps its size current.
        seekBar.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> seekBar.setSize(right - left, bottom - top));
        // Returning true claims every touch, so the rest of the gesture after the first down
        // reaches the seek bar.
        seekBar.setOnTouchListener((v, event) -> {
            seekBar.onTouch(event);
            return true;
        });
        seekBar.setDelegate(new SeekBar.SeekBarDelegate() {
            @Override
            public void onSeekBarDrag(float progress) {
                // The drag is applied to whatever is playing at that moment; with nothing playing
                // the drag has no effect on playback.
                HoldItemMusic music = AudioController.getInstance().getPlayingMusic();
                if (music != null) {
                    AudioController.getInstance().seekToProgress(music, progress);
                }
            }
        });
        expandedLayout.addView(seekBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(36)));

        LinearLayout controls = new LinearLayout(context);
        controls.setOrientation(LinearLayout.HORIZONTAL);
        controls.setGravity(Gravity.CENTER);
        expandedLayout.addView(controls, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        imgPrevious = createButton(context, R.drawable.ic_player_previous, R.string.views_previous, 12);
        controls.addView(imgPrevious, new LinearLayout.LayoutParams(dp(48), dp(48)));

        imgPlayPauseLarge = createButton(context, R.drawable.ic_play, R.string.views_play, 10);
        LinearLayout.LayoutParams playParams = new LinearLayout.LayoutParams(dp(64), dp(64));
        playParams.setMargins(dp(24), 0, dp(24), 0);
        controls.addView(imgPlayPauseLarge, playParams);

        imgNext = createButton(context, R.drawable.ic_player_next, R.string.views_next, 12);
        controls.addView(imgNext, new LinearLayout.LayoutParams(dp(48), dp(48)));

        // Both play/pause buttons share one handler, so the bar and the expanded controls act the
        // same.
        imgPlayPause.setOnClickListener(v -> playPause());
        imgPlayPauseLarge.setOnClickListener(v -> playPause());
        imgPrevious.setOnClickListener(v -> AudioController.getInstance().playPreviousMessage());
        imgNext.setOnClickListener(v -> AudioController.getInstance().playNextMessage());
    }

    /**
     * The padding shrinks the icon inside the fixed button size: a 44dp button with 8dp padding
     * leaves a 28dp icon area.
     */
    private ImageView createButton(Context context, int iconId, int descriptionId, int paddingDp) {
        ImageView button = new ImageView(context);
        button.setScaleType(ImageView.ScaleType.FIT_CENTER);
        button.setPadding(dp(paddingDp), dp(paddingDp), dp(paddingDp), dp(paddingDp));
        button.setImageResource(iconId);
        button.setContentDescription(context.getString(descriptionId));
        return button;
    }

    /**
     * Toggles from the controller's own state rather than from the shown icon, so a stale icon
     * cannot send the wrong command. With nothing playing it does nothing.
     */
    private void playPause() {
        HoldItemMusic music = AudioController.getInstance().getPlayingMusic();
        if (music == null) {
            return;
        }
        if (AudioController.getInstance().isPlayingAudio(music)) {
            AudioController.getInstance().pauseAudio(music);
        } else {
            AudioController.getInstance().playAudio(music);
        }
    }

    public void setDelegate(MusicPlayerDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Called when the sheet settles expanded or collapsed. The bar's play/pause is hidden while the
     * large controls are shown.
     */
    public void expanded(boolean expanded) {
        // INVISIBLE keeps the button's 44dp in the row, so the title's width and ellipsis do not
        // shift when the sheet opens or closes.
        imgPlayPause.setVisibility(expanded ? View.INVISIBLE : View.VISIBLE);
    }

    private void updateViews() {
        HoldItemMusic music = AudioController.getInstance().getPlayingMusic();
        // With nothing playing only the icon goes back to play; the last title and covers stay on
        // screen.
        if (music == null) {
            setPlayIcon(false);
            return;
        }
        // Runs only when the playing item differs from the shown one, which also covers the first
        // call while shownMusic is null.
        if (!HoldItemMusic.musicsAreSame(music, shownMusic)) {
            shownMusic = music;
            txtTitle.setText(music.getTitle());
            txtTitleLarge.setText(music.getTitle());
            Uri image = Uri.parse(music.getImage_mainFullUrl());
            RequestOptions options = new RequestOptions().placeholder(R.drawable.placeholder_images);
            // Two separate requests because each target view needs its own load; both use the same
            // placeholder options.
            Glide.with(getContext()).load(image).apply(options).into(imgCover);
            Glide.with(getContext()).load(image).apply(options).into(imgCoverLarge);
            // A new item starts at 0, so the bar does not show the previous item's position until
            // the first progress notification arrives.
            seekBar.setProgress(0);
            seekBar.invalidate();
        }
        setPlayIcon(AudioController.getInstance().isPlayingAudio(music));
    }

    /**
     * Icon and content description are set together on both buttons, so the two always agree and
     * screen readers hear the action the button will take.
     */
    private void setPlayIcon(boolean playing) {
        int icon = playing ? R.drawable.ic_pause : R.drawable.ic_play;
        String description = getContext().getString(playing ? R.string.views_pause : R.string.views_play);
        imgPlayPause.setImageResource(icon);
        imgPlayPause.setContentDescription(description);
        imgPlayPauseLarge.setImageResource(icon);
        imgPlayPauseLarge.setContentDescription(description);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Observers are added here and not in init, so a view that is not shown gets no
        // notifications.
        NotificationCenter.getInstance().addObserver(this, NotificationCenter.audioPlayStateChanged);
        NotificationCenter.getInstance().addObserver(this, NotificationCenter.audioProgressDidChanged);
        NotificationCenter.getInstance().addObserver(this, NotificationCenter.audioStateChanged);
        // Catches up with any change made while the view was detached, as no notification is
        // replayed.
        updateViews();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the same three ids added on attach, so the NotificationCenter instance stops
        // calling this view once it is off screen.
        NotificationCenter.getInstance().removeObserver(this, NotificationCenter.audioPlayStateChanged);
        NotificationCenter.getInstance().removeObserver(this, NotificationCenter.audioProgressDidChanged);
        NotificationCenter.getInstance().removeObserver(this, NotificationCenter.audioStateChanged);
    }

    @Override
    public void didReceivedNotification(int id, Object... args) {
        // Both ids trigger a full refresh: icon always, and title, covers and seek bar only if the
        // item changed.
        if (id == NotificationCenter.audioPlayStateChanged || id == NotificationCenter.audioStateChanged) {
            updateViews();
        } else if (id == NotificationCenter.audioProgressDidChanged) {
            // posted with a Float while playing and with the Integer 0 when the player is cleaned up
            HoldItemMusic music = args.length > 0 ? (HoldItemMusic) args[0] : null;
            HoldItemMusic playing = AudioController.getInstance().getPlayingMusic();
            // The progress is taken when both items are known and the same, or when either is
            // null. It is skipped while the user drags, so the thumb is not pulled back under the
            // finger.
            if (args.length > 1 && (music == null || playing == null || HoldItemMusic.musicsAreSame(music, playing)) && !seekBar.isDragging()) {
                // Going through Number accepts both payloads: a Float such as 0.35f is used as it
                // is, and the Integer 0 becomes 0f.
                seekBar.setProgress(((Number) args[1]).floatValue());
                seekBar.invalidate();
            }
        }
    }
}
