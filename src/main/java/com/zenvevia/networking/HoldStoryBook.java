/*
 * Serializable record for one story book, holding identifiers, texts, counts and a saved progress
 * value behind plain getters and setters, plus one free check and one helper that builds a full
 * image address. The fields are public, so code can bypass the accessors, which add no checks of
 * their own.
 */
package com.zenvevia.networking;

import java.io.Serializable;

public class HoldStoryBook implements Serializable {
    public int id;
    /**
     * Progress value stored and returned as given; nothing here fixes its unit or bounds it.
     */
    public long audioProgressSec;
    /**
     * localId is kept apart from id, and nothing in this class links or checks the two.
     */
    public int localId;
    public String title;
    public String slug;
    public String desc;
    /**
     * total_time and page_count are text rather than numbers, so any caller that parses them must
     * handle null or non-numeric values.
     */
    public String total_time;
    public String page_count;
    public String image_main;
    public int speaker_id;
    public int writer_id;
    public int from_year;
    public int to_year;
    public int paytype_id;
    /**
     * These counts are plain ints whose setters accept any value, negatives included.
     */
    public int fave_count;
    public int view_count;
    public int comment_count;
    /**
     * Creation time is kept as raw text with no parsing or format check.
     */
    public String created_at;

    /**
     * Same rule as HoldItemMusic.isFree: only paytype_id 1 is free, so a book whose paytype_id was
     * never set (0) reads as not free.
     */
    public boolean isFree() {
        return getPaytype_id() == 1;
    }

    public long getAudioProgressSec() {
        return audioProgressSec;
    }

    public int getComment_count() {
        return comment_count;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getDesc() {
        return desc;
    }

    public int getFave_count() {
        return fave_count;
    }

    public int getFrom_year() {
        return from_year;
    }

    public int getId() {
        return id;
    }

    public String getImage_main() {
        return image_main;
    }


    /**
     * Joins the base address and the stored relative image path; a null image_main gives an
     * address ending in the text null, and an already absolute path would be prefixed a second
     * time.
     */
    public String getImage_mainFullUrl() {
        return "https://storyapp.example/" + image_main;
    }

    public int getLocalId() {
        return localId;
    }

    public String getPage_count() {
        return page_count;
    }

    public int getPaytype_id() {
        return paytype_id;
    }

    public String getSlug() {
        return slug;
    }

    public int getSpeaker_id() {
        return speaker_id;
    }

    public String getTitle() {
        return title;
    }

    public int getTo_year() {
        return to_year;
    }

    public String getTotal_time() {
        return total_time;
    }

    public int getView_count() {
        return view_count;
    }

    public int getWriter_id() {
        return writer_id;
    }

    /**
     * Stores the value as given; callers keep it in step with playback.
     */
    public void setAudioProgressSec(long audioProgressSec) {
        this.audioProgressSec = audioProgressSec;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFave_count(int fave_count) {
        this.fave_count = fave_count;
    }

    public void setFrom_year(int from_year) {
        this.from_year = from_year;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage_main(String image_main) {
        this.image_main = image_main;
    }

    public void setLocalId(int localId) {
        this.localId = localId;
    }

    public void setPage_count(String page_count) {
        this.page_count = page_count;
    }

    public void setPaytype_id(int paytype_id) {
        this.paytype_id = paytype_id;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setSpeaker_id(int speaker_id) {
        this.speaker_id = speaker_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTo_year(int to_year) {
        this.to_year = to_year;
    }

    public void setTotal_time(String total_time) {
        this.total_time = total_time;
    }

    public void setView_count(int view_count) {
        this.view_count = view_count;
    }

    public void setWriter_id(int writer_id) {
        this.writer_id = writer_id;
    }
}
