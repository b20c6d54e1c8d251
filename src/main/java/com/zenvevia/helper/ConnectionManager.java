package com.zenvevia.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zenvevia.ApplicationLoader;

/**
 * Network state from ConnectivityManager (needs ACCESS_NETWORK_STATE).
 */
public class ConnectionManager {

    /**
     * True when there is an active network that is connected.
     */
    public static boolean isNetworkOnline() {
        ConnectivityManager manager = (ConnectivityManager) ApplicationLoader.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
