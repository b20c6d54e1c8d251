package com.zenvevia.helper.downloader;

/**
 * Listener to listen when a download is completed or error occurred(if any)
 */
public interface OnDownloadListener {
    /**
     * Reports either completion or an error for a download.
     */
    void onDownloadComplete();
    void onError(Error error);
}
