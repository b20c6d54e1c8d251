package com.zenvevia.views.cells;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Card of one music item: picture with the title under it. The whole card is the touch target.
 */
public class MusicCellVerticalFinal extends MusicItemCell {

    public MusicCellVerticalFinal(Context context) {
        super(context, 6, 6);
        LinearLayout card = addCard(LinearLayout.VERTICAL, Gravity.CENTER_HORIZONTAL, 14);
        addImage(card, ViewGroup.LayoutParams.MATCH_PARENT, dp(140));
        addTitle(card, 15, Gravity.CENTER, fullWidth(4, 8, 4, 4));
    }
}
