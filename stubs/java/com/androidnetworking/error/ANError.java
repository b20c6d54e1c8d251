// Small stand-in for Fast Android Networking (com.androidnetworking), written from this app's calls.
package com.androidnetworking.error;

/**
 * Passed to onError for an HTTP status of 400 or more, an I/O failure, an unparsable body or a
 * cancelled request.
 */
public class ANError extends Exception {

    public ANError(String message) {
        super(message);
    }

    public ANError(Throwable cause) {
        super(cause.getMessage() != null ? cause.getMessage() : cause.toString(), cause);
    }
}
