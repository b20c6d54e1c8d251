package com.zenvevia.helper.downloader;

/**
 * Listener to listen when a download is cancelled
 */
public interface OnCancelListener {
    /**
     * Called once a download request is cancelled.
     */
    void onCancel();
}
