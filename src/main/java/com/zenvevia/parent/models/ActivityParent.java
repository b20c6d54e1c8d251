/*
 * Base activity that applies the parent theme, binds an optional title view, share image and back
 * button, and routes back taps to the system back action. Its binding class fills the bound fields
 * and calls backPress when the back image is tapped.
 */
package com.zenvevia.parent.models;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.zenvevia.R;
import com.zenvevia.views.CustomTextView;

public class ActivityParent extends AppCompatActivity {
    //region BindViews
    @Nullable
    @BindView(R.id.ctxtActionBarTitle)
    public CustomTextView ctxtActionBarTitle;

    @Nullable
    @BindView(R.id.imgShare)
    public ImageView imgShare;
    //endregion

    public CustomTextView actionBarTitle;
    /**
     * The binding class does not assign these three fields.
     */
    public ImageView actionBarImage;
    public Toolbar toolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views inflated after this call, such as a subclass's content view, use this theme.
        setTheme(R.style.ParentAppTheme);
    }

    /*Activity Navigation*/
    @Optional
    @OnClick(R.id.imgBack)
    public void backPress() {
        onBackPressed();
    }

    public void setTitleBar(String title) {
        try {
            // Does nothing when the layout lacks the title view or the title is null.
            if (ctxtActionBarTitle != null && title != null) {
                ctxtActionBarTitle.setText(title);
            }
        } catch (Exception e) {
            // Failures are logged, not thrown, with a line number taken from the current thread's
            // stack trace.
            Log.e("ParentActivity:", Thread.currentThread().getStackTrace()[2].getLineNumber() + " setTitleBar:" + e.getMessage());
        }
    }

    public void backClicked(View v) {
        onBackPressed();
    }
}
