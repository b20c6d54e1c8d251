/*
 * Keeps one process-wide map from event id to a list of observers. addObserver and removeObserver
 * edit that list under a lock on the map. postNotificationName snapshots the list under the same
 * lock, then calls each observer with no lock held. An observer stays reachable from the map until
 * removeObserver drops it.
 */
package com.zenvevia.helper;

import android.util.SparseArray;

import java.util.ArrayList;

/**
 * Event bus keyed by the int ids below. postNotificationName calls every observer of the id on the
 * posting thread; callers that touch views post from the UI thread.
 */
public class NotificationCenter {

    /**
     * Each id must stay distinct, since a shared value would hand one event's args to the other
     * event's observers.
     */
    public static final int audioPlayStateChanged = 1;
    public static final int audioPlayServiceStarted = 2;
    public static final int audioPlayServiceStopped = 3;
    public static final int audioStateChanged = 4;
    public static final int audioProgressDidChanged = 5;
    public static final int needShowDialogAccess = 6;
    public static final int initializestartPlayer = 7;
    public static final int booksLoadedFromServer = 8;
    public static final int musicLoadedFromServer = 9;
    public static final int pagesOfBookLoaded = 10;
    public static final int FileDownloadProgressChanged = 11;
    public static final int FileDownloadCompleted = 12;
    public static final int FileDownloadError = 13;
    public static final int unreadMessagesReceived = 14;

    /**
     * volatile lets the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile NotificationCenter instance;

    private final SparseArray<ArrayList<NotificationCenterDelegate>> observers = new SparseArray<>();

    public static NotificationCenter getInstance() {
        NotificationCenter localInstance = instance;
        if (localInstance == null) {
            synchronized (NotificationCenter.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new NotificationCenter();
                }
            }
        }
        return localInstance;
    }

    /**
     * Adding the same observer twice for one id keeps a single entry.
     */
    public void addObserver(NotificationCenterDelegate observer, int id) {
        synchronized (observers) {
            ArrayList<NotificationCenterDelegate> list = observers.get(id);
            if (list == null) {
                list = new ArrayList<>();
                observers.put(id, list);
            }
            if (!list.contains(observer)) {
                list.add(observer);
            }
        }
    }

    public void removeObserver(NotificationCenterDelegate observer, int id) {
        synchronized (observers) {
            ArrayList<NotificationCenterDelegate> list = observers.get(id);
            if (list != null) {
                list.remove(observer);
                // Dropping an emptied list stops the map from keeping ids with no observers;
                // addObserver recreates the list on demand.
                if (list.isEmpty()) {
                    observers.remove(id);
                }
            }
        }
    }

    /**
     * Works on a copy of the observer list, so an observer may remove itself while being called.
     */
    public void postNotificationName(int id, Object... args) {
        ArrayList<NotificationCenterDelegate> copy;
        synchronized (observers) {
            ArrayList<NotificationCenterDelegate> list = observers.get(id);
            // Posting an id with no observers does nothing.
            if (list == null || list.isEmpty()) {
                return;
            }
            // Observers run after the lock is released, so an observer may add or remove observers
            // without blocking. Such changes apply from the next post.
            copy = new ArrayList<>(list);
        }
        for (NotificationCenterDelegate observer : copy) {
            // Every observer gets the same args array, so poster and observers must agree on what
            // each index holds.
            observer.didReceivedNotification(id, args);
        }
    }

    public interface NotificationCenterDelegate {
        void didReceivedNotification(int id, Object... args);
    }
}
