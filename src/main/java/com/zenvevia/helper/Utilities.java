package com.zenvevia.helper;

/**
 * Shared background queues.
 */
public class Utilities {

    /**
     * Serial background thread for download progress work.
     */
    public static volatile DispatchQueue stageQueue = new DispatchQueue("stageQueue");
}
