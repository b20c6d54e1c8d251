/*
 * Response holder pairing an error string with a list of HoldCity entries as data.
 */
package com.zenvevia.networking.request;

import com.zenvevia.Holder.HoldCity;

import java.util.ArrayList;

public class CitiesRequest {

    public String error;

    public ArrayList<HoldCity> data;
}
