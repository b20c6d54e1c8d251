package com.zenvevia.helper.downloader.request;

/**
 * Collects what a DownloadRequest needs. The file is saved as dirPath/fileName.
 */
public class DownloadRequestBuilder {

    String url;
    String dirPath;
    String fileName;
    Object tag;

    public DownloadRequestBuilder(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    /**
     * PRDownloader.cancel(tag) cancels the requests built with an equal tag.
     */
    public DownloadRequestBuilder setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public DownloadRequest build() {
        return new DownloadRequest(this);
    }
}
