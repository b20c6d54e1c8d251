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
 * List row of one music item: picture, title, a play button ringed by the playback progress and a
 * download button ringed by the download progress. The adapter sets the icons and click listeners.
 */
public class MusicCell extends FrameLayout {

    private HoldItemMusic holdItemMusic;
    private ImageView imgMain;
    private CustomTextView txtTitle;
    public ImageView imgPlayAudio;
    public ImageView imgDownload;
    public CircleProgressView cprogressDownload;
    private CircleProgressView cprogressAudio;

    public MusicCell(Context context) {
        super(context);

        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setPadding(dp(8), dp(4), dp(8), dp(4));

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(dp(6), dp(6), dp(6), dp(6));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xf2ffffff);
        background.setCornerRadius(dp(12));
        row.setBackground(background);
        addView(row, LayoutHelper.createFrame(-1, -2, Gravity.CENTER));

        imgMain = new ImageView(context);
        imgMain.setScaleType(ImageView.ScaleType.CENTER_CROP);
        row.addView(imgMain, new LinearLayout.LayoutParams(dp(64), dp(64)));

        txtTitle = new CustomTextView(context);
        txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        txtTitle.setMaxLines(2);
        txtTitle.setEllipsize(TextUtils.TruncateAt.END);
        txtTitle.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        titleParams.setMargins(dp(8), 0, dp(8), 0);
        row.addView(txtTitle, titleParams);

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
        row.addView(playFrame, new LinearLayout.LayoutParams(dp(44), dp(44)));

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
        downloadParams.setMargins(dp(4), 0, 0, 0);
        row.addView(downloadFrame, downloadParams);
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
     * Playback progress of this row's item, a fraction from 0 to 1.
     */
    public void updateProgressAudio(float progress) {
        cprogressAudio.setProgress(progress);
    }
}
