// A plain stand-in for the Tapsell ad SDK (ir.tapsell.sdk), written from this app's calls. It
// shows no ads and talks to no server.
package ir.tapsell.sdk;

import android.app.Application;

public class Tapsell {

    private static volatile String appKey;

    private Tapsell() {
    }

    /**
     * Only records the key.
     */
    public static void initialize(Application application, String key) {
        appKey = key;
    }
}
