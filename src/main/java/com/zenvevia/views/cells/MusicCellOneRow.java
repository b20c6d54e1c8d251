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
 * Full-width row of one music item: a wide picture with the title under it. type is the
 * HoldItemMusic type of the list; video kinds (painted story, animation) get a 16:9 picture, the
 * audio kinds a lower banner.
 */
public class MusicCellOneRow extends FrameLayout {

    private HoldItemMusic holdItemMusic;
    private ImageView imgMain;
    private CustomTextView txtTitle;

    public MusicCellOneRow(Context context, int type) {
        super(context);

        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setPadding(dp(10), dp(6), dp(10), dp(6));

        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setPadding(dp(6), dp(6), dp(6), dp(6));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xf2ffffff);
        background.setCornerRadius(dp(14));
        card.setBackground(background);
        addView(card, LayoutHelper.createFrame(-1, -2, Gravity.CENTER));

        boolean isVideo = type == HoldItemMusic.ANIMATION || type == HoldItemMusic.PAINTED_STORY;
        imgMain = new ImageView(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                int width = MeasureSpec.getSize(widthMeasureSpec);
                int height = isVideo ? width * 9 / 16 : width * 2 / 5;
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        };
        imgMain.setScaleType(ImageView.ScaleType.CENTER_CROP);
        card.addView(imgMain, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        txtTitle = new CustomTextView(context);
        txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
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
