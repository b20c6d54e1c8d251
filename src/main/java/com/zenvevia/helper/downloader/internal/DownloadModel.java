package com.zenvevia.helper.downloader.internal;

/**
 * Saved state of one unfinished download, a row of DownloadDbHelper's table.
 */
public class DownloadModel {

    public int id;
    public String url;
    public String dirPath;
    public String fileName;
    public long totalBytes;
    public long downloadedBytes;
    public long lastModifiedAt;
}
