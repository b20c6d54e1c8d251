package com.zenvevia.parent.retro.holders;

import com.zenvevia.Holder.HoldUser;
import com.zenvevia.parent.models.Article;

/**
 * One article with its full text, and its author.
 */
public class ArticleDetailRequest {
    public String error;
    public Article article;
    public HoldUser user;

    public Article getArticle() {
        return article;
    }

    public HoldUser getUser() {
        return user;
    }
}
