package com.zenvevia.networking;

/**
 * A person credited on an audio item (narrator, writer, translator, illustrator). Field names
 * match the JSON keys; image is a path under the story host.
 */
public class Person {
    public String name;
    public String image;

    public String getName() {
        return name;
    }

    public String getImageFullUrl() {
        return "https://storyapp.example/" + image;
    }
}
