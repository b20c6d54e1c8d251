/*
 * Response holder pairing an error string with HoldStoryBook entries and an integer restDay.
 */
package com.zenvevia.networking.request;

import com.zenvevia.networking.HoldStoryBook;

import java.util.ArrayList;

public class StoryBooksRequest {

    public String error;

    public ArrayList<HoldStoryBook> data;

    public int restDay;
}
