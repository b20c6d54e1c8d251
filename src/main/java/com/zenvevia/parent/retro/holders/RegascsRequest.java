package com.zenvevia.parent.retro.holders;

import com.zenvevia.Holder.HoldAds;
import com.zenvevia.parent.models.Regasc;

import java.util.ArrayList;

/**
 * A page of questions (or the favourite questions) with the ads and the
 * user's remaining subscription days.
 */
public class RegascsRequest {
    public String error;
    public ArrayList<Regasc> data;
    public ArrayList<HoldAds> ads;
    public int restDay;

    public ArrayList<Regasc> getData() {
        return data;
    }

    public int getRestDay() {
        return restDay;
    }
}
