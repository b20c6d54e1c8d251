package com.zenvevia.parent.retro.holders;

import com.zenvevia.parent.models.Question;

import java.util.ArrayList;

/**
 * The questions list of the Q&A screen.
 */
public class QuestionsRequest {
    public String error;
    public ArrayList<Question> data;

    public ArrayList<Question> getData() {
        return data;
    }
}
