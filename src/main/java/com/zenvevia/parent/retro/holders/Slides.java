package com.zenvevia.parent.retro.holders;

/**
 * A slide of the parent home slideshow: image_main is a path under the media host, url is
 * opened on tap.
 */
public class Slides {
    public String image_main;
    public String url;

    public String getImage_main() {
        return image_main;
    }

    public String getUrl() {
        return url;
    }
}
