/*
 * Holds, in one process-wide instance, the settings given at initialization: timeouts and user
 * agent copied into each new request, a client prototype cloned for each download, and the
 * optional database helper. init must run before any request is built or started, because every
 * getter only returns what it stored.
 */
package com.zenvevia.helper.downloader.internal;

import android.content.Context;

import com.zenvevia.helper.downloader.PRDownloaderConfig;
import com.zenvevia.helper.downloader.httpclient.HttpClient;

/**
 * The settings of PRDownloader.initialize, read by every request.
 */
public class ComponentHolder {

    private static final ComponentHolder instance = new ComponentHolder();
    private int readTimeout;
    private int connectTimeout;
    private String userAgent;
    private HttpClient httpClient;
    private DownloadDbHelper dbHelper;

    public static ComponentHolder getInstance() {
        return instance;
    }

    public void init(Context context, PRDownloaderConfig config) {
        this.readTimeout = config.getReadTimeout();
        this.connectTimeout = config.getConnectTimeout();
        this.userAgent = config.getUserAgent();
        this.httpClient = config.getHttpClient();
        // The application context is kept so the helper does not hold on to an activity; with the
        // database off, callers get null and skip saving.
        this.dbHelper = config.isDatabaseEnabled() ? new DownloadDbHelper(context.getApplicationContext()) : null;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public String getUserAgent() {
        return userAgent;
    }

    /**
     * A fresh copy, one per download.
     */
    public HttpClient getHttpClient() {
        return httpClient.clone();
    }

    /**
     * Null when the database is not enabled.
     */
    public DownloadDbHelper getDbHelper() {
        return dbHelper;
    }
}
