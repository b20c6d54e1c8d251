/*
 * A plain holder for three string values, until, days and pay_id, each exposed through its own
 * getter.
 */
package com.zenvevia.networking;

public class PrePayData {
    public String until;
    public String days;
    public String pay_id;

    public String getDays() {
        return days;
    }

    public String getPay_id() {
        return pay_id;
    }

    public String getUntil() {
        return until;
    }
}
