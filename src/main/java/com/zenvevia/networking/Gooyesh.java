/*
 * A serializable value holding an id, an audio path and a display name for one gooyesh, with plain
 * getters and setters, while getOriginalGooyesh builds the entry that stands for an item's own
 * audio.
 */
package com.zenvevia.networking;

import android.content.Context;

import com.zenvevia.R;

import java.io.Serializable;

public class Gooyesh implements Serializable {
    public int id;
    public String audio_url;
    public String gooyesh_name;
    public int gooyesh_id;




    public String getAudio_url() {
        return audio_url;
    }

    public int getGooyesh_id() {
        return gooyesh_id;
    }

    public String getGooyesh_name() {
        return gooyesh_name;
    }

    public int getId() {
        return id;
    }

    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }

    public void setGooyesh_id(int gooyesh_id) {
        this.gooyesh_id = gooyesh_id;
    }

    public void setGooyesh_name(String gooyesh_name) {
        this.gooyesh_name = gooyesh_name;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Uses id 0 and the item's audio_url, takes the name from the originGooyesh string resource
     * and leaves gooyesh_id at its default 0, so context and holdItemMusic must both be non-null.
     */
    public static Gooyesh getOriginalGooyesh(Context context, HoldItemMusic holdItemMusic) {
        Gooyesh gooyesh = new Gooyesh();
        gooyesh.setId(0);
        gooyesh.setAudio_url(holdItemMusic.getAudio_url());
        gooyesh.setGooyesh_name(context.getResources().getString(R.string.originGooyesh));
        return gooyesh;
    }
}
