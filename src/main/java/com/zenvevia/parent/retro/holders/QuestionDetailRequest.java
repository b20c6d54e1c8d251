package com.zenvevia.parent.retro.holders;

import com.zenvevia.parent.models.Question;

/**
 * One question with its answer.
 */
public class QuestionDetailRequest {
    public String error;
    public Question data;
}
