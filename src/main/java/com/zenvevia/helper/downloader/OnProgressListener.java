package com.zenvevia.helper.downloader;

/**
 * Listener to listen about the progress of the download
 */
public interface OnProgressListener {
    /**
     * Receives byte counts while a download runs.
     */
    void onProgress(Progress progress);
}
