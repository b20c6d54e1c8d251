package com.zenvevia.views.cells;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.zenvevia.networking.HoldStoryBook;

/**
 * Grid card of one story book: the cover in book proportions (3:4) with the title under it. The
 * whole card is the touch target.
 */
public class BookCell extends ItemCell<HoldStoryBook> {

    public BookCell(Context context) {
        super(context, 6, 6);
        LinearLayout card = addCard(LinearLayout.VERTICAL, Gravity.NO_GRAVITY, 14);
        addImageWithRatio(card, 3, 4);
        addTitle(card, 14, Gravity.CENTER, fullWidth(2, 6, 2, 2));
    }

    public void setHoldStoryBook(HoldStoryBook holdStoryBook) {
        item = holdStoryBook;
    }

    @Override
    String imageUrl(HoldStoryBook item) {
        return item.getImage_mainFullUrl();
    }

    @Override
    String titleOf(HoldStoryBook item) {
        return item.getTitle();
    }
}
