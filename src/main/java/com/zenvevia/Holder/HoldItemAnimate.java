package com.zenvevia.Holder;

/**
 * A row of the animations grid: a title and a full image url.
 */
public class HoldItemAnimate {
    private String title;
    private String imgUrl;

    public HoldItemAnimate(String title, String imgUrl) {
        this.title = title;
        this.imgUrl = imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
