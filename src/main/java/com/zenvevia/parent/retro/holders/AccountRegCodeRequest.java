package com.zenvevia.parent.retro.holders;

/**
 * Reply of sendPassword, requestCode and checkCode. data is a UserHelper result code as text,
 * e.g. "7" for userNotExist.
 */
public class AccountRegCodeRequest {
    public String error;
    public String data;

    public String getData() {
        return data;
    }
}
