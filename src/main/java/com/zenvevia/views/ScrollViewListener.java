/*
 * Callback given a ScrollView with its new and previous x and y scroll positions.
 */
package com.zenvevia.views;

import android.widget.ScrollView;

public interface ScrollViewListener {

    void onScrollChanged(ScrollView scrollView,int x, int y, int oldx, int oldy);
}
