/*
 * Response holder carrying an error string and a single HoldItemMusic audio, exposed through plain
 * getters.
 */
package com.zenvevia.networking.request;

import com.zenvevia.networking.HoldItemMusic;

public class MusicLAstUpdateRequest {

    public String error;
    public HoldItemMusic audio;

    public HoldItemMusic getAudio() {
        return audio;
    }

    public String getError() {
        return error;
    }
}
