/*
 * Carries one download's target, settings, listeners and live state between the caller, the queue
 * and the download thread. start computes the id and hands the request to DownloadRequestQueue,
 * whose DownloadTask updates the status and byte counts and calls the deliver methods; each
 * deliver method posts the matching listener to the main-thread executor. cancel marks the
 * request, drops it from the queue, and deletes its files under the same lock a running task
 * holds.
 */
package com.zenvevia.helper.downloader.request;

import com.zenvevia.helper.downloader.Error;
import com.zenvevia.helper.downloader.OnCancelListener;
import com.zenvevia.helper.downloader.OnDownloadListener;
import com.zenvevia.helper.downloader.OnPauseListener;
import com.zenvevia.helper.downloader.OnProgressListener;
import com.zenvevia.helper.downloader.OnStartOrResumeListener;
import com.zenvevia.helper.downloader.Progress;
import com.zenvevia.helper.downloader.Status;
import com.zenvevia.helper.downloader.core.Core;
import com.zenvevia.helper.downloader.internal.ComponentHolder;
import com.zenvevia.helper.downloader.internal.DownloadDbHelper;
import com.zenvevia.helper.downloader.internal.DownloadRequestQueue;
import com.zenvevia.helper.downloader.utils.Utils;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/**
 * One download. Listeners are called on the main thread.
 */
public class DownloadRequest {

    private final String url;
    private final String dirPath;
    private final String fileName;
    private final Object tag;
    private final int readTimeout;
    private final int connectTimeout;
    private final String userAgent;
    private int downloadId;
    /**
     * Volatile because the download thread polls it after every block while pause and cancel set
     * it from other threads.
     */
    private volatile Status status;
    /**
     * Written by the download thread and read by the queue when a replacing request takes over
     * from a paused one.
     */
    private volatile long downloadedBytes;
    private volatile long totalBytes;
    /**
     * Set by the queue at each submit, so cancel reaches the most recent run.
     */
    private volatile Future<?> future;
    private OnStartOrResumeListener onStartOrResumeListener;
    private OnPauseListener onPauseListener;
    private OnCancelListener onCancelListener;
    private OnProgressListener onProgressListener;
    private OnDownloadListener onDownloadListener;

    /**
     * Timeouts and user agent are copied from ComponentHolder when the request is built, so a
     * later init does not change them.
     */
    DownloadRequest(DownloadRequestBuilder builder) {
        url = builder.url;
        dirPath = builder.dirPath;
        fileName = builder.fileName;
        tag = builder.tag;
        readTimeout = ComponentHolder.getInstance().getReadTimeout();
        connectTimeout = ComponentHolder.getInstance().getConnectTimeout();
        userAgent = ComponentHolder.getInstance().getUserAgent();
    }

    /**
     * The setters return this for chaining; set them before start, since the task reads each
     * listener when it delivers the event.
     */
    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener onStartOrResumeListener) {
        this.onStartOrResumeListener = onStartOrResumeListener;
        return this;
    }

    public DownloadRequest setOnPauseListener(OnPauseListener onPauseListener) {
        this.onPauseListener = onPauseListener;
        return this;
    }

    public DownloadRequest setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener onProgressListener) {
        this.onProgressListener = onProgressListener;
        return this;
    }

    /**
     * Queues the download and returns its id, the one Utils.getUniqueId gives for the same url,
     * folder and file name.
     */
    public int start(OnDownloadListener onDownloadListener) {
        // The listener is stored before queueing, because the task can finish and deliver before
        // start returns.
        this.onDownloadListener = onDownloadListener;
        // The id is derived at start, not at build, so getDownloadId returns 0 until then.
        downloadId = Utils.getUniqueId(url, dirPath, fileName);
        DownloadRequestQueue.getInstance().addRequest(this);
        return downloadId;
    }

    /**
     * Stops the request, then deletes its temporary file and saved state once the transfer has
     * let go of them.
     */
    public void cancel() {
        // The status is set first: the download loop checks it after each block and breaks, and
        // the task's stopped check then returns without delivering anything.
        status = Status.CANCELLED;
        Future<?> running = future;
        if (running != null) {
            // Passing false means a running thread is not interrupted; a run that has not begun
            // yet never executes.
            running.cancel(false);
        }
        DownloadRequestQueue.getInstance().finish(this);
        deliverCancelEvent();
        Core.getInstance().getExecutorSupplier().forBackgroundTasks().execute(new Runnable() {
            @Override
            public void run() {
                // Locking on the request waits for DownloadTask.run, which holds the same lock for
                // the whole transfer, so the temporary file is deleted only after its stream is
                // closed.
                synchronized (DownloadRequest.this) {
                    new File(Utils.getTempPath(dirPath, fileName)).delete();
                    DownloadDbHelper dbHelper = ComponentHolder.getInstance().getDbHelper();
                    if (dbHelper != null) {
                        dbHelper.remove(downloadId);
                    }
                }
            }
        });
    }

    public String getUrl() {
        return url;
    }

    public String getDirPath() {
        return dirPath;
    }

    public String getFileName() {
        return fileName;
    }

    public Object getTag() {
        return tag;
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

    public int getDownloadId() {
        return downloadId;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    public void setDownloadedBytes(long downloadedBytes) {
        this.downloadedBytes = downloadedBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public void setFuture(Future<?> future) {
        this.future = future;
    }

    public void deliverStartEvent() {
        // The listener is read into a final local before posting, so the main-thread callback uses
        // the one set at this moment; with none set, nothing is posted.
        final OnStartOrResumeListener listener = onStartOrResumeListener;
        if (listener != null) {
            callbackExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    listener.onStartOrResume();
                }
            });
        }
    }

    public void deliverPauseEvent() {
        final OnPauseListener listener = onPauseListener;
        if (listener != null) {
            callbackExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    listener.onPause();
                }
            });
        }
    }

    /**
     * Called by the task at most once per 100 ms of transfer plus once at the end, each call
     * posting its own Progress.
     */
    public void deliverProgress(final Progress progress) {
        final OnProgressListener listener = onProgressListener;
        if (listener != null) {
            callbackExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    listener.onProgress(progress);
                }
            });
        }
    }

    public void deliverSuccess() {
        final OnDownloadListener listener = onDownloadListener;
        if (listener != null) {
            callbackExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    listener.onDownloadComplete();
                }
            });
        }
    }

    /**
     * Used by the task for server errors (status 400 and up) and for I/O errors; the request has
     * already left the queue when this is posted.
     */
    public void deliverError(final Error error) {
        final OnDownloadListener listener = onDownloadListener;
        if (listener != null) {
            callbackExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    listener.onError(error);
                }
            });
        }
    }

    private void deliverCancelEvent() {
        final OnCancelListener listener = onCancelListener;
        if (listener != null) {
            callbackExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    listener.onCancel();
                }
            });
        }
    }

    private static Executor callbackExecutor() {
        return Core.getInstance().getExecutorSupplier().forMainThreadTasks();
    }
}
