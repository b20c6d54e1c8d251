package com.zenvevia.helper;

import android.content.Context;

/**
 * Analytics events. No analytics service is linked, so each event is recorded as a log line.
 */
public class FireBaseHelper {

    private static final String TAG = "FireBaseHelper";

    public static void logFirebase(Context context, String event, String value) {
        FileLog.i(TAG, event + " : " + value);
    }
}
