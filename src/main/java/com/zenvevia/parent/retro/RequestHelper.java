package com.zenvevia.parent.retro;

import com.zenvevia.ApplicationLoader;
import com.zenvevia.Holder.HoldUser;
import com.zenvevia.db.DatabaseMain;
import com.zenvevia.parent.Holder.HoldRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Headers and reply checks shared by the requests.
 */
public class RequestHelper {

    /**
     * Headers for one request: HoldRequest.apiToken carries the request key and HoldRequest.token
     * the stored user's token, "" when nobody is logged in.
     */
    public static Map<String, String> headerApiToken(String key) {
        Map<String, String> headers = new HashMap<>();
        headers.put(HoldRequest.apiToken, key == null ? "" : key);
        HoldUser user = DatabaseMain.getInstance(ApplicationLoader.applicationContext).getUser();
        headers.put(HoldRequest.token, user != null && user.token != null ? user.token : "");
        return headers;
    }

    /**
     * True when the reply failed with a code ("0" is success), so its data holds a result code
     * worth reading, e.g. UserHelper.userNotExist.
     */
    public static boolean shouldCheckRespnseError(String error) {
        return error != null && !error.equals("0");
    }
}
