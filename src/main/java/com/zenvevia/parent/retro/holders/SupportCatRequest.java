/*
 * Holds one reply: an error result code and the category list in data, returned as-is by getData.
 */
package com.zenvevia.parent.retro.holders;

import com.zenvevia.parent.models.Supportcat;

import java.util.ArrayList;

/**
 * The support ticket categories.
 */
public class SupportCatRequest {
    public String error;
    public ArrayList<Supportcat> data;

    public ArrayList<Supportcat> getData() {
        return data;
    }
}
