package com.zenvevia.networking;

/**
 * A discount code the server accepted. Field names match the JSON keys; percent is off the plan
 * price.
 */
public class Discount {
    public String title;
    public int percent;
    public String code;

    public int getPercent() {
        return percent;
    }
}
