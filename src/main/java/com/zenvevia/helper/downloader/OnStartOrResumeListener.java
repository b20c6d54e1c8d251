package com.zenvevia.helper.downloader;

/**
 * Listener to listen when the download is started/resumed
 */
public interface OnStartOrResumeListener {
    /**
     * Called when a download starts or resumes from pause.
     */
    void onStartOrResume();
}
