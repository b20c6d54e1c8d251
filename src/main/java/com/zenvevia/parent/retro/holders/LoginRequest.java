package com.zenvevia.parent.retro.holders;

import com.zenvevia.Holder.HoldUser;

/**
 * Reply of login, change_password and change_user_info: the user (with its token) and the
 * remaining subscription days.
 */
public class LoginRequest {
    public String error;
    public HoldUser data;
    public int restDay;

    public HoldUser getData() {
        return data;
    }

    public int getRestDay() {
        return restDay;
    }
}
