package com.zenvevia.views.cells;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenvevia.R;
import com.zenvevia.helper.LayoutHelper;

/**
 * List row of one music item: picture, title, a play button ringed by the playback progress and a
 * download button ringed by the download progress. The adapter sets the icons and click listeners.
 */
public class MusicCell extends MusicItemCell {

    public ImageView imgPlayAudio;
    public ImageView imgDownload;
    public CircleProgressView cprogressDownload;
    private CircleProgressView cprogressAudio;

    public MusicCell(Context context) {
        this(context, 8, 4);
        LinearLayout row = addCard(LinearLayout.HORIZONTAL, Gravity.CENTER_VERTICAL, 12);
        addImage(row, dp(64), dp(64));
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        titleParams.setMargins(dp(8), 0, dp(8), 0);
        addTitle(row, 15, Gravity.CENTER_VERTICAL, titleParams);
        addButtons(row, 4);
    }

    /**
     * Sets only the padding around the card (dp); the subclass lays the parts out.
     */
    MusicCell(Context context, float paddingX, float paddingY) {
        super(context, paddingX, paddingY);
    }

    /**
     * Adds the play and download buttons side by side, downloadGap dp apart.
     */
    void addButtons(LinearLayout parent, float downloadGap) {
        cprogressAudio = new CircleProgressView(getContext());
        cprogressAudio.setColors(0, 0xfff39c12);
        imgPlayAudio = addRingedButton(parent, cprogressAudio, 8, R.drawable.ic_play, R.string.views_play, new LinearLayout.LayoutParams(dp(44), dp(44)));

        cprogressDownload = new CircleProgressView(getContext());
        cprogressDownload.setVisibility(View.GONE);
        LinearLayout.LayoutParams downloadParams = new LinearLayout.LayoutParams(dp(44), dp(44));
        downloadParams.setMargins(dp(downloadGap), 0, 0, 0);
        imgDownload = addRingedButton(parent, cprogressDownload, 10, R.drawable.ic_download, R.string.views_download, downloadParams);
    }

    /**
     * Adds a button with the ring behind it and returns the button. padding is in dp.
     */
    private ImageView addRingedButton(LinearLayout parent, CircleProgressView ring, float padding, int icon, int description, LinearLayout.LayoutParams params) {
        FrameLayout frame = new FrameLayout(getContext());
        frame.addView(ring, LayoutHelper.createFrame(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        ImageView button = new ImageView(getContext());
        button.setScaleType(ImageView.ScaleType.FIT_CENTER);
        button.setPadding(dp(padding), dp(padding), dp(padding), dp(padding));
        button.setImageResource(icon);
        button.setContentDescription(getContext().getString(description));
        frame.addView(button, LayoutHelper.createFrame(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        parent.addView(frame, params);
        return button;
    }

    /**
     * Playback progress of this cell's item, a fraction from 0 to 1.
     */
    public void updateProgressAudio(float progress) {
        cprogressAudio.setProgress(progress);
    }
}
