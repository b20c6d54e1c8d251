/*
 * Carries two flags for a failed download, whether the connection failed or the server failed;
 * both start false.
 */
package com.zenvevia.helper.downloader;

public class Error {

  private boolean isServerError;
  private boolean isConnectionError;

  public boolean isConnectionError() {
    return isConnectionError;
  }

  public boolean isServerError() {
    return isServerError;
  }

  public void setConnectionError(boolean connectionError) {
    isConnectionError = connectionError;
  }

  public void setServerError(boolean serverError) {
    isServerError = serverError;
  }
}
