/*
 * Response holder for one HoldItemMusic audio, four Person roles and an error string. Each getter
 * returns its public field unchanged, so callers may read either the field or the getter and get
 * the same value.
 */
package com.zenvevia.networking.request;

import com.zenvevia.networking.HoldItemMusic;
import com.zenvevia.networking.Person;

public class MusicDetailRequest {

    public String error;
    public HoldItemMusic audio;
    public Person speaker;
    public Person writer;
    public Person translator;
    public Person illustrator;

    public HoldItemMusic getAudio() {
        return audio;
    }

    public Person getSpeaker() {
        return speaker;
    }

    public Person getWriter() {
        return writer;
    }

    public Person getTranslator() {
        return translator;
    }

    public Person getIllustrator() {
        return illustrator;
    }

    public String getError() {
        return error;
    }
}
