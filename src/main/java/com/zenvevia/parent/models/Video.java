/*
 * Serializable data holder for one video: ids, category and state numbers, a video code, slug,
 * title, texts, main image, a relative video path, favourite flag, counters, rating and string
 * timestamps. Two link builders prefix fixed site addresses, one to the slug for a shareable page
 * and one to the stored path for the video file. The category id, state id and video path each
 * have a second getter and setter pair in lower-camel style that reads or writes the same field,
 * so both names stay in step.
 */
package com.zenvevia.parent.models;

import java.io.Serializable;

public class Video implements Serializable {
    //region Variables and Mutators
    private int id;
    private int userId;
    private int videoStateId;
    private int videocat_id;
    /**
     * video_code is filled only by setVideo_code; neither constructor sets it.
     */
    private String video_code;
    private String slug;
    private String title;
    private String image_main;
    private String video_url;
    private String shortDescription;
    private String desc;
    /**
     * Only 1 counts as favourite when read through isFave.
     */
    private int isFave;
    private int commentsCount;
    private int view_count;
    private int rate;
    private String created_at;
    private String updatedAt;
    private String deletedAt;

    public Video() {
    }

    /**
     * Leaves video_code, slug, desc and isFave at their defaults, so getVideoLink needs setSlug
     * first.
     */
    public Video(int id, int userId, int videoStateId, int videocat_id, String title, String image_main,
                 String video_url, String shortDescription, int commentsCount, int view_count, int rate,
                 String created_at, String updatedAt, String deletedAt) {
        this.id = id;
        this.userId = userId;
        this.videoStateId = videoStateId;
        this.videocat_id = videocat_id;
        this.title = title;
        this.image_main = image_main;
        this.video_url = video_url;
        this.shortDescription = shortDescription;
        this.commentsCount = commentsCount;
        this.view_count = view_count;
        this.rate = rate;
        this.created_at = created_at;
        this.updatedAt = updatedAt;
        this.deletedAt = deletedAt;
    }

    /**
     * The short form keeps the video path, so getVideo_Fullurl already works on it.
     */
    public Video(int id, String title, String image_main, String video_url) {
        this.id = id;
        this.title = title;
        this.image_main = image_main;
        this.video_url = video_url;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getDeletedAt() {
        return deletedAt;
    }

    public String getDesc() {
        return desc;
    }

    public int getId() {
        return id;
    }

    public String getImage_main() {
        return image_main;
    }

    public int getIsFave() {
        return isFave;
    }

    /**
     * Exact match with 1; a stored 0 or 3 reads as false.
     */
    public boolean isFave() {
        return isFave == 1;
    }

    public int getRate() {
        return rate;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public String getSlug() {
        return slug;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public int getUserId() {
        return userId;
    }

    /**
     * Gets the video link.
     *
     * @return the video link
     */
    public String getVideoLink() {
        // A null slug makes the result end in the text null, through Java string concatenation.
        return "https://media.example/video/" + getSlug();

    }

    public int getVideoStateId() {
        return videoStateId;
    }

    public String getVideo_Fullurl() {
        // Prefixes the stored path with the site root; for clips/a.mp4 the result is that root
        // followed by clips/a.mp4, and a null path gives the root followed by null.
        return "https://media.example/" + video_url;
    }

    public String getVideo_code() {
        return video_code;
    }

    public String getVideo_url() {
        return video_url;
    }

    public int getVideocat_id() {
        return videocat_id;
    }

    public int getView_count() {
        return view_count;
    }

    /**
     * Alias of getVideocat_id: both read videocat_id.
     */
    public int getvideoCategorytId() {
        return videocat_id;
    }

    /**
     * Same value as getVideoStateId.
     */
    public int getvideoStateId() {
        return videoStateId;
    }

    /**
     * Same value as getVideo_url.
     */
    public String getvideoURL() {
        return video_url;
    }

    public void setCommentsCount(int commentsCount) {
        this.commentsCount = commentsCount;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setDeletedAt(String deletedAt) {
        this.deletedAt = deletedAt;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage_main(String image_main) {
        this.image_main = image_main;
    }

    public void setIsFave(int isFave) {
        this.isFave = isFave;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setVideoStateId(int videoStateId) {
        this.videoStateId = videoStateId;
    }

    public void setVideo_code(String video_code) {
        this.video_code = video_code;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public void setVideocat_id(int videocat_id) {
        this.videocat_id = videocat_id;
    }

    public void setView_count(int view_count) {
        this.view_count = view_count;
    }

    /**
     * Writes the same field as setVideocat_id; whichever setter runs last wins.
     */
    public void setvideoCategorytId(int videocat_id) {
        this.videocat_id = videocat_id;
    }

    /**
     * Shares videoStateId with setVideoStateId.
     */
    public void setvideoStateId(int videoStateId) {
        this.videoStateId = videoStateId;
    }

    /**
     * Shares video_url with setVideo_url, so it also changes getVideo_Fullurl.
     */
    public void setvideoURL(String video_url) {
        this.video_url = video_url;
    }
    //endregion
}
