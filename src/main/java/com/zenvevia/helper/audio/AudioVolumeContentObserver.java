package com.zenvevia.helper.audio;

import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

/**
 * Reads the volume of one audio stream on every settings change and tells the listener when it
 * differs from the last value seen.
 */
public class AudioVolumeContentObserver extends ContentObserver {

    private final AudioManager mAudioManager;
    private final int mAudioStream;
    private final OnAudioVolumeChangedListener mListener;
    private int mLastVolume;

    public AudioVolumeContentObserver(Handler handler, AudioManager audioManager, int audioStream, OnAudioVolumeChangedListener listener) {
        super(handler);
        mAudioManager = audioManager;
        mAudioStream = audioStream;
        mListener = listener;
        mLastVolume = audioManager.getStreamVolume(audioStream);
    }

    @Override
    public void onChange(boolean selfChange) {
        int currentVolume = mAudioManager.getStreamVolume(mAudioStream);
        if (currentVolume != mLastVolume) {
            mLastVolume = currentVolume;
            mListener.onAudioVolumeChanged(currentVolume, mAudioManager.getStreamMaxVolume(mAudioStream));
        }
    }
}
