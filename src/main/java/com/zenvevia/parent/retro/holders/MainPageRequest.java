package com.zenvevia.parent.retro.holders;

import com.zenvevia.parent.models.Article;
import com.zenvevia.parent.models.Audio;
import com.zenvevia.parent.models.Video;

import java.util.ArrayList;

/**
 * Reply of parent/mainpage: result code, the user's remaining subscription days and the home
 * content.
 */
public class MainPageRequest {
    public String error;
    public int restDay;
    public DataResponse data;

    public String getError() {
        return error;
    }

    public int getRestDay() {
        return restDay;
    }

    public DataResponse getData() {
        return data;
    }

    /**
     * Lists absent from the reply stay empty.
     */
    public static class DataResponse {
        public ArrayList<Slides> slides = new ArrayList<>();
        public ArrayList<Article> articles = new ArrayList<>();
        public ArrayList<Audio> audios = new ArrayList<>();
        public ArrayList<Video> videos = new ArrayList<>();

        public ArrayList<Slides> getSlides() {
            return slides;
        }
    }
}
