package com.zenvevia.helper.downloader;

/**
 * Bytes received so far and the full size. totalBytes is -1 when the server sends no length.
 */
public class Progress {

    public long currentBytes;
    public long totalBytes;

    public Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
