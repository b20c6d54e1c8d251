package com.zenvevia.parent.retro.holders;

import com.zenvevia.Holder.HoldUser;
import com.zenvevia.parent.models.Regasc;

/**
 * One question with its full text (under the key article), and its author.
 */
public class RegAscDetailRequest {
    public String error;
    public Regasc article;
    public HoldUser user;

    public Regasc getArticle() {
        return article;
    }

    public HoldUser getUser() {
        return user;
    }
}
