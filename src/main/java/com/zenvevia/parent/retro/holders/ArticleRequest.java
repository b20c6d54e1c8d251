package com.zenvevia.parent.retro.holders;

import com.zenvevia.Holder.HoldAds;
import com.zenvevia.parent.models.Article;

import java.util.ArrayList;

/**
 * A page of articles (or the favourite articles) with the ads and the
 * user's remaining subscription days.
 */
public class ArticleRequest {
    public String error;
    public ArrayList<Article> data;
    public ArrayList<HoldAds> ads;
    public int restDay;

    public ArrayList<Article> getData() {
        return data;
    }

    public int getRestDay() {
        return restDay;
    }
}
