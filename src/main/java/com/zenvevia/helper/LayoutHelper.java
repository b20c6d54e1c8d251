package com.zenvevia.helper;

import android.content.res.Resources;
import android.widget.FrameLayout;

/**
 * Layout params for views built in code. Sizes are in dp; -1 is MATCH_PARENT and -2 is
 * WRAP_CONTENT.
 */
public class LayoutHelper {

    public static FrameLayout.LayoutParams createFrame(int width, float height, int gravity) {
        return new FrameLayout.LayoutParams(getSize(width), getSize(height), gravity);
    }

    private static int getSize(float size) {
        if (size < 0) {
            return (int) size;
        }
        return (int) Math.ceil(size * Resources.getSystem().getDisplayMetrics().density);
    }
}
