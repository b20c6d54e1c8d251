/*
 * Receives a stream's current and maximum volume after a change.
 */
package com.zenvevia.helper.audio;

public interface OnAudioVolumeChangedListener {
    void onAudioVolumeChanged(int currentVolume, int maxVolume);
}
