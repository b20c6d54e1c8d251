package com.zenvevia.Holder;

/**
 * A city from parent/cities. Field names match the JSON keys.
 */
public class HoldCity {
    public int id;
    public String title;
}
