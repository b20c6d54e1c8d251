/*
 * Builds the fixed list of favorite categories, each entry pairing a localized title from the
 * given Context's string resources with one of four type codes and a mipmap icon id.
 */
package com.zenvevia.parent.Holder;

import android.content.Context;

import com.zenvevia.R;

import java.util.ArrayList;

public class Favorite {

    /**
     * The four type codes are independent of list order: favoritesModel puts typeArticle (3) at
     * index 0 and typeAsc (4) at index 3.
     */
    public static final int typeAudio=1;
    public static final int typeVideo=2;
    public static final int typeArticle=3;
    public static final int typeAsc=4;
    public int type;
    public String title;
    public int drawable;

    /**
     * A new list and new entries are created on every call, so each caller gets its own objects to
     * change.
     */
    public static ArrayList<Favorite> favoritesModel(Context context) {
        ArrayList<Favorite> hold_menu_favs = new ArrayList<>();
        Favorite favorite;

        favorite = new Favorite();
        favorite.title = context.getString(R.string.articles);
        favorite.type = typeArticle;
        favorite.drawable = R.mipmap.ic_article_rect;
        hold_menu_favs.add(favorite);
        favorite = new Favorite();
        favorite.title = context.getString(R.string.videos);
        favorite.type = typeVideo;
        favorite.drawable = R.mipmap.ic_video_rect;
        hold_menu_favs.add(favorite);
        favorite = new Favorite();
        favorite.title = context.getString(R.string.audios);
        favorite.type = typeAudio;
        favorite.drawable = R.mipmap.ic_audio_rect;
        hold_menu_favs.add(favorite);
        favorite = new Favorite();
        favorite.title =context.getString(R.string.Questions);
        favorite.type = typeAsc;
        favorite.drawable = R.mipmap.ic_info_rect;
        hold_menu_favs.add(favorite);

        return hold_menu_favs;
    }
}
