/*
 * Serializable record for one media item, with plain accessors, helpers that prefix stored
 * relative paths with the base address, and a byte-array round trip through Java object
 * serialization. The type code in typeMusic drives isVideoOrAnimation and musicsAreSame, so it
 * must hold values from the int constants declared here. Both serialize and deSerialize catch
 * their exceptions, print the stack trace and return null, so callers must check for null.
 */
package com.zenvevia.networking;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

public class HoldItemMusic implements Serializable, Cloneable {
    /**
     * Two sets of type codes overlap: AUDIO_SONG and Animation are both 1, Music and AUDIO_STORY
     * both 2, Story and PAINTED_STORY both 3, and only ANIMATION uses 4, so no check on typeMusic
     * can tell equal codes apart.
     */
    public static final int AUDIO_SONG = 1;
    public static final int Animation = 1;
    public static final int Music = 2;
    public static final int Story = 3;
    public static final int ANIMATION = 4;

    public static final int AUDIO_STORY = 2;
    public static final int PAINTED_STORY = 3;

    /**
     * Type code compared against the constants above, e.g. in isVideoOrAnimation and
     * musicsAreSame.
     */
    public int typeMusic;
    public int localId;
    public int id;
    /**
     * Progress value that is only stored and returned; nothing here converts or bounds it.
     */
    public long audioProgressSec;
    public String title;
    public String desc;
    public String audio_url;
    public String video_url;
    public String image_main;
    public int speaker_id;
    public int writer_id;
    public int from_year;
    public int to_year;
    public int paytype_id;
    public int fave_count;
    public String created_at;
    public int view_count;
    public int comment_count;
    public int score_count;
    public float score_average;
    /**
     * Gooyesh is Serializable, so this list travels with the item through serialize.
     */
    public ArrayList<Gooyesh> gooyeshes;

    public static int getAudioSong() {
        return AUDIO_SONG;
    }

    /**
     * Reads one object and casts it, returning null for a corrupt stream or unknown class and
     * throwing ClassCastException if the bytes hold another type; a null array throws
     * NullPointerException in the ByteArrayInputStream constructor.
     */
    public static HoldItemMusic deSerialize(byte[] bytes) {
        ByteArrayInputStream b = new ByteArrayInputStream(bytes);

        try {
            ObjectInputStream o = new ObjectInputStream(b);
            return (HoldItemMusic) o.readObject();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Writes the item and every object reachable from it into a fresh byte array, returning null
     * if writing fails, e.g. with NotSerializableException when a referenced object is not
     * Serializable.
     */
    public static byte[] serialize(HoldItemMusic holdItemMusic) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try {
            ObjectOutputStream o = new ObjectOutputStream(b);
            o.writeObject(holdItemMusic);
            // Pushes buffered object data into b before toByteArray, which would otherwise return
            // an incomplete array.
            o.flush();
            return b.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public long getAudioProgressSec() {
        return audioProgressSec;
    }

    public String getAudio_url() {
        return audio_url;
    }

    /**
     * Prepends the base address to the stored relative path, so a null audio_url gives the base
     * address followed by the text null.
     */
    public String getAudio_urlFull() {
        return "https://storyapp.example/" + audio_url;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getDesc() {
        return desc;
    }

    public ArrayList<Gooyesh> getGooyeshes() {
        return gooyeshes;
    }

    public int getId() {
        return id;
    }

    public String getImage_main() {
        return image_main;
    }

    public String getImage_mainFullUrl() {
        return "https://storyapp.example/" + image_main;
    }

    public int getLocalId() {
        return localId;
    }

    public int getComment_count() {
        return comment_count;
    }

    public int getFave_count() {
        return fave_count;
    }


    public int getFrom_year() {
        return from_year;
    }

    public int getPaytype_id() {
        return paytype_id;
    }

    public int getSpeaker_id() {
        return speaker_id;
    }

    public int getTypeMusic() {
        return typeMusic;
    }

    public String getTitle() {
        return title;
    }

    public int getTo_year() {
        return to_year;
    }

    public int getView_count() {
        return view_count;
    }

    public String getVideo_url() {
        return video_url;
    }

    public int getWriter_id() {
        return writer_id;
    }

    /**
     * Uses the same base prefix as the audio and image helpers, reading the path through
     * getVideo_url.
     */
    public String getvideo_urlFull() {
        return "https://storyapp.example/" + getVideo_url();
    }

    /**
     * Only paytype_id 1 counts as free, so any other value, including the default 0, reads as not
     * free.
     */
    public boolean isFree() {
        return getPaytype_id() == 1;
    }

    public void setAudioProgressSec(long audioProgressSec) {
        this.audioProgressSec = audioProgressSec;
    }

    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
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

    public void setGooyeshes(ArrayList<Gooyesh> gooyeshes) {
        this.gooyeshes = gooyeshes;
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

    public void setPaytype_id(int paytype_id) {
        this.paytype_id = paytype_id;
    }

    public void setSpeaker_id(int speaker_id) {
        this.speaker_id = speaker_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTypeMusic(int typeMusic) {
        this.typeMusic = typeMusic;
    }

    public void setTo_year(int to_year) {
        this.to_year = to_year;
    }

    public void setView_count(int view_count) {
        this.view_count = view_count;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public void setWriter_id(int writer_id) {
        this.writer_id = writer_id;
    }

    /**
     * True for codes 4 and 3, and because Story shares code 3 with PAINTED_STORY, a Story item
     * also returns true.
     */
    public boolean isVideoOrAnimation() {
        return getTypeMusic() == HoldItemMusic.ANIMATION || getTypeMusic() == HoldItemMusic.PAINTED_STORY;
    }

    /**
     * Two items match only if both are non-null and share id, type code and audio path; a null
     * audio_url on the first item throws NullPointerException, while on the second it just gives
     * false.
     */
    public static boolean musicsAreSame(HoldItemMusic oldItemAudioSong, HoldItemMusic newItemAudioSong) {
        if (oldItemAudioSong == null || newItemAudioSong == null) {
            return false;
        } else {
            return oldItemAudioSong.getId() == newItemAudioSong.getId()
                    &&
                    oldItemAudioSong.getTypeMusic() == newItemAudioSong.getTypeMusic()
                    &&
                    oldItemAudioSong.getAudio_url().equals(newItemAudioSong.getAudio_url());
        }
    }

}
