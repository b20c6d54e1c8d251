package com.zenvevia.helper.downloader;

/**
 * State of a download id. UNKNOWN means the queue holds no request with that id.
 */
public enum Status {

    QUEUED,
    RUNNING,
    PAUSED,
    COMPLETED,
    CANCELLED,
    UNKNOWN

}
