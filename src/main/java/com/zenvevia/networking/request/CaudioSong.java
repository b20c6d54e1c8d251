/*
 * Response holder pairing an error string with a list of HoldItemMusic entries and an integer
 * restDay.
 */
package com.zenvevia.networking.request;

import com.zenvevia.networking.HoldItemMusic;

import java.util.ArrayList;

public class CaudioSong {

    public String error;

    public ArrayList<HoldItemMusic> data;

    public int restDay;
}
