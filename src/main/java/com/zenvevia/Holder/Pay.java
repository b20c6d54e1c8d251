package com.zenvevia.Holder;

/**
 * One payment in the user's profile (HoldUser.pays). Field names match the JSON keys; the dates
 * are server timestamps such as "2024-03-20 10:15:00".
 */
public class Pay {
    public String price_payed;
    public String track_code;
    public String created_at;
    public String date_expire;

    public String getTrack_code() {
        return track_code;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getDate_expire() {
        return date_expire;
    }
}
