// Small stand-in for Fast Android Networking (com.androidnetworking), written from this app's calls.
package com.androidnetworking.interfaces;

public interface DownloadProgressListener {

    /**
     * totalBytes is -1 when the server sends no Content-Length.
     */
    void onProgress(long bytesDownloaded, long totalBytes);
}
