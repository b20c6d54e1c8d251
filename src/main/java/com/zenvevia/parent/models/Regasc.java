/*
 * Serializable data holder with the same fields as Article: ids, category and state numbers, slug,
 * title, author, image, short and long text, counters, rating, string timestamps and an integer
 * favourite flag. It has no constructors of its own, so everything starts at 0 or null and is
 * filled through setters. getArticleLink builds its address from the slug under a different path
 * from Article's, and isFave reads the integer flag as a boolean.
 */
package com.zenvevia.parent.models;

import java.io.Serializable;

public class Regasc implements Serializable {
    private int id;
    private int userId;
    private int articleStateId;
    private int articleCategorytId;
    private String slug;
    private String title;
    private String author;
    private String image_main;
    private String shortDescription;
    private String long_desc;
    private int commentsCount;
    private int view_count;
    private int rate;
    /**
     * Timestamps are kept as plain strings and never parsed here.
     */
    private String created_at;
    private String updatedAt;
    private String deletedAt;
    /**
     * Integer favourite flag; only 1 makes isFave return true.
     */
    private int isFave;

    public int getArticleCategorytId() {
        return articleCategorytId;
    }

    /**
     * No checks on the value; any int id is stored as given.
     */
    public void setArticleCategorytId(int articleCategorytId) {
        this.articleCategorytId = articleCategorytId;
    }

    public String getArticleLink() {
        // Appends the slug to a fixed base; before setSlug runs, the result ends in the text null.
        return "https://media.example/question/" + getSlug();

    }

    public int getArticleStateId() {
        return articleStateId;
    }

    public void setArticleStateId(int articleStateId) {
        this.articleStateId = articleStateId;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    public void setCommentsCount(int commentsCount) {
        this.commentsCount = commentsCount;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getDeletedAt() {
        return deletedAt;
    }

    public void setDeletedAt(String deletedAt) {
        this.deletedAt = deletedAt;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImage_main() {
        return image_main;
    }

    public void setImage_main(String image_main) {
        this.image_main = image_main;
    }

    public int getIsFave() {
        return isFave;
    }

    public boolean isFave() {
        // Strict equality with 1: stored values 0 or 5 both yield false.
        return isFave == 1;
    }

    public void setIsFave(int isFave) {
        this.isFave = isFave;
    }

    public String getLong_desc() {
        return long_desc;
    }

    public void setLong_desc(String long_desc) {
        this.long_desc = long_desc;
    }

    public int getRate() {
        return rate;
    }

    /**
     * rate is stored as a plain int with no range check.
     */
    public void setRate(int rate) {
        this.rate = rate;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getView_count() {
        return view_count;
    }

    public void setView_count(int view_count) {
        this.view_count = view_count;
    }
}
