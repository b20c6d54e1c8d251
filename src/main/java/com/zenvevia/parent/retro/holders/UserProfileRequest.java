package com.zenvevia.parent.retro.holders;

import com.zenvevia.Holder.HoldUser;

/**
 * Reply of parent/userinfo: the user with payments and city.
 */
public class UserProfileRequest {
    public String error;
    public HoldUser data;

    public String getError() {
        return error;
    }

    public HoldUser getData() {
        return data;
    }
}
