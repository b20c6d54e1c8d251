// Small stand-in for Fast Android Networking (com.androidnetworking), written from this app's calls.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One request. The call runs on OkHttp's threads; listeners are called on the main thread, or on
 * the executor given with setExecutor.
 */
public class ANRequest {

    private static final String CANCELLED_MESSAGE = "requestCancelledError";
    private static final long PROGRESS_INTERVAL_MS = 100;
    private static final Gson gson = new Gson();
    private static volatile Handler mainHandler;

    private final String method;
    private final String url;
    private final Map<String, String> headers;
    private final Map<String, String> queryParameters;
    private final Map<String, String> bodyParameters;
    private final Object tag;
    private final Priority priority;
    private final Executor executor;
    private final String dirPath;
    private final String fileName;
    private DownloadProgressListener downloadProgressListener;
    private volatile Call call;
    private volatile boolean cancelled;

    private ANRequest(Builder<?> builder, String method, Map<String, String> bodyParameters, String dirPath, String fileName) {
        this.method = method;
        this.url = builder.url;
        this.headers = builder.headers;
        this.queryParameters = builder.queryParameters;
        this.bodyParameters = bodyParameters;
        this.tag = builder.tag;
        this.priority = builder.priority;
        this.executor = builder.executor;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public Object getTag() {
        return tag;
    }

    public Priority getPriority() {
        return priority;
    }

    public void cancel() {
        cancelled = true;
        Call c = call;
        if (c != null) {
            c.cancel();
        }
    }

    /**
     * Parses the JSON answer with Gson into objectClass (JSON keys are the field names).
     */
    public <T> void getAsObject(final Class<T> objectClass, final ParsedRequestListener<T> listener) {
        Call newCall = newCall();
        if (newCall == null) {
            deliver(() -> listener.onError(new ANError("Invalid url: " + url)));
            return;
        }
        newCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(() -> listener.onError(errorOf(e)));
            }

            @Override
            public void onResponse(Call call, Response response) {
                ANError error = null;
                T result = null;
                try (ResponseBody body = response.body()) {
                    if (response.code() >= 400) {
                        // Fast Android Networking's ANError for a server reply also carries the
                        // status code and the response body. This stub's ANError holds only this
                        // message text.
                        error = new ANError("HTTP " + response.code() + " " + response.message());
                    } else {
                        result = gson.fromJson(body.string(), objectClass);
                        if (result == null) {
                            error = new ANError("parseError: empty body");
                        }
                    }
                } catch (JsonParseException e) {
                    error = new ANError("parseError: " + e.getMessage());
                } catch (IOException e) {
                    error = errorOf(e);
                }
                final ANError finalError = error;
                final T finalResult = result;
                deliver(() -> {
                    if (cancelled) {
                        // The real library marks a cancelled request with the error detail
                        // requestCancelledError. This stub puts that text in the error's message
                        // instead.
                        listener.onError(new ANError(CANCELLED_MESSAGE));
                    } else if (finalError != null) {
                        listener.onError(finalError);
                    } else {
                        listener.onResponse(finalResult);
                    }
                });
            }
        });
    }

    public ANRequest setDownloadProgressListener(DownloadProgressListener downloadProgressListener) {
        this.downloadProgressListener = downloadProgressListener;
        return this;
    }

    /**
     * Writes the body to dirPath/fileName, reporting progress on the way.
     */
    public void startDownload(final DownloadListener listener) {
        Call newCall = newCall();
        if (newCall == null) {
            deliver(() -> listener.onError(new ANError("Invalid url: " + url)));
            return;
        }
        newCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(() -> listener.onError(errorOf(e)));
            }

            @Override
            public void onResponse(Call call, Response response) {
                ANError error = null;
                try (ResponseBody body = response.body()) {
                    if (response.code() >= 400) {
                        error = new ANError("HTTP " + response.code() + " " + response.message());
                    } else {
                        writeBody(body);
                    }
                } catch (IOException e) {
                    error = errorOf(e);
                }
                final ANError finalError = error;
                deliver(() -> {
                    if (cancelled) {
                        listener.onError(new ANError(CANCELLED_MESSAGE));
                    } else if (finalError != null) {
                        listener.onError(finalError);
                    } else {
                        listener.onDownloadComplete();
                    }
                });
            }
        });
    }

    private void writeBody(ResponseBody body) throws IOException {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        long totalBytes = body.contentLength();
        long bytesDownloaded = 0;
        long lastReport = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(new File(dir, fileName))) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                bytesDownloaded += read;
                long now = System.currentTimeMillis();
                if (now - lastReport >= PROGRESS_INTERVAL_MS) {
                    lastReport = now;
                    reportProgress(bytesDownloaded, totalBytes);
                }
            }
        }
        // Without a Content-Length the total is known only now.
        reportProgress(bytesDownloaded, totalBytes < 0 ? bytesDownloaded : totalBytes);
    }

    private void reportProgress(final long bytesDownloaded, final long totalBytes) {
        final DownloadProgressListener progressListener = downloadProgressListener;
        if (progressListener == null) {
            return;
        }
        deliverOnly(() -> {
            if (!cancelled) {
                progressListener.onProgress(bytesDownloaded, totalBytes);
            }
        });
    }

    private Call newCall() {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            return null;
        }
        HttpUrl.Builder urlBuilder = parsed.newBuilder();
        for (Map.Entry<String, String> entry : queryParameters.entrySet()) {
            urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        Request.Builder requestBuilder = new Request.Builder()
                .url(urlBuilder.build())
                .tag(tag);
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            requestBuilder.addHeader(entry.getKey(), entry.getValue());
        }
        if ("POST".equals(method)) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> entry : bodyParameters.entrySet()) {
                form.add(entry.getKey(), entry.getValue());
            }
            requestBuilder.post(form.build());
        } else {
            requestBuilder.get();
        }
        Call newCall = AndroidNetworking.getClient().newCall(requestBuilder.build());
        call = newCall;
        AndroidNetworking.addRequest(this);
        if (cancelled) {
            newCall.cancel();
        }
        return newCall;
    }

    private static ANError errorOf(IOException e) {
        return new ANError(e);
    }

    // Final delivery: the request leaves the running set first.
    private void deliver(Runnable runnable) {
        AndroidNetworking.finishRequest(this);
        deliverOnly(runnable);
    }

    private void deliverOnly(Runnable runnable) {
        if (executor != null) {
            executor.execute(runnable);
        } else {
            getMainHandler().post(runnable);
        }
    }

    private static Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * Settings shared by the three builders.
     */
    public abstract static class Builder<B extends Builder<B>> {
        final String url;
        final Map<String, String> headers = new LinkedHashMap<>();
        final Map<String, String> queryParameters = new LinkedHashMap<>();
        Object tag;
        Priority priority = Priority.MEDIUM;
        Executor executor;

        Builder(String url) {
            this.url = url;
        }

        @SuppressWarnings("unchecked")
        private B self() {
            return (B) this;
        }

        public B addHeaders(Map<String, String> headerMap) {
            if (headerMap != null) {
                headers.putAll(headerMap);
            }
            return self();
        }

        public B addQueryParameter(String key, String value) {
            queryParameters.put(key, value);
            return self();
        }

        public B setTag(Object tag) {
            this.tag = tag;
            return self();
        }

        /**
         * The priority is only stored here. Fast Android Networking's own request queue takes
         * higher-priority requests first, but this stub never reads the field when it sends a
         * call.
         */
        public B setPriority(Priority priority) {
            this.priority = priority;
            return self();
        }

        public B setExecutor(Executor executor) {
            this.executor = executor;
            return self();
        }
    }

    public static class GetRequestBuilder extends Builder<GetRequestBuilder> {

        public GetRequestBuilder(String url) {
            super(url);
        }

        public ANRequest build() {
            return new ANRequest(this, "GET", null, null, null);
        }
    }

    public static class PostRequestBuilder extends Builder<PostRequestBuilder> {
        private final Map<String, String> bodyParameters = new LinkedHashMap<>();

        public PostRequestBuilder(String url) {
            super(url);
        }

        /**
         * Sent as a form field (application/x-www-form-urlencoded).
         */
        public PostRequestBuilder addBodyParameter(String key, String value) {
            bodyParameters.put(key, value);
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this, "POST", bodyParameters, null, null);
        }
    }

    public static class DownloadBuilder extends Builder<DownloadBuilder> {
        private final String dirPath;
        private final String fileName;

        public DownloadBuilder(String url, String dirPath, String fileName) {
            super(url);
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        public ANRequest build() {
            return new ANRequest(this, "GET", null, dirPath, fileName);
        }
    }
}
