package com.zenvevia.Holder;

/**
 * An ad banner sent with the list pages. image_main is a path under the site's base address; url
 * is opened on tap.
 */
public class HoldAds {
    public String image_main;
    public String url;

    public String getImage_main() {
        return image_main;
    }

    public String getUrl() {
        return url;
    }
}
