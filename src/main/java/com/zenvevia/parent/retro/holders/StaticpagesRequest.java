/*
 * Holds one reply: the error result code and the page in data, read through getData.
 */
package com.zenvevia.parent.retro.holders;

import com.zenvevia.parent.models.Staticpages;

/**
 * A static page (help, rules).
 */
public class StaticpagesRequest {
    public String error;
    public Staticpages data;

    public Staticpages getData() {
        return data;
    }
}
