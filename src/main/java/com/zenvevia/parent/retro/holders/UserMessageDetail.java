package com.zenvevia.parent.retro.holders;

import com.zenvevia.parent.models.UserMessage;

/**
 * One message with its body.
 */
public class UserMessageDetail {
    public String error;
    public UserMessage data;
}
