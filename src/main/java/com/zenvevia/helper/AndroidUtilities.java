package com.zenvevia.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import androidx.core.content.FileProvider;

import com.zenvevia.ApplicationLoader;
import com.zenvevia.BuildConfig;

import java.io.File;
import java.util.Random;

/**
 * Static helpers that need only the application context and handler from ApplicationLoader.
 */
public class AndroidUtilities {

    /**
     * Authority of the FileProvider the manifest declares for the downloaded APK.
     */
    private static final String fileProviderAuthority = BuildConfig.APPLICATION_ID + ".provider";

    private static final Random random = new Random();

    public static void runOnUIThread(Runnable runnable) {
        runOnUIThread(runnable, 0);
    }

    /**
     * Posts on ApplicationLoader.applicationHandler (main looper), after delay ms when delay > 0.
     */
    public static void runOnUIThread(Runnable runnable, long delay) {
        if (delay == 0) {
            ApplicationLoader.applicationHandler.post(runnable);
        } else {
            ApplicationLoader.applicationHandler.postDelayed(runnable, delay);
        }
    }

    /**
     * Full display size in pixels, including system bars.
     */
    public static Point getRealScreenSize() {
        Point size = new Point();
        WindowManager windowManager = (WindowManager) ApplicationLoader.applicationContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getRealSize(size);
        return size;
    }

    /**
     * True on screens whose smallest width is at least 600dp.
     */
    public static boolean isTablet() {
        Configuration configuration = ApplicationLoader.applicationContext.getResources().getConfiguration();
        return configuration.smallestScreenWidthDp >= 600;
    }

    /**
     * A number from 0 to bound - 1; bound must be positive.
     */
    public static int randomNumber(int bound) {
        return random.nextInt(bound);
    }

    /**
     * Opens the system installer for the downloaded APK. From Android 7 the file goes through the
     * FileProvider with a read grant; before that a file:// uri is used.
     */
    public static void appToInstall(Activity activity, File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, fileProviderAuthority, apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
