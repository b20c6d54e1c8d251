package com.zenvevia.helper;

import android.app.ActivityManager;
import android.content.Context;

import com.zenvevia.ApplicationLoader;

/**
 * Service state checks.
 */
public class HelperService {

    /**
     * True when a service of this class from this app is running.
     */
    public static boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) ApplicationLoader.applicationContext.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
