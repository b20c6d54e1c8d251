package com.zenvevia.helper.downloader.internal;

import com.zenvevia.helper.downloader.Status;
import com.zenvevia.helper.downloader.core.Core;
import com.zenvevia.helper.downloader.request.DownloadRequest;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The requests that are queued, running or paused, by download id. A request leaves the queue
 * when it completes, fails or is cancelled.
 */
public class DownloadRequestQueue {

    private static DownloadRequestQueue instance = null;
    private final Map<Integer, DownloadRequest> currentRequestMap = new ConcurrentHashMap<>();

    private DownloadRequestQueue() {
    }

    public static void initialize() {
        getInstance();
    }

    public static synchronized DownloadRequestQueue getInstance() {
        if (instance == null) {
            instance = new DownloadRequestQueue();
        }
        return instance;
    }

    /**
     * A request whose id is already queued or running is not started twice. One replacing a
     * paused request carries on from the bytes that one received.
     */
    public void addRequest(DownloadRequest request) {
        DownloadRequest current = currentRequestMap.get(request.getDownloadId());
        if (current != null) {
            Status status = current.getStatus();
            if (status == Status.QUEUED || status == Status.RUNNING) {
                return;
            }
            if (status == Status.PAUSED) {
                request.setDownloadedBytes(current.getDownloadedBytes());
                request.setTotalBytes(current.getTotalBytes());
            }
        }
        currentRequestMap.put(request.getDownloadId(), request);
        submit(request);
    }

    public Status getStatus(int downloadId) {
        DownloadRequest request = currentRequestMap.get(downloadId);
        if (request != null) {
            return request.getStatus();
        }
        return Status.UNKNOWN;
    }

    /**
     * The running transfer stops after its current block and keeps its temporary file.
     */
    public void pause(int downloadId) {
        DownloadRequest request = currentRequestMap.get(downloadId);
        if (request != null && (request.getStatus() == Status.QUEUED || request.getStatus() == Status.RUNNING)) {
            request.setStatus(Status.PAUSED);
            request.deliverPauseEvent();
        }
    }

    public void pauseAll() {
        for (Integer downloadId : currentRequestMap.keySet()) {
            pause(downloadId);
        }
    }

    public void resume(int downloadId) {
        DownloadRequest request = currentRequestMap.get(downloadId);
        if (request != null && request.getStatus() == Status.PAUSED) {
            submit(request);
        }
    }

    public void cancel(int downloadId) {
        DownloadRequest request = currentRequestMap.get(downloadId);
        if (request != null) {
            request.cancel();
        }
    }

    public void cancel(Object tag) {
        for (DownloadRequest request : currentRequestMap.values()) {
            if (tag != null && tag.equals(request.getTag())) {
                request.cancel();
            }
        }
    }

    public void cancelAll() {
        for (DownloadRequest request : currentRequestMap.values()) {
            request.cancel();
        }
    }

    /**
     * Removes the request, unless another request has taken its id since.
     */
    public void finish(DownloadRequest request) {
        currentRequestMap.remove(request.getDownloadId(), request);
    }

    private void submit(DownloadRequest request) {
        request.setStatus(Status.QUEUED);
        request.setFuture(Core.getInstance().getExecutorSupplier().forDownloadTasks().submit(new DownloadTask(request)));
    }
}
