/*
 * Runs process-wide setup once at app start. It publishes the application context, a main-thread
 * Handler and the "main" SharedPreferences as static fields, configures the networking client and
 * the downloader, initializes the ad SDK and schedules an hourly background job. The static fields
 * stay null until onCreate assigns them, so code reading them must run after Application.onCreate.
 */
package com.zenvevia;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import androidx.multidex.MultiDex;
import androidx.work.Configuration;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.interceptors.HttpLoggingInterceptor;
import com.zenvevia.helper.FileLog;
import com.zenvevia.helper.downloader.PRDownloader;
import com.zenvevia.helper.downloader.PRDownloaderConfig;
import com.zenvevia.schadule.WorkerSeviceLive;

import ir.tapsell.sdk.Tapsell;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class ApplicationLoader extends Application {
    private final static String TAG = ApplicationLoader.class.getSimpleName();
    /**
     * volatile, so a value written on the main thread is seen by other threads that read it later.
     */
    public static volatile Context applicationContext = null;
    public static volatile Handler applicationHandler = null;
    public static SharedPreferences preferences = null;
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed before onCreate so classes from secondary dex files can load
        // during startup.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Connect, read and write each time out after 30 seconds.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        applicationContext = getApplicationContext();
        AndroidNetworking.initialize(applicationContext, okHttpClient);
        applicationHandler = new Handler(applicationContext.getMainLooper());
        preferences= getSharedPreferences("main", MODE_PRIVATE);
        // Downloader timeouts are given in milliseconds, so 30_000 is the same 30 seconds as the
        // HTTP client.
        PRDownloaderConfig config = PRDownloaderConfig.newBuilder()
                .setReadTimeout(30_000)
                .setConnectTimeout(30_000)
                .setDatabaseEnabled(true)
                .build();
        PRDownloader.initialize(getApplicationContext(), config);

        // Request and response bodies carry tokens and personal data, so only debug builds log them.
        if (BuildConfig.DEBUG)
            AndroidNetworking.enableLogging(HttpLoggingInterceptor.Level.BODY);
        Tapsell.initialize(this, "YOUR_TAPSELL_APP_KEY");
        startWorkServiceLive();

    }
    private void startWorkServiceLive(){
        try{
            Constraints constraints = new Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build();
            Configuration configuration = new Configuration.Builder()
                    .build();
            // WorkManager can be initialized only once per process; if this throws, the catch logs
            // it and the job below is not enqueued.
            WorkManager.initialize(this, configuration);

            // Runs WorkerSeviceLive every 60 minutes, and only while a network connection is
            // available.
            PeriodicWorkRequest liveWorkRequest = new PeriodicWorkRequest.Builder(WorkerSeviceLive.class, 60, TimeUnit.MINUTES)
                    .addTag("WorkerSeviceLive1")
                    .setConstraints(constraints)
                    .build();
            // KEEP leaves an existing job with this name untouched, so calling this on every
            // launch does not restart the hourly period.
            WorkManager.getInstance(applicationContext)
                    .enqueueUniquePeriodicWork("WorkerSeviceLive1",ExistingPeriodicWorkPolicy.KEEP,liveWorkRequest);
        }
        catch (Exception ex){
            FileLog.e(TAG,Thread.currentThread().getStackTrace()[2].getLineNumber() + " : " + ex.getMessage());
        }
    }
}
