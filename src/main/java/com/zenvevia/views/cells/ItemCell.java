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
import com.zenvevia.views.CustomTextView;

/**
 * Shared part of the list cells: a white rounded card holding the item's picture and title. T is
 * the item type; subclasses say where its picture and title come from and lay the card out.
 */
abstract class ItemCell<T> extends FrameLayout {

    T item;
    private ImageView imgMain;
    // Public because AdapterListMusicVertical animates the title.
    public CustomTextView txtTitle;

    /**
     * paddingX and paddingY are the padding around the card, in dp.
     */
    ItemCell(Context context, float paddingX, float paddingY) {
        super(context);
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setPadding(dp(paddingX), dp(paddingY), dp(paddingX), dp(paddingY));
    }

    abstract String imageUrl(T item);

    abstract String titleOf(T item);

    int dp(float value) {
        return (int) Math.ceil(getResources().getDisplayMetrics().density * value);
    }

    /**
     * Adds the card across the cell and returns it. cornerRadius is in dp.
     */
    LinearLayout addCard(int orientation, int gravity, float cornerRadius) {
        LinearLayout card = new LinearLayout(getContext());
        card.setOrientation(orientation);
        card.setGravity(gravity);
        card.setPadding(dp(6), dp(6), dp(6), dp(6));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xf2ffffff);
        background.setCornerRadius(dp(cornerRadius));
        card.setBackground(background);
        addView(card, LayoutHelper.createFrame(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return card;
    }

    /**
     * Adds the picture with a fixed width and height (px or a LayoutParams constant).
     */
    void addImage(LinearLayout card, int width, int height) {
        addImage(card, new ImageView(getContext()), new LinearLayout.LayoutParams(width, height));
    }

    /**
     * Adds the picture across the card, its height width * ratioHeight / ratioWidth.
     */
    void addImageWithRatio(LinearLayout card, int ratioWidth, int ratioHeight) {
        ImageView image = new ImageView(getContext()) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                int width = MeasureSpec.getSize(widthMeasureSpec);
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(width * ratioHeight / ratioWidth, MeasureSpec.EXACTLY));
            }
        };
        addImage(card, image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void addImage(LinearLayout card, ImageView image, LinearLayout.LayoutParams params) {
        imgMain = image;
        imgMain.setScaleType(ImageView.ScaleType.CENTER_CROP);
        card.addView(imgMain, params);
    }

    /**
     * Adds the title: sizeSp text of at most two lines, cut with an ellipsis.
     */
    void addTitle(LinearLayout card, float sizeSp, int gravity, LinearLayout.LayoutParams params) {
        txtTitle = new CustomTextView(getContext());
        txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        txtTitle.setMaxLines(2);
        txtTitle.setEllipsize(TextUtils.TruncateAt.END);
        txtTitle.setGravity(gravity);
        card.addView(txtTitle, params);
    }

    /**
     * Params of a full-width, content-high child with margins in dp.
     */
    LinearLayout.LayoutParams fullWidth(float left, float top, float right, float bottom) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(dp(left), dp(top), dp(right), dp(bottom));
        return params;
    }

    public void setImage() {
        if (item == null) {
            return;
        }
        Glide.with(getContext()).load(Uri.parse(imageUrl(item))).apply(new RequestOptions().placeholder(R.drawable.placeholder_images)).into(imgMain);
    }

    /**
     * A null title shows the item's own title.
     */
    public void setTitle(String title) {
        if (title == null && item != null) {
            title = titleOf(item);
        }
        txtTitle.setText(title);
    }
}
