// Small stand-in for Fast Android Networking (com.androidnetworking), written from this app's calls.
package com.androidnetworking.common;

/**
 * Request priority. Kept on the request; OkHttp runs calls in the order they are enqueued.
 */
public enum Priority {
    MEDIUM,
    HIGH
}
