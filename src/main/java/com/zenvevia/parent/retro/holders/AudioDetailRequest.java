package com.zenvevia.parent.retro.holders;

import com.zenvevia.Holder.HoldUser;
import com.zenvevia.parent.models.Audio;

/**
 * One audio with its description, and its author.
 */
public class AudioDetailRequest {
    public String error;
    public Audio audio;
    public HoldUser user;

    public Audio getAudio() {
        return audio;
    }

    public HoldUser getUser() {
        return user;
    }
}
