/*
 * Holds download settings: read and connect timeouts, user agent, HTTP client and whether the
 * database is enabled. A Builder starts from defaults, its setters return the builder so calls can
 * be chained, and build copies its values into a new config. The config's own setters can change
 * those values afterwards.
 */
package com.zenvevia.helper.downloader;

import com.zenvevia.helper.downloader.httpclient.DefaultHttpClient;
import com.zenvevia.helper.downloader.httpclient.HttpClient;

public class PRDownloaderConfig {

  private int readTimeout;
  private int connectTimeout;
  private String userAgent;
  private HttpClient httpClient;
  private boolean databaseEnabled;

  /**
   * Copies the values at build time, so later changes to the builder leave this config unchanged.
   */
  private PRDownloaderConfig(Builder builder) {
    this.readTimeout = builder.readTimeout;
    this.connectTimeout = builder.connectTimeout;
    this.userAgent = builder.userAgent;
    this.httpClient = builder.httpClient;
    this.databaseEnabled = builder.databaseEnabled;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  public int getConnectTimeout() {
    return connectTimeout;
  }

  public HttpClient getHttpClient() {
    return httpClient;
  }

  public int getReadTimeout() {
    return readTimeout;
  }

  public String getUserAgent() {
    return userAgent;
  }

  public boolean isDatabaseEnabled() {
    return databaseEnabled;
  }

  public void setConnectTimeout(int connectTimeout) {
    this.connectTimeout = connectTimeout;
  }

  public void setDatabaseEnabled(boolean databaseEnabled) {
    this.databaseEnabled = databaseEnabled;
  }

  public void setHttpClient(HttpClient httpClient) {
    this.httpClient = httpClient;
  }

  public void setReadTimeout(int readTimeout) {
    this.readTimeout = readTimeout;
  }

  public void setUserAgent(String userAgent) {
    this.userAgent = userAgent;
  }

  public static class Builder {

    /**
     * Defaults used when a setter is not called: both timeouts 20000, user agent "PRDownloader", a
     * DefaultHttpClient and the database off.
     */
    int readTimeout = 20000;
    int connectTimeout = 20000;
    String userAgent =
      "PRDownloader";
    /**
     * Each Builder creates its own DefaultHttpClient, even if setHttpClient replaces it later.
     */
    HttpClient httpClient = new DefaultHttpClient();
    boolean databaseEnabled = false;

    public PRDownloaderConfig build() {
      return new PRDownloaderConfig(this);
    }

    public Builder setConnectTimeout(int timeout) {
      connectTimeout = timeout;
      return this;
    }

    public Builder setDatabaseEnabled(boolean databaseEnabled) {
      this.databaseEnabled = databaseEnabled;
      return this;
    }

    public Builder setHttpClient(HttpClient httpClient) {
      this.httpClient = httpClient;
      return this;
    }

    public Builder setReadTimeout(int timeout) {
      readTimeout = timeout;
      return this;
    }

    public Builder setUserAgent(String userAgent) {
      this.userAgent = userAgent;
      return this;
    }
  }
}
