/*
 * Response holder pairing an error string with a list of HoldStoryPage entries.
 */
package com.zenvevia.networking.request;

import com.zenvevia.networking.HoldStoryPage;

import java.util.ArrayList;

public class PagesOfBookRequest {

    public String error;

    public ArrayList<HoldStoryPage> data;
}
