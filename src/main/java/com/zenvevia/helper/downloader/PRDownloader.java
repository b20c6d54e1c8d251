/*
 * Static entry point to the downloader. initialize passes the context and config to
 * ComponentHolder and then initializes DownloadRequestQueue. cancel, getStatus, pause and resume
 * go through DownloadRequestQueue.getInstance(). download only returns a builder for a new
 * request, cleanUp hands the day count to Utils, and shutDown goes to Core.
 */
package com.zenvevia.helper.downloader;

import android.content.Context;

import com.zenvevia.helper.downloader.core.Core;
import com.zenvevia.helper.downloader.internal.ComponentHolder;
import com.zenvevia.helper.downloader.internal.DownloadRequestQueue;
import com.zenvevia.helper.downloader.request.DownloadRequestBuilder;
import com.zenvevia.helper.downloader.utils.Utils;

public class PRDownloader {

    /**
     * Private so the class is used only through its static methods.
     */
    private PRDownloader() {
    }

    public static void cancel(int downloadId) {
        DownloadRequestQueue.getInstance().cancel(downloadId);
    }

    public static void cancel(Object tag) {
        DownloadRequestQueue.getInstance().cancel(tag);
    }

    public static void cancelAll() {
        DownloadRequestQueue.getInstance().cancelAll();
    }

    public static void cleanUp(int days) {
        Utils.deleteUnwantedModelsAndTempFiles(days);
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    public static Status getStatus(int downloadId) {
        return DownloadRequestQueue.getInstance().getStatus(downloadId);
    }

    /**
     * Uses the Builder defaults: both timeouts 20000, user agent "PRDownloader", a
     * DefaultHttpClient and the database off.
     */
    public static void initialize(Context context) {
        initialize(context, PRDownloaderConfig.newBuilder().build());
    }

    public static void initialize(Context context, PRDownloaderConfig config) {
        ComponentHolder.getInstance().init(context, config);
        DownloadRequestQueue.initialize();
    }

    public static void pause(int downloadId) {
        DownloadRequestQueue.getInstance().pause(downloadId);
    }

    public static void pauseAll() {
        DownloadRequestQueue.getInstance().pauseAll();
    }

    public static void resume(int downloadId) {
        DownloadRequestQueue.getInstance().resume(downloadId);
    }

    public static void shutDown() {
        Core.shutDown();
    }

}
