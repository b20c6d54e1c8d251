/*
 * Each instance holds one connection. connect opens it for a DownloadRequest, the caller then
 * reads the code, headers and body, and close disconnects. clone gives a fresh, unconnected
 * client, so each download can have its own.
 */
package com.zenvevia.helper.downloader.httpclient;

import com.zenvevia.helper.downloader.request.DownloadRequest;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HttpURLConnection with the request's timeouts and user agent, and a Range header to resume.
 */
public class DefaultHttpClient implements HttpClient {

    /**
     * Null until connect runs; the response and header readers assume connect ran first.
     */
    private HttpURLConnection connection;

    public DefaultHttpClient() {
    }

    @Override
    public HttpClient clone() {
        return new DefaultHttpClient();
    }

    @Override
    public void connect(DownloadRequest request) throws IOException {
        connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        connection.setReadTimeout(request.getReadTimeout());
        connection.setConnectTimeout(request.getConnectTimeout());
        // Byte offsets only make sense on the unzipped body.
        connection.addRequestProperty("Accept-Encoding", "identity");
        if (request.getDownloadedBytes() > 0) {
            // With 1000 bytes already saved, this sends bytes=1000- and asks for the rest. With
            // none saved, the whole body is requested.
            connection.addRequestProperty("Range", "bytes=" + request.getDownloadedBytes() + "-");
        }
        if (request.getUserAgent() != null) {
            connection.addRequestProperty("User-Agent", request.getUserAgent());
        }
        connection.connect();
    }

    @Override
    public int getResponseCode() throws IOException {
        return connection.getResponseCode();
    }

    @Override
    public InputStream getInputStream() throws IOException {
        return connection.getInputStream();
    }

    @Override
    public long getContentLength() {
        String length = getResponseHeader("Content-Length");
        // -1 marks an unknown length, both for a missing header and for one that is not a number.
        if (length == null) {
            return -1;
        }
        try {
            return Long.parseLong(length.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    @Override
    public String getResponseHeader(String name) {
        return connection.getHeaderField(name);
    }

    @Override
    public void close() {
        // close may run without a successful connect; with no connection it does nothing.
        if (connection != null) {
            connection.disconnect();
        }
    }
}
