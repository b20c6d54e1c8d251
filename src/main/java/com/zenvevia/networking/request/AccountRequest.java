/*
 * Response shape parsed from the account-items request: an error string plus a list of Account
 * entries.
 */
package com.zenvevia.networking.request;

import com.zenvevia.networking.Account;

import java.util.ArrayList;

public class AccountRequest {

    public String error;

    public ArrayList<Account> data;
}
