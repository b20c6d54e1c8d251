package com.zenvevia.networking;

import android.content.Context;

import com.zenvevia.R;

/**
 * A subscription plan from pay/accountPageItems. Field names match the JSON keys; price is the
 * price in Toman as text and days the length of the plan.
 */
public class Account {
    public int id;
    public String title;
    public String price;
    public int days;

    /**
     * The "select a plan" entry put first in the spinner. Its id 0 is refused as a choice.
     */
    public static Account selectAccountGet(Context context) {
        Account account = new Account();
        account.id = 0;
        account.title = context.getString(R.string.accountSelectEntry);
        account.price = "0";
        account.days = 0;
        return account;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }
}
