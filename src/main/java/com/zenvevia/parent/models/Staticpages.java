/*
 * Serializable holder for one static page: id, owning user id, slug, title, long text, main image,
 * view and comment counts and a creation time string. It has only the default constructor and
 * plain accessors, with no link builder, so fields stay 0 or null until their setters run.
 */
package com.zenvevia.parent.models;

import java.io.Serializable;

public class Staticpages implements Serializable {
    private int id;
    private int user_id;
    private String slug;
    private String title;
    private String long_desc;
    private String image_main;
    /**
     * Counts are ints with no range checks; setters store whatever value they get.
     */
    private int view_count;
    private int comment_count;
    /**
     * Kept as the received string; no date parsing happens here.
     */
    private String created_at;

    public int getComment_count() {
        return comment_count;
    }

    public String getCreated_at() {
        return created_at;
    }

    public int getId() {
        return id;
    }

    public String getImage_main() {
        return image_main;
    }

    public String getLong_desc() {
        return long_desc;
    }

    public String getSlug() {
        return slug;
    }

    public String getTitle() {
        return title;
    }

    public int getUser_id() {
        return user_id;
    }

    public int getView_count() {
        return view_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage_main(String image_main) {
        this.image_main = image_main;
    }

    public void setLong_desc(String long_desc) {
        this.long_desc = long_desc;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setView_count(int view_count) {
        this.view_count = view_count;
    }
}
