/*
 * Carries an int dayEnable value, a remaining-day count, a price kept as text, and linked Discount
 * and Account objects; the getters only read the public fields, and there are no setters.
 */
package com.zenvevia.networking;

public class DataShowRequest {
   public int dayEnable;
   public String priceToPay;
   public int restDays;
   public Discount discount;
   public Account account;

    public Account getAccount() {
        return account;
    }

    public int getDayEnable() {
        return dayEnable;
    }


    public Discount getDiscount() {
        return discount;
    }

    public String getPriceToPay() {
        return priceToPay;
    }

    public int getRestDays() {
        return restDays;
    }
}
