package com.zenvevia.parent.retro.holders;

import com.zenvevia.Holder.HoldAds;
import com.zenvevia.parent.models.Audio;

import java.util.ArrayList;

/**
 * A page of audios (or the favourite audios) with the ads and the
 * user's remaining subscription days.
 */
public class AudioListRequest {
    public String error;
    public ArrayList<Audio> data;
    public ArrayList<HoldAds> ads;
    public int restDay;

    public ArrayList<Audio> getData() {
        return data;
    }

    public int getRestDay() {
        return restDay;
    }
}
