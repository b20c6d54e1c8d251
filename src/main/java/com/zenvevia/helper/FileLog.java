package com.zenvevia.helper;

import android.util.Log;

/**
 * Log lines to logcat under the caller's tag. A null message is written as "null".
 */
public class FileLog {

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void i(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }
}
