/*
 * Watches system settings and hands one audio stream and a listener to an
 * AudioVolumeContentObserver. register creates a Handler on the calling thread's Looper, so it
 * must run on a thread that has one. It subscribes to Settings.System.CONTENT_URI including
 * descendants. unregister removes only the observer from the latest register call and does nothing
 * when none is held.
 */
package com.zenvevia.helper.audio;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;

import androidx.annotation.NonNull;

public class AudioVolumeObserver {

    private final AudioManager mAudioManager;
    private final Context mContext;
    private AudioVolumeContentObserver mAudioVolumeContentObserver;

    public AudioVolumeObserver(@NonNull Context context) {
        mContext = context;
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void register(final int audioStream, @NonNull final OnAudioVolumeChangedListener listener) {
        final Handler  handler = new Handler();

        mAudioVolumeContentObserver = new AudioVolumeContentObserver(handler, mAudioManager, audioStream, listener);
        mContext.getContentResolver().registerContentObserver(
                Settings.System.CONTENT_URI, true, mAudioVolumeContentObserver);
    }

    public void unregister() {
        if (mAudioVolumeContentObserver != null) {
            mContext.getContentResolver().unregisterContentObserver(mAudioVolumeContentObserver);
            mAudioVolumeContentObserver = null;
        }
    }
}
