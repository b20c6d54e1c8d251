package com.zenvevia.helper.downloader.internal;

import com.zenvevia.helper.downloader.Error;
import com.zenvevia.helper.downloader.Progress;
import com.zenvevia.helper.downloader.Status;
import com.zenvevia.helper.downloader.httpclient.HttpClient;
import com.zenvevia.helper.downloader.request.DownloadRequest;
import com.zenvevia.helper.downloader.utils.Utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * One run of a request on a download thread: fetches the rest of the file into the temporary
 * file, then renames it. Runs hold the request's lock, so a run after a resume starts only when
 * the one before has stopped writing.
 */
class DownloadTask implements Runnable {

    private static final int BUFFER_SIZE = 8192;
    private static final long PROGRESS_INTERVAL_MS = 100;

    private final DownloadRequest request;

    DownloadTask(DownloadRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        synchronized (request) {
            if (request.getStatus() != Status.QUEUED) {
                return;
            }
            request.setStatus(Status.RUNNING);
            request.deliverStartEvent();
            HttpClient httpClient = ComponentHolder.getInstance().getHttpClient();
            try {
                download(httpClient);
            } finally {
                httpClient.close();
            }
        }
    }

    private void download(HttpClient httpClient) {
        DownloadDbHelper dbHelper = ComponentHolder.getInstance().getDbHelper();
        int downloadId = request.getDownloadId();
        File tempFile = new File(Utils.getTempPath(request.getDirPath(), request.getFileName()));
        DownloadModel model = dbHelper != null ? dbHelper.find(downloadId) : null;

        // Bytes on disk are kept after a pause in this run of the app, or when the database holds
        // the download from an earlier run.
        if (tempFile.exists() && (request.getDownloadedBytes() > 0 || model != null)) {
            request.setDownloadedBytes(tempFile.length());
            if (model != null) {
                request.setTotalBytes(model.totalBytes);
            }
        } else {
            tempFile.delete();
            request.setDownloadedBytes(0);
        }

        try {
            httpClient.connect(request);
            if (stopped(dbHelper)) {
                return;
            }
            int responseCode = httpClient.getResponseCode();
            if (responseCode >= HttpURLConnection.HTTP_BAD_REQUEST) {
                Error error = new Error();
                error.setServerError(true);
                fail(error, dbHelper);
                return;
            }
            // The server sent the whole file instead of the asked range.
            if (responseCode != HttpURLConnection.HTTP_PARTIAL && request.getDownloadedBytes() > 0) {
                tempFile.delete();
                request.setDownloadedBytes(0);
            }
            long contentLength = httpClient.getContentLength();
            request.setTotalBytes(contentLength >= 0 ? request.getDownloadedBytes() + contentLength : -1);

            File dir = new File(request.getDirPath());
            if (!dir.exists()) {
                dir.mkdirs();
            }
            if (dbHelper != null) {
                DownloadModel saved = new DownloadModel();
                saved.id = downloadId;
                saved.url = request.getUrl();
                saved.dirPath = request.getDirPath();
                saved.fileName = request.getFileName();
                saved.totalBytes = request.getTotalBytes();
                saved.downloadedBytes = request.getDownloadedBytes();
                saved.lastModifiedAt = System.currentTimeMillis();
                dbHelper.insert(saved);
            }

            long lastReport = 0;
            byte[] buffer = new byte[BUFFER_SIZE];
            try (InputStream in = httpClient.getInputStream();
                 OutputStream out = new BufferedOutputStream(new FileOutputStream(tempFile, true))) {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    request.setDownloadedBytes(request.getDownloadedBytes() + read);
                    long now = System.currentTimeMillis();
                    if (now - lastReport >= PROGRESS_INTERVAL_MS) {
                        lastReport = now;
                        request.deliverProgress(new Progress(request.getDownloadedBytes(), request.getTotalBytes()));
                    }
                    if (request.getStatus() != Status.RUNNING) {
                        break;
                    }
                }
            }
            if (stopped(dbHelper)) {
                return;
            }
            request.deliverProgress(new Progress(request.getDownloadedBytes(), request.getTotalBytes()));

            Utils.renameFileName(tempFile.getPath(), Utils.getPath(request.getDirPath(), request.getFileName()));
            if (dbHelper != null) {
                dbHelper.remove(downloadId);
            }
            request.setStatus(Status.COMPLETED);
            DownloadRequestQueue.getInstance().finish(request);
            request.deliverSuccess();
        } catch (IOException e) {
            if (stopped(dbHelper)) {
                return;
            }
            Error error = new Error();
            error.setConnectionError(true);
            fail(error, dbHelper);
        }
    }

    /**
     * True when the request was paused, cancelled or resumed again while this run was busy; the
     * listeners for those were called by the queue.
     */
    private boolean stopped(DownloadDbHelper dbHelper) {
        Status status = request.getStatus();
        if (status == Status.RUNNING) {
            return false;
        }
        if (status == Status.PAUSED && dbHelper != null) {
            dbHelper.updateProgress(request.getDownloadId(), request.getDownloadedBytes(), System.currentTimeMillis());
        }
        return true;
    }

    /**
     * The temporary file and the saved state stay, so a new start of the same download resumes
     * when the database is on.
     */
    private void fail(Error error, DownloadDbHelper dbHelper) {
        if (dbHelper != null) {
            dbHelper.updateProgress(request.getDownloadId(), request.getDownloadedBytes(), System.currentTimeMillis());
        }
        DownloadRequestQueue.getInstance().finish(request);
        request.deliverError(error);
    }
}
