/*
 * Reads and writes app settings as keyed values in ApplicationLoader.preferences, the app's shared
 * preferences. Setters use apply(), which updates the in-memory values at once and writes to disk
 * in the background, so a getter called right after a setter sees the new value. Getters that read
 * a key fall back to a default when the key was never written. The ads reward balance and the
 * remaining account days add their own rules on read.
 */
package com.zenvevia.helper;

import com.zenvevia.ApplicationLoader;

public class Pref {


    /**
     * Each constant is the name a value is stored under, so changing a string leaves earlier saved
     * values behind under the old name; daysAccountRest is stored under a name that differs from
     * the field.
     */
    public final static String main = "main";
    public final static String fontSetting = "fontSetting";
    public final static String needOpenAccountActivity = "needOpenAccountActivity";
    public final static String freeInBazaar = "freeInBazaar";
    public final static String fireBaseAppId = "fireBaseAppId";
    public final static String syncedfireBaseAppId = "syncedfireBaseAppId";
    public final static String soundNotification = "soundNotification";
    public final static String volumeSet = "volumeSet";
    public final static String daysAccountRest = "prefDaysAccountRest";
    public final static String repeatMode = "repeatMode";
    public final static String rewarededFromAds = "rewarededFromAds";

    public static void setIsFreeInBazaar(boolean x) {
        ApplicationLoader.preferences.edit().putBoolean(freeInBazaar,x).apply();
    }
    /**
     * Defaults to true, so Bazaar builds count as free until this is set to false.
     */
    public static boolean isFreeInBazaar(){return ApplicationLoader.preferences.getBoolean(freeInBazaar,true);}
    public static int getWebviewZoom() {
        return ApplicationLoader.preferences.getInt(fontSetting, 100);
    }
    public static boolean isEnablenotificationSound() {
        return ApplicationLoader.preferences.getBoolean(soundNotification, true);
    }
    public static int getVolumeSet() {
        return -1;
    }
    public static int getRepeatMode() {
        return ApplicationLoader.preferences.getInt(repeatMode, 1);
    }
    public static void setRepeatMode(int mode) {
        ApplicationLoader.preferences.edit().putInt(repeatMode, mode).apply();
    }
    public static void setVolumeSet(int volume) {
        ApplicationLoader.preferences.edit().putInt(volumeSet, volume).apply();
    }


    public static void setRestDaysAccount(int x) {
        ApplicationLoader.preferences.edit().putInt(daysAccountRest, x).apply();
    }

    /**
     * Returns 0 while logged out, whatever is stored, so the day-based checks in UserHelper fail
     * without a user.
     */
    public static int getRestDayAccount() {
        if (UserHelper.isLogin())
            return ApplicationLoader.preferences.getInt(daysAccountRest, 0);
        else return 0;
    }
    public static String getFirebaseAppId() {
        return ApplicationLoader.preferences.getString(fireBaseAppId, null);
    }
    public static boolean syncedFirebaseAppId() {
        return ApplicationLoader.preferences.getBoolean(syncedfireBaseAppId, false);
    }
    public static void setNeedOpebAccountActivity(boolean b) {
        ApplicationLoader.preferences.edit().putBoolean(needOpenAccountActivity, b).apply();
    }
    public static boolean needOpebAccountActivity() {
        return ApplicationLoader.preferences.getBoolean(needOpenAccountActivity, false);
    }


     /**
      * Adds to the balance read through getRewarededFromAds, so a never-written balance starts
      * from 2: adding 1 stores 3.
      */
     public static void addToRewardedFromAds(int payType) {
        int countOfRewardedFromAds = getRewarededFromAds();
        ApplicationLoader.preferences.edit().putInt(rewarededFromAds, countOfRewardedFromAds + payType).apply();
    }

    /**
     * Clamps at zero: a balance of 1 minus a cost of 2 stores 0, not -1.
     */
    public static void minusFromRewardedFromAds(int costType) {
        int countOfRewardedFromAds = getRewarededFromAds() - costType;
        if (countOfRewardedFromAds < 0)
            countOfRewardedFromAds = 0;
        ApplicationLoader.preferences.edit().putInt(rewarededFromAds, countOfRewardedFromAds).apply();
    }

    public static int getRewarededFromAds() {
        // Default 2 gives a fresh install a starting balance; a negative stored value reads as 0.
        int countRewarded = ApplicationLoader.preferences.getInt(rewarededFromAds, 2);
        if (countRewarded < 0)
            countRewarded = 0;
        return countRewarded;
    }





}
