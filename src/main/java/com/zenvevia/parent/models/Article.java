/*
 * Serializable data holder for one article: ids, category and state numbers, title, author, main
 * image, short and long text, counters, rating and timestamps kept as strings. Fields start as 0
 * or null and are filled through either constructor or the setters. getArticleLink builds a
 * shareable address from the slug, and isFave turns the integer favourite flag into a boolean.
 * Being Serializable, instances can travel through Java serialization, for example inside a
 * Bundle.
 */
package com.zenvevia.parent.models;

import java.io.Serializable;

public class Article implements Serializable {
    //region Variables and Setter/Getter
    private String slug;
    /**
     * Favourite flag as an integer; only 1 counts as favourite in isFave.
     */
    private int isFave;
    private int id;
    private int userId;
    private int articleStateId;
    private int articleCategorytId;
    private String title;

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    private String author;
    private String image_main;
    private String shortDescription;
    private String long_desc;
    private int commentsCount;
    private int view_count;
    private int rate;
    /**
     * The three timestamps are stored as received strings; nothing here parses or checks their
     * format.
     */
    private String created_at;
    private String updatedAt;
    private String deletedAt;
    //endregion

    //region Constructors
    public Article() {

    }

    /**
     * Sets every field except slug and isFave, which stay null and 0, so getArticleLink on such an
     * object ends in the text null until setSlug is called.
     */
    public Article(int id, int userId, int articleStateId, int articleCategorytId, String title, String author,
                   String image_main, String shortDescription, String long_desc, int commentsCount,
                   int view_count, int rate, String created_at, String updatedAt, String deletedAt) {
        this.id = id;
        this.userId = userId;
        this.articleStateId = articleStateId;
        this.articleCategorytId = articleCategorytId;
        this.title = title;
        this.author = author;
        this.image_main = image_main;
        this.shortDescription = shortDescription;
        this.long_desc = long_desc;
        this.commentsCount = commentsCount;
        this.view_count = view_count;
        this.rate = rate;
        this.created_at = created_at;
        this.updatedAt = updatedAt;
        this.deletedAt = deletedAt;
    }

    /**
     * Short form for list items: counters, ids other than id, author and long text keep their
     * defaults.
     */
    public Article(int id, String title, String image_main, String shortDescription) {
        this.id = id;
        this.title = title;
        this.image_main = image_main;
        this.shortDescription = shortDescription;
    }
    //endregion

    //region Mutators
    public int getArticleCategorytId() {
        return articleCategorytId;
    }

    /**
     * Gets the article link.
     *
     * @return the article link
     */
    public String getArticleLink() {

        // Appends the slug to a fixed article base address; with a null slug, Java string
        // concatenation appends the word null.
        return "https://media.example/article/" + getSlug();

    }

    public int getArticleStateId() {
        return articleStateId;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getDeletedAt() {
        return deletedAt;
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
     * Compares for exactly 1: a stored 0, 2 or -1 all give false.
     */
    public boolean isFave() {
        return isFave == 1;
    }

    public String getLong_desc() {
        return long_desc;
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

    public int getCommentsCount() {
        return commentsCount;
    }

    public int getView_count() {
        return view_count;
    }

    /**
     * Setters do no validation, so a negative or unknown category or state id is stored as given.
     */
    public void setArticleCategorytId(int articleCategorytId) {
        this.articleCategorytId = articleCategorytId;
    }

    public void setArticleStateId(int articleStateId) {
        this.articleStateId = articleStateId;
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

    public void setId(int id) {
        this.id = id;
    }

    public void setImage_main(String image_main) {
        this.image_main = image_main;
    }

    /**
     * Any int is accepted; callers that want isFave to read true must store 1.
     */
    public void setIsFave(int isFave) {
        this.isFave = isFave;
    }

    public void setLong_desc(String long_desc) {
        this.long_desc = long_desc;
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
