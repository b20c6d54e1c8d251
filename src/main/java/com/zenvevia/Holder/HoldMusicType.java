package com.zenvevia.Holder;

import android.content.Context;

import com.zenvevia.R;
import com.zenvevia.networking.HoldItemMusic;

import java.util.ArrayList;

/**
 * The audio types offered on the kids' audio menu. type is the HoldItemMusic type code.
 */
public class HoldMusicType {
    public int type;
    private String title;
    /**
     * A GIF drawable resource, loaded with Glide's asGif.
     */
    private int drawable;

    public HoldMusicType(int type, String title, int drawable) {
        this.type = type;
        this.title = title;
        this.drawable = drawable;
    }

    /**
     * 1 song, 2 audio story, 3 painted story, in that order.
     */
    public static ArrayList<HoldMusicType> musicsTypes(Context context) {
        ArrayList<HoldMusicType> types = new ArrayList<>();
        types.add(new HoldMusicType(HoldItemMusic.AUDIO_SONG, context.getString(R.string.musicTypeSong), R.drawable.music_type_song));
        types.add(new HoldMusicType(HoldItemMusic.AUDIO_STORY, context.getString(R.string.musicTypeAudioStory), R.drawable.music_type_story));
        types.add(new HoldMusicType(HoldItemMusic.PAINTED_STORY, context.getString(R.string.musicTypePaintedStory), R.drawable.music_type_painted));
        return types;
    }

    public String getTitle() {
        return title;
    }

    public int getDrawable() {
        return drawable;
    }
}
