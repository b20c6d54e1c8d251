package com.zenvevia.views.cells;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Card of one music item for a grid: picture on top, title, then the play button (ringed by the
 * playback progress) and the download button (ringed by the download progress).
 */
public class MusicCellVertical extends MusicCell {

    public MusicCellVertical(Context context) {
        super(context, 6, 6);
        LinearLayout card = addCard(LinearLayout.VERTICAL, Gravity.CENTER_HORIZONTAL, 14);
        addImage(card, ViewGroup.LayoutParams.MATCH_PARENT, dp(130));
        addTitle(card, 14, Gravity.CENTER, fullWidth(0, 6, 0, 2));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.CENTER);
        card.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addButtons(buttons, 12);
    }
}
