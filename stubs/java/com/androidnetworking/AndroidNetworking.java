// Small stand-in for Fast Android Networking (com.androidnetworking), written from this app's calls.
package com.androidnetworking;

import android.content.Context;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.interceptors.HttpLoggingInterceptor;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;

/**
 * Entry point: requests run on the OkHttp client given to initialize.
 */
public class AndroidNetworking {

    private static volatile OkHttpClient client;
    // Requests that have been sent and not yet delivered, looked up by cancel(tag).
    private static final Set<ANRequest> runningRequests = Collections.newSetFromMap(new ConcurrentHashMap<ANRequest, Boolean>());

    private AndroidNetworking() {
    }

    public static void initialize(Context context, OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static void enableLogging(HttpLoggingInterceptor.Level level) {
        client = getClient().newBuilder()
                .addInterceptor(new HttpLoggingInterceptor(level))
                .build();
    }

    public static ANRequest.GetRequestBuilder get(String url) {
        return new ANRequest.GetRequestBuilder(url);
    }

    public static ANRequest.PostRequestBuilder post(String url) {
        return new ANRequest.PostRequestBuilder(url);
    }

    public static ANRequest.DownloadBuilder download(String url, String dirPath, String fileName) {
        return new ANRequest.DownloadBuilder(url, dirPath, fileName);
    }

    /**
     * Cancels every running request whose tag equals the given one; each gets onError.
     */
    public static void cancel(Object tag) {
        if (tag == null) {
            return;
        }
        for (ANRequest request : runningRequests) {
            if (tag.equals(request.getTag())) {
                request.cancel();
            }
        }
    }

    public static OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    public static void addRequest(ANRequest request) {
        runningRequests.add(request);
    }

    public static void finishRequest(ANRequest request) {
        runningRequests.remove(request);
    }
}
