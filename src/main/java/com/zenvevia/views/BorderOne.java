/*
 * Grey (0xffdddddd) full-width line with RecyclerView layout params set in code, 16dp side margins
 * and 4dp above and below.
 */
package com.zenvevia.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Thin divider line between the drawer menu rows. Built in code by AdapterMenuRightMain.
 */
public class BorderOne extends View {

    public BorderOne(Context context) {
        super(context);
        init();
    }

    public BorderOne(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        setBackgroundColor(0xffdddddd);
        // Height is one dp truncated to int and floored at one pixel, so density 0.75 gives 0,
        // raised to 1, and the line still shows.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, (int) density));
        int margin = (int) (16 * density);
        params.setMargins(margin, (int) (4 * density), margin, (int) (4 * density));
        setLayoutParams(params);
    }
}
