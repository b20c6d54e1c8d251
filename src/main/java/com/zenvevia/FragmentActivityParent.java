/*
 * Base activity that gives its subclasses a music-volume panel. On every resume it applies the
 * saved volume to the music stream, syncs the seek bar and icon, and registers an observer whose
 * reports through onAudioVolumeChanged move the seek bar; onPause unregisters it. Moving the seek
 * bar sets the stream volume and saves it, so the next resume restores that level. The panel views
 * are optional bindings and stay null in layouts that lack them.
 */
package com.zenvevia;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.zenvevia.helper.AndroidUtilities;
import com.zenvevia.helper.AnimationHelper;
import com.zenvevia.helper.FileLog;
import com.zenvevia.helper.Pref;
import com.zenvevia.helper.audio.AudioVolumeObserver;
import com.zenvevia.helper.audio.OnAudioVolumeChangedListener;

@SuppressLint("Registered")
public class FragmentActivityParent extends FragmentActivity implements OnAudioVolumeChangedListener {
    /**
     * Created on the first resume and reused; registered on each resume and unregistered on each
     * pause.
     */
    private AudioVolumeObserver mAudioVolumeObserver;
    AudioManager audioManager;
    @Nullable
    @BindView(R.id.layoutVolumeSettingBack)
    LinearLayout layoutVolumeSetting;

    @Nullable
    @BindView(R.id.ic_volume_back)
    ImageView ic_volume_back;

    @Nullable
    @BindView(R.id.seekBarVolumeBack)
    SeekBar seekBarVolume;
    /**
     * Starts false, so the first tap on the volume icon shows the panel.
     */
    boolean volumeLayoutShown;
    private static final String TAG = "FragmentActivityParent";
    /**
     * Shows the muted icon only when the music stream is at 0.
     */
    private void setVolumeImage() {
        if (ic_volume_back != null)
            ic_volume_back.setImageResource(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0 ?
                    R.drawable.ic_volume_off : R.drawable.ic_volume);
    }
    private void setVolumeSetting() {

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // -1 means no volume has been saved, so the current stream volume is kept; with a saved 3,
        // the stream is set to 3 on every resume.
        int volume = Pref.getVolumeSet() == -1 ?
                audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) :
                Pref.getVolumeSet();

        // Flag 0 applies the volume without showing the system volume UI.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);

        if (seekBarVolume != null) {
            seekBarVolume.setProgress(volume);
            // The seek bar spans the stream's own range, so its progress is a raw stream volume
            // level.
            seekBarVolume.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            seekBarVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                    // Each change, whether from the user or from setProgress, updates the icon,
                    // saves the level and sets the stream volume.
                    ic_volume_back.setImageResource(progress == 0 ? R.drawable.ic_volume_off : R.drawable.ic_volume);
                    Pref.setVolumeSet(progress);
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        }

        setVolumeImage();
    }


    @Optional
    @OnClick(R.id.backPressed)
    public void backPressed() {
        onBackPressed();
    }

    @Override
    public void onAudioVolumeChanged(int currentVolume, int maxVolume) {
        // Keeps the seek bar in step with volume changes reported by the observer.
        if (seekBarVolume != null) seekBarVolume.setProgress(currentVolume);
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (mAudioVolumeObserver != null) mAudioVolumeObserver.unregister();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so volume changes made while the activity was paused are replaced
        // by the saved level.
        setVolumeSetting();
        if (mAudioVolumeObserver == null) mAudioVolumeObserver = new AudioVolumeObserver(this);
        mAudioVolumeObserver.register(AudioManager.STREAM_MUSIC, this);
    }





    /**
     * Slides the panel off past the right edge, or back into place, over 700 ms and flips
     * volumeLayoutShown, with a fade alongside; errors, for example when the panel view is absent,
     * are logged and swallowed.
     */
    @Optional
    @OnClick(R.id.imgVolumBack)
    public void toogleVolumeLayout() {
        try {
            ObjectAnimator slideAnimator;

            if (volumeLayoutShown) {
                // Hiding moves the panel from its place to 100 px beyond the screen's full width,
                // fully out of view.
                slideAnimator = ObjectAnimator.ofFloat(layoutVolumeSetting, View.TRANSLATION_X, 0, AndroidUtilities.getRealScreenSize().x + 100);
                volumeLayoutShown = false;
                AnimationHelper.fadeOutOneShot(layoutVolumeSetting, 1, 0, 500);
            } else {
                slideAnimator = ObjectAnimator.ofFloat(layoutVolumeSetting, View.TRANSLATION_X, AndroidUtilities.getRealScreenSize().x + 100, 0);
                volumeLayoutShown = true;
                AnimationHelper.fadeOutOneShot(layoutVolumeSetting, 0, 1, 1000);
            }
            // Stays VISIBLE in both directions; when hidden, it is only moved off screen.
            layoutVolumeSetting.setVisibility(View.VISIBLE);
            slideAnimator.setDuration(700);
            slideAnimator.start();

        } catch (Exception ex) {
            FileLog.e(TAG, Thread.currentThread().getStackTrace()[2].getLineNumber() + " : " + ex.getMessage());
        }

    }
}
