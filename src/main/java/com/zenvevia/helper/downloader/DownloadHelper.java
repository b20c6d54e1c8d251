/*
 * Drives file downloads for app messages on top of PRDownloader. Each message maps to a download
 * id built from its URL, target directory and file name, and that id is used to look up status,
 * stored progress and retry counts. startDownload either resumes a paused download or builds a new
 * request. Progress fractions are stored in FileHelper.hashMapProgress, and progress, completion
 * and errors are posted through NotificationCenter on the UI thread. Connection errors go through
 * shouldTryAgain, which pauses the download and re-runs startDownload after growing delays on
 * Utilities.stageQueue.
 */
package com.zenvevia.helper.downloader;

import com.zenvevia.helper.AndroidUtilities;
import com.zenvevia.helper.ConnectionManager;
import com.zenvevia.helper.FileHelper;
import com.zenvevia.helper.FileLog;
import com.zenvevia.helper.NotificationCenter;
import com.zenvevia.helper.Pref;
import com.zenvevia.helper.Utilities;
import com.zenvevia.helper.downloader.utils.Utils;
import com.zenvevia.networking.HoldItemMusic;

import java.util.HashMap;

public class DownloadHelper {

    /**
     * The retry count may reach 7 before shouldTryAgain gives up, which gives 7 scheduled retries
     * with delays of 3, 6, 9 and up to 21 seconds.
     */
    public static final int maxRequestCount = 6;
    private static final String TAG = "DownloadHelper";
    private static volatile DownloadHelper Instance = null;
    /**
     * Keyed by download id; the progress listener removes the entry, so any progress received
     * restores the full retry budget.
     */
    static HashMap<Integer, Integer> retryCounts = new HashMap<>();


    /**
     * The same message always gives the same URL, directory and file name, and so the same id.
     */
    public static int getDownloadedIByMessage(Object message) {

        String url = FileHelper.getUrlOfMessage(message);
        String dirPath = FileHelper.getInstance().getMessageDirectoryFile(FileHelper.getInstance().getFileType(message));
        String fileName = FileHelper.getInstance().getFileNameOfMessageDownloaded(message);

        return Utils.getUniqueId(url, dirPath, fileName);
    }

    /**
     * Returns null for a null message or before any progress is stored; otherwise returns a
     * fraction from 0 to 1.
     */
    public static Float getProgressMessage(Object message) {
        Float progress = null;
        if (message != null) {
            int downloadedId = getDownloadedIByMessage(message);

            progress = FileHelper.getInstance().hashMapProgress.get(downloadedId);
        }
        return progress;
    }

    public static boolean isDownloading(Object message) {
        int downloadedId = getDownloadedIByMessage(message);
        Status status = PRDownloader.getStatus(downloadedId);
        // A queued download counts as downloading.
        return status == Status.RUNNING || status == Status.QUEUED;
    }

    public static boolean isPaused(Object message) {
        int downloadedId = getDownloadedIByMessage(message);
        Status status = PRDownloader.getStatus(downloadedId);
        return status == Status.PAUSED;
    }

    public static void pauseDownload(Object message) {
        int downloadedId = getDownloadedIByMessage(message);
        PRDownloader.pause(downloadedId);
    }

    /**
     * Each call pauses the download and schedules a retry on the shared stageQueue. Offline retries
     * call back here and keep counting.
     */
    private static boolean shouldTryAgain(Object message) {

        int downloadedId = getDownloadedIByMessage(message);


        long sendRequestAfter;

        if (retryCounts.get(downloadedId) != null) {
            int countReq = retryCounts.get(downloadedId);

            // Once the budget is spent, returns false without pausing or scheduling anything.
            if (countReq > maxRequestCount) {
                return false;
            }

            countReq++;
            // Example: a stored count of 2 becomes 3 and the retry waits 9000.
            sendRequestAfter = countReq * 3000;
            retryCounts.put(downloadedId, countReq);

            // Pausing first means startDownload later finds PAUSED and resumes the existing
            // request instead of building a new one.
            PRDownloader.pause(downloadedId);
            Utilities.stageQueue.postRunnable(new Runnable() {
                @Override
                public void run() {
                    if (ConnectionManager.isNetworkOnline()) {
                        startDownload(message);
                    } else {
                        shouldTryAgain(message);
                    }
                    FileLog.e(TAG, "" + Thread.currentThread().getStackTrace()[2].getLineNumber() + "Download failed request again : " + sendRequestAfter);
                }
            }, sendRequestAfter);


        } else {
            // First failure for this id: the retry waits 3000 and the count starts at 1.
            sendRequestAfter = 3000;
            retryCounts.put(downloadedId, 1);


            PRDownloader.pause(downloadedId);

            Utilities.stageQueue.postRunnable(new Runnable() {
                @Override
                public void run() {
                    if (ConnectionManager.isNetworkOnline()) {
                        startDownload(message);
                    } else {
                        shouldTryAgain(message);
                    }
                    FileLog.e(TAG, "" + Thread.currentThread().getStackTrace()[2].getLineNumber() + "Download failed request again : 2000");
                }
            }, sendRequestAfter);

        }

        return true;
    }

    public static void startDownload(Object message) {

        int downloadedId = getDownloadedIByMessage(message);
        // A paused download while offline is left as it is, and no retry is scheduled. Any other
        // status, running or queued included, builds a new request.
        if (Status.PAUSED == PRDownloader.getStatus(downloadedId)) {
            if (ConnectionManager.isNetworkOnline())
                PRDownloader.resume(downloadedId);
        } else {


            String url = FileHelper.getUrlOfMessage(message);
            String dirPath = FileHelper.getInstance().getMessageDirectoryFile(FileHelper.getInstance().getFileType(message));
            String fileName = FileHelper.getInstance().getFileNameOfMessageDownloaded(message);

            PRDownloader.download(url, dirPath, fileName)
                    .build()
                    .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                        @Override
                        public void onStartOrResume() {

                        }
                    })
                    .setOnPauseListener(new OnPauseListener() {
                        @Override
                        public void onPause() {

                        }
                    })
                    .setOnCancelListener(new OnCancelListener() {
                        @Override
                        public void onCancel() {

                        }
                    })
                    .setOnProgressListener(new OnProgressListener() {
                        @Override
                        public void onProgress(Progress progress) {
                            // Any progress means the connection works again, so the retry count
                            // for this id is dropped.
                            retryCounts.remove(downloadedId);
                            // Example: 512 of 2048 bytes gives 0.25, which is stored as is and
                            // posted as 25.0.
                            final float fraction = ((float) progress.currentBytes / progress.totalBytes);
                            // The fraction is stored on stageQueue and then announced on the UI
                            // thread, where NotificationCenter observers run.
                            Utilities.stageQueue.postRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    FileHelper.getInstance().hashMapProgress.put(downloadedId, fraction);
                                    AndroidUtilities.runOnUIThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            NotificationCenter.getInstance().postNotificationName(NotificationCenter.FileDownloadProgressChanged, message, (fraction * 100));
                                        }
                                    });

                                }
                            });


                        }
                    }).start(new OnDownloadListener() {
                @Override
                public void onDownloadComplete() {
                    AndroidUtilities.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            NotificationCenter.getInstance().postNotificationName(NotificationCenter.FileDownloadCompleted, message);
                        }
                    });
                    // Only non-free HoldItemMusic items are charged: 2 for video or animation, 1
                    // otherwise. The balance clamps at 0, so a balance of 1 minus 2 stores 0.
                    if (message instanceof HoldItemMusic) {
                        HoldItemMusic holdItemMusic = (HoldItemMusic) message;
                        if (!holdItemMusic.isFree()) {
                            Pref.minusFromRewardedFromAds(holdItemMusic.isVideoOrAnimation() ? 2 : 1);
                        }

                    }

                }

                @Override
                public void onError(Error error) {
                    // A lost connection is tried again with growing delays; the error is posted
                    // once no retry is left. A server's answer (HTTP 400 and above) is final.
                    if (error.isConnectionError() && shouldTryAgain(message))
                        return;
                    // The error takes the same path as progress updates: first stageQueue, then
                    // the UI thread.
                    Utilities.stageQueue.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            AndroidUtilities.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    NotificationCenter.getInstance().postNotificationName(NotificationCenter.FileDownloadError, message);
                                }
                            });
                        }
                    });


                    FileLog.e(TAG, "" + Thread.currentThread().getStackTrace()[2].getLineNumber() + " : " + error.isConnectionError());
                }
            });
        }
    }


}
