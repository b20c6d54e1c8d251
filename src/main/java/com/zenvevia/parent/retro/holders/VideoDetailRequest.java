package com.zenvevia.parent.retro.holders;

import com.zenvevia.Holder.HoldUser;
import com.zenvevia.parent.models.Video;

/**
 * One video with its description, and its author.
 */
public class VideoDetailRequest {
    public String error;
    public Video video;
    public HoldUser user;

    public Video getVideo() {
        return video;
    }

    public HoldUser getUser() {
        return user;
    }
}
