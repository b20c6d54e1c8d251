/*
 * Core creates one of these, and callers pick an executor by the kind of work. Pool threads start
 * on the first task.
 */
package com.zenvevia.helper.downloader.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Threads of the downloader: a pool for transfers, one thread for file and database cleanup, and
 * the main thread, where listeners are called.
 */
public class ExecutorSupplier {

    /**
     * At most three transfers run at once; later tasks wait in the pool's queue.
     */
    private static final int DOWNLOAD_THREADS = 3;

    private final ExecutorService downloadExecutor = Executors.newFixedThreadPool(DOWNLOAD_THREADS);
    private final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
    private final Executor mainThreadExecutor = new Executor() {
        // Bound to the main looper, so runnables run on the UI thread in the order they were
        // posted.
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable runnable) {
            handler.post(runnable);
        }
    };

    public ExecutorService forDownloadTasks() {
        return downloadExecutor;
    }

    public Executor forBackgroundTasks() {
        return backgroundExecutor;
    }

    public Executor forMainThreadTasks() {
        return mainThreadExecutor;
    }

    void shutDown() {
        // Transfers are interrupted and their queue dropped, while queued cleanup still finishes.
        downloadExecutor.shutdownNow();
        backgroundExecutor.shutdown();
    }
}
