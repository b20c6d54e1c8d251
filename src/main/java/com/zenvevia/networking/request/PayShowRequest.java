/*
 * Response holder pairing an error string with one DataShowRequest object as data.
 */
package com.zenvevia.networking.request;

import com.zenvevia.networking.DataShowRequest;

public class PayShowRequest {

    public String error;

    public DataShowRequest data;

    public String getError() {
        return error;
    }
}
