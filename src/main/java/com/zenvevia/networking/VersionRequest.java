/*
 * Pairs a Version payload with the server's error code string, in the same data and error shape
 * used above.
 */
package com.zenvevia.networking;

public class VersionRequest {
    public Version data;
    public String error;
}
