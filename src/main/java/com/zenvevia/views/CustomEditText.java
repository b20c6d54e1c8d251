package com.zenvevia.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.zenvevia.R;

/**
 * EditText in the app font: the CustomTextView styleable font path when set, otherwise
 * DefaultFontName. The text colour comes from the theme.
 */
public class CustomEditText extends AppCompatEditText {
    private String DefaultFontName = "fonts/IRANSansMobile.ttf";

    public CustomEditText(Context context) {
        super(context);
        setFontsSetting(context, null);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFontsSetting(context, attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFontsSetting(context, attrs);
    }

    private void setFontsSetting(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);

        // styleable index 1: font asset path, as in CustomTextView
        String FontName = array.getString(R.styleable.CustomTextView_customFontPath);
        if (FontName == null) {
            FontName = DefaultFontName;
        }
        setTypeface(Typeface.createFromAsset(context.getAssets(), FontName));

        array.recycle();
    }
}
