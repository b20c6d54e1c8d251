package com.zenvevia.views.cells;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenvevia.R;
import com.zenvevia.helper.LayoutHelper;
import com.zenvevia.networking.HoldItemMusic;
import com.zenvevia.views.CustomTextView;

/**
 * Card of one music item for a grid: picture on top, title, then the play button (ringed by the
 * playback progress) and the download button (ringed by the download progress).
 */
public class MusicCellVertical extends FrameLayout {

    private HoldItemMusic holdItemMusic;
    private ImageView imgMain;
    private CustomTextView txtTitle;
    public ImageView imgPlayAudio;
    public ImageView imgDownload;
    public CircleProgressView cprogressDownload;
    private CircleProgressView cprogressAudio;

    public MusicCellVertical(Context context) {
        super(context);

        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setPadding(dp(6), dp(6), dp(6), dp(6));

        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER_HORIZONTAL);
        card.setPadding(dp(6), dp(6), dp(6), dp(6));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xf2ffffff);
        background.setCornerRadius(dp(14));
        card.setBackground(background);
        addView(card, LayoutHelper.createFrame(-1, -2, Gravity.CENTER));

        imgMain = new ImageView(context);
        imgMain.setScaleType(ImageView.ScaleType.CENTER_CROP);
        card.addView(imgMain, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(130)));

        txtTitle = new CustomTextView(context);
        txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txtTitle.setMaxLines(2);
        txtTitle.setEllipsize(TextUtils.TruncateAt.END);
        txtTitle.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.setMargins(0, dp(6), 0, dp(2));
        card.addView(txtTitle, titleParams);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.CENTER);
        card.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        FrameLayout playFrame = new FrameLayout(context);
        cprogressAudio = new CircleProgressView(context);
        cprogressAudio.setColors(0, 0xfff39c12);
        playFrame.addView(cprogressAudio, LayoutHelper.createFrame(-1, -1, Gravity.CENTER));
        imgPlayAudio = new ImageView(context);
        imgPlayAudio.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imgPlayAudio.setPadding(dp(8), dp(8), dp(8), dp(8));
        imgPlayAudio.setImageResource(R.drawable.ic_play);
        imgPlayAudio.setContentDescription(context.getString(R.string.views_play));
        playFrame.addView(imgPlayAudio, LayoutHelper.createFrame(-1, -1, Gravity.CENTER));
        buttons.addView(playFrame, new LinearLayout.LayoutParams(dp(44), dp(44)));

        FrameLayout downloadFrame = new FrameLayout(context);
        cprogressDownload = new CircleProgressView(context);
        cprogressDownload.setVisibility(View.GONE);
        downloadFrame.addView(cprogressDownload, LayoutHelper.createFrame(-1, -1, Gravity.CENTER));
        imgDownload = new ImageView(context);
        imgDownload.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imgDownload.setPadding(dp(10), dp(10), dp(10), dp(10));
        imgDownload.setImageResource(R.drawable.ic_download);
        imgDownload.setContentDescription(context.getString(R.string.views_download));
        downloadFrame.addView(imgDownload, LayoutHelper.createFrame(-1, -1, Gravity.CENTER));
        LinearLayout.LayoutParams downloadParams = new LinearLayout.LayoutParams(dp(44), dp(44));
        downloadParams.setMargins(dp(12), 0, 0, 0);
        buttons.addView(downloadFrame, downloadParams);
    }

    private int dp(float value) {
        return (int) Math.ceil(getResources().getDisplayMetrics().density * value);
    }

    public void setHoldItemMusic(HoldItemMusic holdItemMusic) {
        this.holdItemMusic = holdItemMusic;
    }

    public void setImage() {
        if (holdItemMusic == null) {
            return;
        }
        Glide.with(getContext()).load(Uri.parse(holdItemMusic.getImage_mainFullUrl())).apply(new RequestOptions().placeholder(R.drawable.placeholder_images)).into(imgMain);
    }

    /**
     * A null title shows the item's own title.
     */
    public void setTitle(String title) {
        if (title == null && holdItemMusic != null) {
            title = holdItemMusic.getTitle();
        }
        txtTitle.setText(title);
    }

    /**
     * Playback progress of this card's item, a fraction from 0 to 1.
     */
    public void updateProgressAudio(float progress) {
        cprogressAudio.setProgress(progress);
    }
}
