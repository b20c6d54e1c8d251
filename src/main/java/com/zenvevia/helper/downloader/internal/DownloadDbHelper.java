/*
 * Stores one row per unfinished download, keyed by download id, in a single SQLite table. The
 * download task inserts the row once the server has answered, updates bytes and time on pause or
 * failure, and removes it on success; cancelling and the sweep of old rows remove it too. Every
 * public method is synchronized on the one helper held by ComponentHolder, so download and
 * background threads take turns.
 */
package com.zenvevia.helper.downloader.internal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps unfinished downloads, so one paused before the app stopped resumes from its temporary
 * file. A row is removed when the download completes or is cancelled.
 */
public class DownloadDbHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "prdownloader.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_NAME = "downloads";
    private static final String ID = "id";
    private static final String URL = "url";
    private static final String DIR_PATH = "dir_path";
    private static final String FILE_NAME = "file_name";
    private static final String TOTAL_BYTES = "total_bytes";
    private static final String DOWNLOADED_BYTES = "downloaded_bytes";
    private static final String LAST_MODIFIED_AT = "last_modified_at";

    public DownloadDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The id column is the primary key, so the conflict replacement in insert keeps at most
        // one row per download.
        db.execSQL("CREATE TABLE " + TABLE_NAME + " ("
                + ID + " INTEGER PRIMARY KEY, "
                + URL + " TEXT, "
                + DIR_PATH + " TEXT, "
                + FILE_NAME + " TEXT, "
                + TOTAL_BYTES + " INTEGER, "
                + DOWNLOADED_BYTES + " INTEGER, "
                + LAST_MODIFIED_AT + " INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Returns the saved row for the id, or null when none exists; try-with-resources closes the
     * cursor on both paths.
     */
    public synchronized DownloadModel find(int id) {
        try (Cursor cursor = getReadableDatabase().query(TABLE_NAME, null, ID + " = ?",
                new String[]{String.valueOf(id)}, null, null, null)) {
            if (cursor.moveToFirst()) {
                return modelOf(cursor);
            }
        }
        return null;
    }

    /**
     * Inserts the row or replaces the one with the same id.
     */
    public synchronized void insert(DownloadModel model) {
        ContentValues values = new ContentValues();
        values.put(ID, model.id);
        values.put(URL, model.url);
        values.put(DIR_PATH, model.dirPath);
        values.put(FILE_NAME, model.fileName);
        values.put(TOTAL_BYTES, model.totalBytes);
        values.put(DOWNLOADED_BYTES, model.downloadedBytes);
        values.put(LAST_MODIFIED_AT, model.lastModifiedAt);
        // A second insert for the same id, as when a resumed download reconnects, overwrites every
        // column instead of failing.
        getWritableDatabase().insertWithOnConflict(TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Changes only these two columns; when no row has this id, nothing is written and no row is
     * created.
     */
    public synchronized void updateProgress(int id, long downloadedBytes, long lastModifiedAt) {
        ContentValues values = new ContentValues();
        values.put(DOWNLOADED_BYTES, downloadedBytes);
        values.put(LAST_MODIFIED_AT, lastModifiedAt);
        getWritableDatabase().update(TABLE_NAME, values, ID + " = ?", new String[]{String.valueOf(id)});
    }

    public synchronized void remove(int id) {
        getWritableDatabase().delete(TABLE_NAME, ID + " = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Rows last touched more than the given number of days ago.
     */
    public synchronized List<DownloadModel> getUnwantedModels(int days) {
        // The 24L makes the product long, so large day counts do not overflow int; days = 2 gives
        // a cutoff 172,800,000 ms before now.
        long before = System.currentTimeMillis() - days * 24L * 60 * 60 * 1000;
        List<DownloadModel> models = new ArrayList<>();
        // The comparison is inclusive, so a row stamped exactly at the cutoff is returned; an
        // empty table gives an empty list.
        try (Cursor cursor = getReadableDatabase().query(TABLE_NAME, null, LAST_MODIFIED_AT + " <= ?",
                new String[]{String.valueOf(before)}, null, null, null)) {
            while (cursor.moveToNext()) {
                models.add(modelOf(cursor));
            }
        }
        return models;
    }

    private static DownloadModel modelOf(Cursor cursor) {
        DownloadModel model = new DownloadModel();
        // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing, instead
        // of reading index -1.
        model.id = cursor.getInt(cursor.getColumnIndexOrThrow(ID));
        model.url = cursor.getString(cursor.getColumnIndexOrThrow(URL));
        model.dirPath = cursor.getString(cursor.getColumnIndexOrThrow(DIR_PATH));
        model.fileName = cursor.getString(cursor.getColumnIndexOrThrow(FILE_NAME));
        model.totalBytes = cursor.getLong(cursor.getColumnIndexOrThrow(TOTAL_BYTES));
        model.downloadedBytes = cursor.getLong(cursor.getColumnIndexOrThrow(DOWNLOADED_BYTES));
        model.lastModifiedAt = cursor.getLong(cursor.getColumnIndexOrThrow(LAST_MODIFIED_AT));
        return model;
    }
}
