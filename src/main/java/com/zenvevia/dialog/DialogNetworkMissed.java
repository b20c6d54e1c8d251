/*
 * Shows a full-width notice dialog with no title, whose title and image the caller can override,
 * and passes taps on the confirm button and the image to a DialogDelegate. The constructor does
 * all the work: it sets the window feature and layout, binds the views, applies the optional
 * overrides and installs both click listeners. The dialog does not dismiss itself on either tap.
 */
package com.zenvevia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvevia.R;
import com.zenvevia.views.CustomTextView;

public class DialogNetworkMissed extends Dialog {
    private String TAG = DialogNetworkMissed.class.getSimpleName();

    @BindView(R.id.ctxtTitle)
    CustomTextView ctxtTitle;
    @BindView(R.id.ctxtConfirm)
    CustomTextView ctxtConfirm;
    @BindView(R.id.imgMain)
    ImageView imgMain;

    public DialogNetworkMissed(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener , String title , int resId, DialogDelegate delegate) {
        super(context, cancelable, cancelListener);
        // The title feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_network_missed);
        ButterKnife.bind(this);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = this.getWindow();
        // Only the size is changed, to full width and content height. Other window attributes are
        // copied over unchanged.
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        // A null title keeps the text from the layout.
        if (title != null) {
            ctxtTitle.setText(title);
        }
        // A resId of 0 keeps the layout's image. Any other value is applied as an image resource.
        if (resId != 0) {
            imgMain.setImageResource(resId);
        }

        // The delegate is captured by these lambdas rather than stored in a field.
        ctxtConfirm.setOnClickListener((view) -> {
            delegate.buttonConfirmClicked();
        });

        imgMain.setOnClickListener((View v) -> {
            delegate.imgMainClicked();
        });

    }

    public interface DialogDelegate {
        void buttonConfirmClicked();
        void imgMainClicked();
    }
}
