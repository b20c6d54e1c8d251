// Small stand-in for Fast Android Networking (com.androidnetworking), written from this app's calls.
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

public interface DownloadListener {

    void onDownloadComplete();

    void onError(ANError anError);
}
