package com.zenvevia.helper.downloader;

/**
 * Listener to listen when a download is paused
 */
public interface OnPauseListener {
    /**
     * Called when a download is paused.
     */
    void onPause();
}
