/*
 * Base fragment that swaps screens into the main frame and offers a slide-in panel for the music
 * volume. onResume reads the saved or current music volume, applies it to the stream and sets up
 * the seek bar and icon. It then registers a volume observer that keeps the seek bar in step with
 * outside changes; onPause unregisters it. The volume views are optional, so every use of them
 * first checks for null.
 */
package com.zenvevia.fragments;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.zenvevia.R;
import com.zenvevia.helper.AndroidUtilities;
import com.zenvevia.helper.AnimationHelper;
import com.zenvevia.helper.FileLog;
import com.zenvevia.helper.Pref;
import com.zenvevia.helper.audio.AudioVolumeObserver;
import com.zenvevia.helper.audio.OnAudioVolumeChangedListener;

public class FragmentParent extends Fragment implements OnAudioVolumeChangedListener {
    private static final String TAG = "FragentParent";
    /**
     * True while the volume panel is on screen; toggling flips it, and onCreateView resets it to
     * false.
     */
    boolean volumeLayoutShown;

    @Nullable
    @BindView(R.id.layoutVolumeSettingBack)
    LinearLayout layoutVolumeSetting;
    @Nullable
    @BindView(R.id.ic_volume_back)
    ImageView ic_volume_back;
    @Nullable
    @BindView(R.id.seekBarVolumeBack)
    SeekBar seekBarVolume;
    private AudioVolumeObserver mAudioVolumeObserver;
    AudioManager audioManager;

    /**
     * Replaces whatever is in frameLayoutMain with the given fragment. With the back stack on, the
     * entry is named after the fragment's class, so Back pops it and restores the previous screen.
     */
    public void presentFragment(Fragment fragment, boolean addToBackStack) {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.frameLayoutMain, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(fragment.getClass().getName()); //back button implement close fragment
        }
        transaction.commit();
    }

    @Optional
    @OnClick(R.id.imgBack)
    public void backPressed() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    private void setVolumeImage() {
        if (ic_volume_back != null) {
            // A stream volume of zero counts as muted and gets the off icon; any other level gets
            // the normal icon.
            if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
                ic_volume_back.setImageResource(R.drawable.ic_volume_off);
            } else {
                ic_volume_back.setImageResource(R.drawable.ic_volume);
            }
        }
    }

    @Optional
    @OnClick(R.id.ic_setting_volume_back)
    public void toogleVolumeLayout() {
        ObjectAnimator animation;
        try {
            // When shown, the panel slides from its place to the screen width plus 100 pixels, off
            // the right edge, and fades from 1 to 0 over 500 ms. When hidden, it slides back from
            // that point to 0 and fades in over 1000 ms.
            if (volumeLayoutShown) {
                animation = ObjectAnimator.ofFloat(layoutVolumeSetting, View.TRANSLATION_X, 0, AndroidUtilities.getRealScreenSize().x + 100);
                volumeLayoutShown = false;
                AnimationHelper.fadeOutOneShot(layoutVolumeSetting, 1, 0, 500);
            } else {
                animation = ObjectAnimator.ofFloat(layoutVolumeSetting, View.TRANSLATION_X, AndroidUtilities.getRealScreenSize().x + 100, 0);
                volumeLayoutShown = true;
                AnimationHelper.fadeOutOneShot(layoutVolumeSetting, 0, 1, 1000);
            }
            // Made visible in both branches so the slide can be seen; hiding relies on the fade
            // and the off-screen offset.
            layoutVolumeSetting.setVisibility(View.VISIBLE);
            animation.setDuration(700);
            animation.start();
        } catch (Exception ex) {
            FileLog.e(TAG, Thread.currentThread().getStackTrace()[2].getLineNumber() + " : " + ex.getMessage());
        }
    }

    @Override
    public void onAudioVolumeChanged(int currentVolume, int maxVolume) {
        // setProgress also fires the seek bar listener, which writes the same level back to the
        // stream and saves it.
        if (seekBarVolume != null)
            seekBarVolume.setProgress(currentVolume);
    }

    public void setVolumeSetting() {
        audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        // A saved value of -1 means no saved choice, so the current stream level is kept. For
        // example, saved -1 with the stream at 7 gives 7, while saved 3 sets the stream to 3.
        int currentSongVolume = Pref.getVolumeSet() == -1 ? audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) : Pref.getVolumeSet();
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentSongVolume, 0);
        if (seekBarVolume != null) {
            seekBarVolume.setProgress(currentSongVolume);
            seekBarVolume.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            seekBarVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Each move, by the user or by code, updates the icon, applies the level to
                    // the music stream with no UI flags, and saves it so the next onResume
                    // restores it.
                    ic_volume_back.setImageResource(progress == 0 ? R.drawable.ic_volume_off : R.drawable.ic_volume);
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                    Pref.setVolumeSet(progress);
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

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A new view starts with the panel hidden, so the first toggle slides it in.
        volumeLayoutShown = false;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mAudioVolumeObserver != null)
            mAudioVolumeObserver.unregister();
    }

    @Override
    public void onResume() {
        super.onResume();
        setVolumeSetting();
        // The observer is built once and reused; it is registered on each resume and unregistered
        // on each pause.
        if (mAudioVolumeObserver == null)
            mAudioVolumeObserver = new AudioVolumeObserver(getActivity());
        mAudioVolumeObserver.register(AudioManager.STREAM_MUSIC, this);
    }
}
