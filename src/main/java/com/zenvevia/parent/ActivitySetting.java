/*
 * Lets the user toggle the notification sound and pick a text zoom, previewing the zoom on a
 * sample page in a web view. Both controls are restored from Pref, and each change is written
 * straight back to shared preferences.
 */
package com.zenvevia.parent;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvevia.ApplicationLoader;
import com.zenvevia.R;
import com.zenvevia.helper.Pref;
import com.zenvevia.parent.models.ActivityParent;
import com.zenvevia.views.CustomWebview;

public class ActivitySetting extends ActivityParent {

    @BindView(R.id.webView)
    CustomWebview webView;
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    @BindView(R.id.soundSwitch)
    Switch soundSwitch;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);


        setTitleBar(getString(R.string.Setting));
        soundSwitch.setChecked(Pref.isEnablenotificationSound());
        soundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Saved under "soundNotification" with apply, which writes asynchronously without
                // blocking the UI thread.
                ApplicationLoader.preferences.edit().putBoolean("soundNotification", isChecked).apply();
            }
        });

        // The base URL is null; the page content comes from a string resource.
        webView.loadWithBaseUrl(null, getString(R.string.pageFakeTextStory));
        // the seek bar works in steps of 25 percent of text zoom
        seekBar.setProgress(Pref.getWebviewZoom() / 25);

        // The listener is attached after the initial setProgress, so restoring the saved value
        // does not trigger a save.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 6 becomes a zoom of 150 percent, and progress 0 gives 0.
                int value = progress * 25;
                webView.getSettings().setTextZoom(value);
                // Stored under "fontSetting" on every progress change, including each step of a
                // drag.
                ApplicationLoader.preferences.edit().putInt("fontSetting", value).apply();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


    }

    @Override
    protected void onResume() {

        super.onResume();

    }

}
