package com.zenvevia.views.cells;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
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
 * Card of one music item: picture with the title under it. The whole card is the touch target.
 */
public class MusicCellVerticalFinal extends FrameLayout {

    private HoldItemMusic holdItemMusic;
    private ImageView imgMain;
    public CustomTextView txtTitle;

    public MusicCellVerticalFinal(Context context) {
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
        card.addView(imgMain, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(140)));

        txtTitle = new CustomTextView(context);
        txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        txtTitle.setMaxLines(2);
        txtTitle.setEllipsize(TextUtils.TruncateAt.END);
        txtTitle.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.setMargins(dp(4), dp(8), dp(4), dp(4));
        card.addView(txtTitle, titleParams);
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
}
