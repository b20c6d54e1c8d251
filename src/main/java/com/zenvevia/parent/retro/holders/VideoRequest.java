package com.zenvevia.parent.retro.holders;

import com.zenvevia.Holder.HoldAds;
import com.zenvevia.parent.models.Video;

import java.util.ArrayList;

/**
 * A page of videos (or the favourite videos) with the ads and the
 * user's remaining subscription days.
 */
public class VideoRequest {
    public String error;
    public ArrayList<Video> data;
    public ArrayList<HoldAds> ads;
    public int restDay;

    public ArrayList<Video> getData() {
        return data;
    }

    public int getRestDay() {
        return restDay;
    }
}
