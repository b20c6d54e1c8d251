/*
 * Collects string constants used as keys by other code; the class holds no state.
 */
package com.zenvevia.parent.Holder;

public class HoldRequest {
    public static final String apiToken="apiToken";
    public static final String mobile="mobile";
    public static final String user_id="user_id";
    public static final String article="article";
    public static final String video="video";
    public static final String audio="audio";
    public static final String id="id";
    public static final String type="type";
    public static final String fHash="fHash";
    public static final String token="token";
    /**
     * articleLocation, videoLocation and audioLocation carry the same text as article, video and
     * audio, so each pair gives identical keys.
     */
    public static final String articleLocation="article";
    public static final String videoLocation="video";
    public static final String audioLocation="audio";
    public static final String sharesElementCover="sharesElementCover";
    public static final String fave="fave";
    public static final String order="order";
    public static final String asc="asc";
    /**
     * userid differs from user_id only by the underscore, so the two are distinct keys.
     */
    public static final String userid="userid";
    public static final String position="position";


}
