/*
 * Serializable holder for one question entry with public fields plus matching accessors, so
 * callers may use either.
 */
package com.zenvevia.parent.models;

import java.io.Serializable;

public class Question implements Serializable {
    /**
     * Unlike the other models, the view count here is a String, not an int.
     */
    public String view_count;
    /**
     * id defaults to 0 and the String fields to null until set.
     */
    public int id;
    public String asc;
    public String answer;
    public String created_at;

    public String getAnswer() {
        return answer;
    }

    public String getAsc() {
        return asc;
    }

    public String getCreated_at() {
        return created_at;
    }

    public int getId() {
        return id;
    }

    public String getView_count() {
        return view_count;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setAsc(String asc) {
        this.asc = asc;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setView_count(String view_count) {
        this.view_count = view_count;
    }

}
