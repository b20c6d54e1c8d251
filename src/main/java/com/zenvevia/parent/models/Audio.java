/*
 * Serializable data holder for one audio item: ids, category and state numbers, title, description
 * texts, main image, a relative audio path, counters, rating and string timestamps. Two link
 * builders prefix fixed site addresses, one to the slug for a shareable page and one to the stored
 * audio path for the playable file. created_at is reachable under two getter names and two setter
 * names, and localId is both public and exposed through accessors.
 */
package com.zenvevia.parent.models;

import java.io.Serializable;

public class Audio implements Serializable {
    //region Variables and Mutators
    private String desc;
    private int isFave;
    private int audioStateId;
    private String audio_url;
    private int audioCategorytId;
    private String slug;
    private int id;
    private int userId;
    private String title;
    private String image_main;
    private String shortDescription;
    private String created_at;
    private String updatedAt;
    private String deletedAt;
    private int view_count;
    private int rate;
    private int comments_count;
    /**
     * Not set by any constructor and separate from id; it starts at 0.
     */
    public int localId;

    public Audio() {
    }

    /**
     * Leaves desc, slug, isFave and localId at their defaults, so getAudioLink needs setSlug
     * first.
     */
    public Audio(int id, int userId, int audioStateId, int audioCategorytId, String title, String image_main,
                 String audio_url, String shortDescription, int comments_count, int view_count, int rate,
                 String created_at, String updatedAt, String deletedAt) {
        this.id = id;
        this.userId = userId;
        this.audioStateId = audioStateId;
        this.audioCategorytId = audioCategorytId;
        this.title = title;
        this.image_main = image_main;
        this.audio_url = audio_url;
        this.shortDescription = shortDescription;
        this.comments_count = comments_count;
        this.view_count = view_count;
        this.rate = rate;
        this.created_at = created_at;
        this.updatedAt = updatedAt;
        this.deletedAt = deletedAt;
    }

    /**
     * The short form keeps the audio path, so getAudio_Fullurl works without the full set of
     * fields.
     */
    public Audio(int id, String title, String image_main, String audio_url) {
        this.id = id;
        this.title = title;
        this.image_main = image_main;
        this.audio_url = audio_url;
    }

    public int getAudioCategorytId() {
        return audioCategorytId;
    }

    public String getAudioLink() {
        // Joins the site's audio page base with the slug; a null slug gives a link ending in null.
        return "https://media.example/audio/" + getSlug();

    }

    public int getAudioStateId() {
        return audioStateId;
    }

    public String getAudio_Fullurl() {
        // Prefixes the stored relative path with the site root; for a path uploads/a.mp3 the
        // result is the root followed by uploads/a.mp3, and a null path gives the root followed by
        // null.
        return "https://media.example/" + audio_url;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public int getComments_count() {
        return comments_count;
    }

    /**
     * getCreatedAt and getCreated_at read the same field, and setCreatedAt and setCreated_at write
     * it, so either naming style reaches one value.
     */
    public String getCreatedAt() {
        return created_at;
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
     * True only for a stored 1; any other value, including 2, reads as not favourite.
     */
    public boolean isFave() {
        return isFave == 1;
    }

    public int getLocalId() {
        return localId;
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

    public int getView_count() {
        return view_count;
    }

    public void setAudioCategorytId(int audioCategorytId) {
        this.audioCategorytId = audioCategorytId;
    }

    public void setAudioStateId(int audioStateId) {
        this.audioStateId = audioStateId;
    }

    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }

    public void setComments_count(int comments_count) {
        this.comments_count = comments_count;
    }

    public void setCreatedAt(String created_at) {
        this.created_at = created_at;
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

    /**
     * localId is also public, so it can be changed without this setter.
     */
    public void setLocalId(int localId) {
        this.localId = localId;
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

    public void setView_count(int view_count) {
        this.view_count = view_count;
    }
    //endregion
}
