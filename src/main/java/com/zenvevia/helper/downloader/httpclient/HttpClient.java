package com.zenvevia.helper.downloader.httpclient;

import com.zenvevia.helper.downloader.request.DownloadRequest;

import java.io.IOException;
import java.io.InputStream;

/**
 * One connection for one download. ComponentHolder hands out a clone per request.
 */
public interface HttpClient {

    HttpClient clone();

    /**
     * Opens the connection; asks for the bytes after request.getDownloadedBytes() when some are
     * already on disk.
     */
    void connect(DownloadRequest request) throws IOException;

    int getResponseCode() throws IOException;

    InputStream getInputStream() throws IOException;

    /**
     * -1 when the server sends no Content-Length.
     */
    long getContentLength();

    String getResponseHeader(String name);

    void close();
}
