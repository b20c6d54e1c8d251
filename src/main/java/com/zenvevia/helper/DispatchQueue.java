package com.zenvevia.helper;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

/**
 * A named background thread with its own Looper. postRunnable waits until the thread's handler
 * exists, so it can be called right after construction.
 */
public class DispatchQueue extends Thread {

    private volatile Handler handler = null;
    private final CountDownLatch syncLatch = new CountDownLatch(1);

    public DispatchQueue(final String threadName) {
        setName(threadName);
        start();
    }

    public void postRunnable(Runnable runnable) {
        postRunnable(runnable, 0);
    }

    public void postRunnable(Runnable runnable, long delay) {
        try {
            syncLatch.await();
        } catch (InterruptedException e) {
            FileLog.e("DispatchQueue", e.getMessage());
            Thread.currentThread().interrupt();
            return;
        }
        if (delay <= 0) {
            handler.post(runnable);
        } else {
            handler.postDelayed(runnable, delay);
        }
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new Handler(Looper.myLooper());
        syncLatch.countDown();
        Looper.loop();
    }
}
