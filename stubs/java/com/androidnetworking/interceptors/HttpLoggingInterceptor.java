// Small stand-in for Fast Android Networking (com.androidnetworking), written from this app's calls.
package com.androidnetworking.interceptors;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp interceptor that writes requests and responses to logcat.
 */
public class HttpLoggingInterceptor implements Interceptor {

    private static final String TAG = "AndroidNetworking";
    private static final long MAX_BODY_LOGGED = 64 * 1024;

    public enum Level {
        NONE,
        BASIC,
        HEADERS,
        BODY
    }

    private final Level level;

    public HttpLoggingInterceptor(Level level) {
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        Log.d(TAG, "--> " + request.method() + " " + request.url());
        if (level == Level.HEADERS || level == Level.BODY) {
            Log.d(TAG, request.headers().toString());
        }
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            Log.d(TAG, "<-- HTTP FAILED: " + e);
            throw e;
        }
        long tookMs = (System.nanoTime() - start) / 1000000;
        Log.d(TAG, "<-- " + response.code() + " " + response.request().url() + " (" + tookMs + "ms)");
        if (level == Level.HEADERS || level == Level.BODY) {
            Log.d(TAG, response.headers().toString());
        }
        // Fast Android Networking's logging interceptor at BODY also logs request bodies and whole
        // plain-text response bodies. This stub logs only text or JSON response bodies, up to 64
        // KB each.
        if (level == Level.BODY && response.body() != null && isText(response.body().contentType())) {
            Log.d(TAG, response.peekBody(MAX_BODY_LOGGED).string());
        }
        return response;
    }

    // Downloads (APK, media) are not written to the log.
    private static boolean isText(MediaType type) {
        return type != null && ("text".equals(type.type()) || type.subtype().contains("json"));
    }
}
