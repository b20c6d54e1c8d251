package com.zenvevia.views.cells;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.zenvevia.networking.HoldItemMusic;

/**
 * Full-width row of one music item: a wide picture with the title under it. type is the
 * HoldItemMusic type of the list; video kinds (painted story, animation) get a 16:9 picture, the
 * audio kinds a lower banner.
 */
public class MusicCellOneRow extends MusicItemCell {

    public MusicCellOneRow(Context context, int type) {
        super(context, 10, 6);
        LinearLayout card = addCard(LinearLayout.VERTICAL, Gravity.NO_GRAVITY, 14);
        boolean isVideo = type == HoldItemMusic.ANIMATION || type == HoldItemMusic.PAINTED_STORY;
        addImageWithRatio(card, isVideo ? 16 : 5, isVideo ? 9 : 2);
        addTitle(card, 16, Gravity.CENTER, fullWidth(4, 8, 4, 4));
    }
}
