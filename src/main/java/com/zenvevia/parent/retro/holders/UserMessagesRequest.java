package com.zenvevia.parent.retro.holders;

import com.zenvevia.parent.models.UserMessage;

import java.util.ArrayList;

/**
 * A page of the user's messages.
 */
public class UserMessagesRequest {
    public String error;
    public ArrayList<UserMessage> data;
}
