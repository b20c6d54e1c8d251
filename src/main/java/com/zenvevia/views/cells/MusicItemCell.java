/*
 * Ties the shared card to HoldItemMusic: setHoldItemMusic only stores the item, and the inherited
 * setImage and setTitle then read its full image URL and its title through the two overrides.
 */
package com.zenvevia.views.cells;

import android.content.Context;

import com.zenvevia.networking.HoldItemMusic;

/**
 * Cell of one music item.
 */
abstract class MusicItemCell extends ItemCell<HoldItemMusic> {

    MusicItemCell(Context context, float paddingX, float paddingY) {
        super(context, paddingX, paddingY);
    }

    public void setHoldItemMusic(HoldItemMusic holdItemMusic) {
        item = holdItemMusic;
    }

    @Override
    String imageUrl(HoldItemMusic item) {
        return item.getImage_mainFullUrl();
    }

    @Override
    String titleOf(HoldItemMusic item) {
        return item.getTitle();
    }
}
