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
import com.zenvevia.networking.HoldStoryBook;
import com.zenvevia.views.CustomTextView;

/**
 * Grid card of one story book: the cover in book proportions (3:4) with the title under it. The
 * whole card is the touch target.
 */
public class BookCell extends FrameLayout {

    private HoldStoryBook holdStoryBook;
    private ImageView imgMain;
    private CustomTextView txtTitle;

    public BookCell(Context context) {
        super(context);

        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setPadding(dp(6), dp(6), dp(6), dp(6));

        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setPadding(dp(6), dp(6), dp(6), dp(6));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xf2ffffff);
        background.setCornerRadius(dp(14));
        card.setBackground(background);
        addView(card, LayoutHelper.createFrame(-1, -2, Gravity.CENTER));

        imgMain = new ImageView(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                int width = MeasureSpec.getSize(widthMeasureSpec);
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(width * 4 / 3, MeasureSpec.EXACTLY));
            }
        };
        imgMain.setScaleType(ImageView.ScaleType.CENTER_CROP);
        card.addView(imgMain, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        txtTitle = new CustomTextView(context);
        txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txtTitle.setMaxLines(2);
        txtTitle.setEllipsize(TextUtils.TruncateAt.END);
        txtTitle.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.setMargins(dp(2), dp(6), dp(2), dp(2));
        card.addView(txtTitle, titleParams);
    }

    private int dp(float value) {
        return (int) Math.ceil(getResources().getDisplayMetrics().density * value);
    }

    public void setHoldStoryBook(HoldStoryBook holdStoryBook) {
        this.holdStoryBook = holdStoryBook;
    }

    public void setImage() {
        if (holdStoryBook == null) {
            return;
        }
        Glide.with(getContext()).load(Uri.parse(holdStoryBook.getImage_mainFullUrl())).apply(new RequestOptions().placeholder(R.drawable.placeholder_images)).into(imgMain);
    }

    /**
     * A null title shows the book's own title.
     */
    public void setTitle(String title) {
        if (title == null && holdStoryBook != null) {
            title = holdStoryBook.getTitle();
        }
        txtTitle.setText(title);
    }
}
