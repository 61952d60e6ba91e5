/*
 * Settings screen with three check boxes: notification unlock, vibration and sound. onCreate first
 * creates and starts loading one interstitial ad. It then reads stored values from the default
 * shared preferences and checks the system's list of enabled notification listeners to set each
 * box. The vibration and sound listeners store 1 or 0 under their keys. The notification listener
 * opens the system notification access screen. Each listener shows the ad only when its box ends
 * up checked and the ad has finished loading.
 */
package com.sybenor.facelockscreen.Model;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.sybenor.facelockscreen.R;

public class A_Advance extends Activity {
    SharedPreferences preferences;
    SharedPreferences.Editor prefsEditor;
    String backgroundImgPath;
    /**
     * vibrationOn and soundOn use the same encoding the listeners write: 1 means enabled, and any
     * other value means disabled.
     */
    int backgroundImgId, vibrationOn, soundOn;
    String unlockHintText;
    CheckBox notificationCheckBox;
    CheckBox vibrationCheckBox;
    CheckBox soundCheckBox;
    private InterstitialAd interstitialAd;

    /**
     * The ad unit id comes from a string resource. All three listener callbacks are empty, so
     * opening, closing or leaving the ad triggers nothing on this screen.
     */
    private InterstitialAd createInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.setAdListener(new AdListener() {
                                         @Override
                                         public void onAdClosed() {
                                         }

                                         @Override
                                         public void onAdLeftApplication() {
                                         }

                                         @Override
                                         public void onAdOpened() {
                                         }
                                     }
        );
        return interstitialAd;
    }

    /**
     * Dereferences the interstitialAd field, so it must run after createInterstitialAd has
     * assigned it, as onCreate does.
     */
    private void loadAd() {

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    private void showAdIfLoaded() {
        // A click made before the ad finishes loading shows nothing and does not retry.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public void onBackPressed() {
        // Behaves the same as the ic_back button wired below: the activity just finishes.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_advance);
        interstitialAd = createInterstitialAd();
        loadAd();


        findViewById(R.id.ic_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Missing keys default to 1, so vibration and sound start enabled on a fresh install.
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        backgroundImgPath = preferences.getString("BACKGROUND_IMG_PATH", "");
        backgroundImgId = preferences.getInt("BACKGROUND_IMG", 1);
        soundOn = preferences.getInt("SOUND_ON", 1);
        vibrationOn = preferences.getInt("VIBRATION_ON", 1);
        unlockHintText = preferences.getString("UNLOCK_HINT_TEXT", getApplication().getResources().getString(R.string._slidetounlock));

        notificationCheckBox = (CheckBox) findViewById(R.id.notification_unlock);
        // A null value counts as not enabled. Otherwise the result is a plain substring test
        // against this app's package name.
        String notificationEnabledListeners = Settings.Secure.getString(getContentResolver(),
                "enabled_notification_listeners");
        final String packageName = getPackageName();

        // check to see if the enabledNotificationListeners String contains our
        // package name
        if (notificationEnabledListeners == null || !notificationEnabledListeners.contains(packageName)) {
            try {
                throw new Exception();
            } catch (Exception e) {
                // Handle not enabled state
                e.printStackTrace();
                // This box mirrors the system setting rather than a stored preference, so it is
                // recomputed on every onCreate.
                notificationCheckBox.setChecked(false);
            }
        } else {
            // Handle enabled state
            notificationCheckBox.setChecked(true);
        }
        notificationCheckBox.setOnClickListener(new NotificationClickListener());

        vibrationCheckBox = (CheckBox) findViewById(R.id.vibration_chk);
        vibrationCheckBox.setChecked(true);
        // Only a stored 1 checks the box; for example, a stored 0 leaves it unchecked.
        if (vibrationOn == 1) {
            vibrationCheckBox.setChecked(true);
        } else {
            vibrationCheckBox.setChecked(false);
        }
        vibrationCheckBox.setOnClickListener(new VibrationClickListener());

        soundCheckBox = (CheckBox) findViewById(R.id.sound_chk);
        soundCheckBox.setChecked(true);
        if (soundOn == 1) {
            soundCheckBox.setChecked(true);
        } else {
            soundCheckBox.setChecked(false);
        }
        soundCheckBox.setOnClickListener(new SoundClickListener());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * By the time onClick runs, the CheckBox has already toggled itself, so isChecked returns the
     * new state that gets saved.
     */
    class VibrationClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (vibrationCheckBox.isChecked()) {
                showAdIfLoaded();
                prefsEditor = preferences.edit();
                prefsEditor.putInt("VIBRATION_ON", 1);
                // commit writes synchronously, so the new value is stored before the handler
                // returns.
                prefsEditor.commit();
            } else {
                prefsEditor = preferences.edit();
                prefsEditor.putInt("VIBRATION_ON", 0);
                prefsEditor.commit();
            }

        }
    }
    /**
     * Mirrors VibrationClickListener, but for the SOUND_ON key.
     */
    class SoundClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (soundCheckBox.isChecked()) {
                showAdIfLoaded();
                prefsEditor = preferences.edit();
                prefsEditor.putInt("SOUND_ON", 1);
                prefsEditor.commit();
            } else {
                prefsEditor = preferences.edit();
                prefsEditor.putInt("SOUND_ON", 0);
                prefsEditor.commit();
            }

        }
    }
    class NotificationClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            try {
                // The box becomes checked as soon as the settings screen starts, before the user
                // grants anything there. Its real state is read again only on the next onCreate.
                startActivity(new Intent(
                        "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                notificationCheckBox.setChecked(true);
            } catch (ActivityNotFoundException e) {
                // Devices without this settings screen throw ActivityNotFoundException; the box is
                // then unchecked, which also prevents the ad from showing.
                notificationCheckBox.setChecked(false);
            }
            if (notificationCheckBox.isChecked()) {
                showAdIfLoaded();
            }
        }
    }

}
