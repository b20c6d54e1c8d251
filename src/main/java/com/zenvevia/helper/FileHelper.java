package com.zenvevia.helper;

import com.zenvevia.ApplicationLoader;
import com.zenvevia.networking.HoldItemMusic;
import com.zenvevia.parent.models.Audio;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Where downloaded items live. Items are HoldItemMusic (kids' side) and parent.models.Audio; each
 * gets a fixed file name, so the same item always maps to the same path and download id.
 */
public class FileHelper {

    public static final int TYPE_AUDIO = 0;
    public static final int TYPE_VIDEO = 1;
    // Other files, such as the downloaded app update.
    public static final int TYPE_FILE = 2;

    private static volatile FileHelper Instance = null;

    /**
     * Download id to the fraction received, 0 to 1.
     */
    public final ConcurrentHashMap<Integer, Float> hashMapProgress = new ConcurrentHashMap<>();

    public static FileHelper getInstance() {
        FileHelper localInstance = Instance;
        if (localInstance == null) {
            synchronized (FileHelper.class) {
                localInstance = Instance;
                if (localInstance == null) {
                    Instance = localInstance = new FileHelper();
                }
            }
        }
        return localInstance;
    }

    /**
     * Full download address of the item, built by the model class. Video and animation items
     * with a video address download the video.
     */
    public static String getUrlOfMessage(Object message) {
        if (message instanceof HoldItemMusic) {
            HoldItemMusic music = (HoldItemMusic) message;
            return isVideo(music) ? music.getvideo_urlFull() : music.getAudio_urlFull();
        } else if (message instanceof Audio) {
            return ((Audio) message).getAudio_Fullurl();
        }
        return null;
    }

    public int getFileType(Object message) {
        if (message instanceof HoldItemMusic && isVideo((HoldItemMusic) message)) {
            return TYPE_VIDEO;
        }
        return TYPE_AUDIO;
    }

    /**
     * A folder in the app's own storage, created when missing. The path ends with a separator,
     * so a file name can be appended directly.
     */
    public String getMessageDirectoryFile(int type) {
        String name;
        if (type == TYPE_VIDEO) {
            name = "video";
        } else if (type == TYPE_FILE) {
            name = "files";
        } else {
            name = "audio";
        }
        File dir = new File(ApplicationLoader.applicationContext.getFilesDir(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    public String getFileNameOfMessageDownloaded(Object message) {
        if (message instanceof HoldItemMusic) {
            HoldItemMusic music = (HoldItemMusic) message;
            // A narrator's version has the item's id but its own audio, so the address goes in the name.
            return "music_" + music.getTypeMusic() + "_" + music.getId() + "_" + Integer.toHexString(getUrlOfMessage(music).hashCode()) + (isVideo(music) ? ".mp4" : ".mp3");
        } else if (message instanceof Audio) {
            return "audio_" + ((Audio) message).getId() + ".mp3";
        }
        return null;
    }

    public String getDownloadedPathMessage(Object message) {
        return getMessageDirectoryFile(getFileType(message)) + getFileNameOfMessageDownloaded(message);
    }

    /**
     * True once the download has completed: until then the data sits in a temporary file.
     */
    public boolean fileMessageExist(Object message) {
        return new File(getDownloadedPathMessage(message)).exists();
    }

    private static boolean isVideo(HoldItemMusic music) {
        return music.isVideoOrAnimation() && music.getVideo_url() != null;
    }
}
