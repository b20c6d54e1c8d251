/*
 * Serializable record for one page of a story book, keyed by storybook_id and pagenumber, with a
 * page-wide audio path and left and right halves that each carry content, a type code, an audio
 * path and an image path. Unlike the other records its fields are private, so all access goes
 * through getters and setters, three of which prefix relative paths with the base address.
 */
package com.zenvevia.networking;

import java.io.Serializable;

public class HoldStoryPage implements Serializable {
    /**
     * Side type codes for left_type and right_type, 0 for text and 1 for image; a side whose type
     * was never set defaults to 0, i.e. text.
     */
    public static final int textType = 0;
    public static final int imageType = 1;
    private int id;
    private int storybook_id;
    private int pagenumber;
    /**
     * Page-wide audio, kept apart from the per-side audio paths below.
     */
    private String audio_url;
    private String left_content;
    private int left_type;
    private String left_audio_url;
    private String left_image_url;
    private String right_content;
    private int right_type;
    private String right_audio_url;
    private String right_image_url;

    public String getAudio_url() {
        return audio_url;
    }

    /**
     * Only this audio path has a full-address helper, so the left and right audio paths come back
     * relative.
     */
    public String getFullAudio_url() {
        return "https://storyapp.example/" + audio_url;
    }

    public int getId() {
        return id;
    }

    public String getLeft_audio_url() {
        return left_audio_url;
    }

    public String getLeft_content() {
        return left_content;
    }

    public int getLeft_type() {
        return left_type;
    }

    public int getPagenumber() {
        return pagenumber;
    }

    public String getLeft_image_url() {
        return left_image_url;
    }

    /**
     * Built whatever left_type says, so a text side with a null left_image_url yields an address
     * ending in the text null.
     */
    public String getLeft_image_Full_url() {
        return "https://storyapp.example/" + left_image_url;
    }

    public String getRight_audio_url() {
        return right_audio_url;
    }

    public String getRight_content() {
        return right_content;
    }

    public int getRight_type() {
        return right_type;
    }

    public String getRight_image_url() {
        return right_image_url;
    }

    /**
     * Same joining rule as the left image helper, applied to right_image_url.
     */
    public String getRight_imageFullurl() {
        return "https://storyapp.example/" + right_image_url;
    }

    public int getStorybook_id() {
        return storybook_id;
    }

    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLeft_audio_url(String left_audio_url) {
        this.left_audio_url = left_audio_url;
    }

    public void setLeft_content(String left_content) {
        this.left_content = left_content;
    }

    public void setLeft_type(int left_type) {
        this.left_type = left_type;
    }

    public void setPagenumber(int pagenumber) {
        this.pagenumber = pagenumber;
    }

    public void setLeft_image_url(String left_image_url) {
        this.left_image_url = left_image_url;
    }

    public void setRight_audio_url(String right_audio_url) {
        this.right_audio_url = right_audio_url;
    }

    public void setRight_content(String right_content) {
        this.right_content = right_content;
    }

    public void setRight_type(int right_type) {
        this.right_type = right_type;
    }

    public void setRight_image_url(String right_image_url) {
        this.right_image_url = right_image_url;
    }

    public void setStorybook_id(int storybook_id) {
        this.storybook_id = storybook_id;
    }

}
