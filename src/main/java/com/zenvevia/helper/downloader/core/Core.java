/*
 * One lazily created Core owns a single ExecutorSupplier, and getInstance and shutDown share the
 * class lock. A caller that fetched the supplier before shutDown still holds the stopped
 * executors.
 */
package com.zenvevia.helper.downloader.core;

/**
 * Holds the executors. After shutDown the next getInstance builds new ones.
 */
public class Core {

    private static Core instance = null;
    private final ExecutorSupplier executorSupplier;

    private Core() {
        executorSupplier = new ExecutorSupplier();
    }

    public static synchronized Core getInstance() {
        if (instance == null) {
            instance = new Core();
        }
        return instance;
    }

    public ExecutorSupplier getExecutorSupplier() {
        return executorSupplier;
    }

    public static synchronized void shutDown() {
        if (instance != null) {
            instance.executorSupplier.shutDown();
            instance = null;
        }
    }
}
