/*
 * Click callback for list items that also passes the touch coordinates.
 */
package com.zenvevia.helper;

import android.view.View;

public interface RecyclerViewClickListener {
    void onClick(View v, int position , float x ,float y);
}
