/*
 * A status panel that shows an icon above a message, for loading or for errors. initProgress
 * builds a vertical LinearLayout holding an ImageView and a CustomTextView, centered in this
 * FrameLayout. showLoading and showError make the panel visible and fill both views, falling back
 * to built-in resources when given 0 or a blank message. hideLoading removes the panel.
 */
package com.zenvevia.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.zenvevia.R;
import com.zenvevia.helper.LayoutHelper;

public class ProgressLoading extends FrameLayout {

    /**
     * Kept so the show methods can look up their fallback strings later.
     */
    Context context;
    ImageView iconView;
    CustomTextView messageView;

    public ProgressLoading(@NonNull Context context) {
        super(context);
        initProgress(context);

    }

    public ProgressLoading(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initProgress(context);
    }

    public ProgressLoading(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initProgress(context);
    }

    private void initProgress(Context context) {
        this.context = context;

        //add view group
        LinearLayout container = new LinearLayout(this.context);
        container.setOrientation(LinearLayout.VERTICAL);

        //init views
        iconView = new ImageView(this.context);
        messageView = new CustomTextView(this.context);


        //setViews
        iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        messageView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        // Padding is in pixels, 8 on each side.
        messageView.setPadding(8, 8, 8, 8);
        // Replaces the default font that CustomTextView applied in its constructor with the bold
        // asset path named by this string resource.
        messageView.setFontNAme(this.context, context.getResources().getString(R.string.font_iran_bold));


        //adding views to the container, then the container to this frame
        container.addView(iconView, LayoutHelper.createFrame(ViewGroup.LayoutParams.MATCH_PARENT, 110, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL));
        container.addView(messageView);
        addView(container, LayoutHelper.createFrame(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL));

    }

    public void showLoading(int iconId, String message) {
        this.setVisibility(View.VISIBLE);
        // An iconId of 0 selects the built-in animated loading GIF, decoded through Glide, and any
        // other id is shown as a still resource.
        if (iconId == 0) {
            Glide.with(this).asGif().load(R.drawable.loading_icon).into(iconView);
        } else iconView.setImageResource(iconId);

        // A message that is null or only whitespace, such as "  ", falls back to the loading
        // string.
        if (message != null && message.trim().length() > 0) messageView.setText(message);
        else messageView.setText(context.getResources().getString(R.string.loading));
    }

    public void showError(int iconId, String message) {
        this.setVisibility(View.VISIBLE);
        // Here too 0 selects a built-in icon, in this case the error drawable.
        if (iconId == 0) iconView.setImageResource(R.drawable.ic_errr_icon);
        else iconView.setImageResource(iconId);

        if (message != null && message.trim().length() > 0) messageView.setText(message);
        else messageView.setText(context.getResources().getString(R.string.error_loading));
    }

    public void hideLoading() {
        // GONE, unlike INVISIBLE, also frees the panel's layout space.
        this.setVisibility(View.GONE);
    }
}
