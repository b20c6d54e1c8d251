/*
 * Response holder pairing an error string with one PrePayData object, both readable through
 * getters.
 */
package com.zenvevia.networking.request;

import com.zenvevia.networking.PrePayData;

public class PrePayRequest {

    public String error;

    public PrePayData data;

    public PrePayData getData() {
        return data;
    }

    public String getError() {
        return error;
    }
}
