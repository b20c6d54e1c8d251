package com.zenvevia.helper.downloader;

/**
 * Priority of a download request
 */

public enum Priority {

    LOW,
    MEDIUM,
    HIGH,
    IMMEDIATE;


}
