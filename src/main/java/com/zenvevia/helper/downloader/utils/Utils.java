package com.zenvevia.helper.downloader.utils;

import com.zenvevia.helper.downloader.core.Core;
import com.zenvevia.helper.downloader.internal.ComponentHolder;
import com.zenvevia.helper.downloader.internal.DownloadDbHelper;
import com.zenvevia.helper.downloader.internal.DownloadModel;

import java.io.File;
import java.io.IOException;

public class Utils {

    private Utils() {
    }

    /**
     * Depends only on the three strings, so the same url, folder and name always give the same
     * id, also in a later run of the app.
     */
    public static int getUniqueId(String url, String dirPath, String fileName) {
        return (url + File.separator + dirPath + File.separator + fileName).hashCode();
    }

    public static String getPath(String dirPath, String fileName) {
        return new File(dirPath, fileName).getPath();
    }

    /**
     * The file a download writes into until it is complete.
     */
    public static String getTempPath(String dirPath, String fileName) {
        return getPath(dirPath, fileName) + ".temp";
    }

    /**
     * Replaces any file already at newPath.
     */
    public static void renameFileName(String oldPath, String newPath) throws IOException {
        File oldFile = new File(oldPath);
        File newFile = new File(newPath);
        if (newFile.exists() && !newFile.delete()) {
            throw new IOException("Cannot delete " + newPath);
        }
        if (!oldFile.renameTo(newFile)) {
            throw new IOException("Cannot rename " + oldPath + " to " + newPath);
        }
    }

    /**
     * Drops the saved state and temporary file of downloads not touched for the given number of
     * days. Does nothing when the database is off.
     */
    public static void deleteUnwantedModelsAndTempFiles(final int days) {
        Core.getInstance().getExecutorSupplier().forBackgroundTasks().execute(new Runnable() {
            @Override
            public void run() {
                DownloadDbHelper dbHelper = ComponentHolder.getInstance().getDbHelper();
                if (dbHelper == null) {
                    return;
                }
                for (DownloadModel model : dbHelper.getUnwantedModels(days)) {
                    File tempFile = new File(getTempPath(model.dirPath, model.fileName));
                    tempFile.delete();
                    dbHelper.remove(model.id);
                }
            }
        });
    }
}
