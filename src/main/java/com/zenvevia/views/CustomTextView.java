/*
 * A TextView that, when built, applies a font loaded from the app's assets and, when set, a text
 * color, both read from its XML attributes. Every constructor hands its attributes to
 * setFontsSetting, where a missing font path falls back to the bundled default. setFontNAme can
 * swap the font later.
 */
package com.zenvevia.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.zenvevia.R;

public class CustomTextView extends AppCompatTextView {
    private String DefaultFontName = "fonts/IRANSansMobile.ttf";

    public CustomTextView(Context context) {
        super(context);
        setFontsSetting(context, null);
    }


    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFontsSetting(context, attrs);
    }


    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFontsSetting(context, attrs);
    }


    private void setFontsSetting(Context context, AttributeSet attrs) {

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);

        // styleable index 1: font asset path
        String FontName = array.getString(R.styleable.CustomTextView_customFontPath);
        if (FontName != null) {
            Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), FontName);
            setTypeface(myTypeface);
        } else {
            Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), DefaultFontName);
            setTypeface(myTypeface);
        }


        // styleable index 0: text color
        int TextColor = array.getColor(R.styleable.CustomTextView_customTextColor, context.getResources().getColor(R.color.default_text_color));
        // A color of 0, which is fully transparent, counts as unset and keeps the inherited text
        // color.
        if (TextColor != 0)
            setTextColor(TextColor);


        // Recycle only after both reads, since the TypedArray must not be used once it goes back
        // to the pool.
        array.recycle();


    }

    /**
     * FontName is an asset path in the same form as DefaultFontName, and no fallback applies here.
     */
    public void setFontNAme(Context context, String FontName) {
        Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), FontName);
        setTypeface(myTypeface);

    }

}
