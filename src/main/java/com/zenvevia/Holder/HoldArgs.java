/*
 * Holds the key strings shared by intent extras, fragment arguments and AndroidNetworking query
 * and body parameters, so the side that writes a value and the side that reads it use the same
 * text. DialogAddScore sends id and musicType with each score request, and
 * FragmentListMusicTrackStory keeps its music type under type. Changing a value changes what the
 * server or the reading screen receives, so the constant and all its readers must change together.
 */
package com.zenvevia.Holder;

/**
 * Names of intent extras and request parameters. Each value is the name sent on the wire, so
 * it equals the constant's name.
 */
public class HoldArgs {
    public static final String skeepSplash = "skeepSplash";
    public static final String book_id = "book_id";
    public static final String id = "id";
    public static final String limit = "limit";
    /**
     * Carries HoldItemMusic.getTypeMusic next to id, so the server can tell items of different
     * types apart.
     */
    public static final String musicType = "musicType";
    public static final String user_id = "user_id";
    public static final String mobile = "mobile";
    public static final String password = "password";
    public static final String code = "code";
    public static final String name = "name";
    public static final String family = "family";
    public static final String city_id = "city_id";
    public static final String sex = "sex";
    public static final String title = "title";
    public static final String description = "description";
    public static final String supportcat_id = "supportcat_id";
    public static final String account = "account";
    public static final String discount = "discount";
    /**
     * Argument key that FragmentListMusicTrackStory.getInstance writes and onCreate reads back.
     */
    public static final String type = "type";
    public static final String price_origin = "price_origin";
    public static final String price_payed = "price_payed";
    public static final String discount_code = "discount_code";
    public static final String discount_percent = "discount_percent";
    public static final String days = "days";
    public static final String original_pay_days = "original_pay_days";
}
