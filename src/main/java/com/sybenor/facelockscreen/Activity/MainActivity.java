/*
 * Main settings screen for the lock screen. onCreate reads saved preferences, writes default
 * values, and sets the on/off checkbox from SERVICE_ON, starting LockerService when it is 1.
 * Toggling the checkbox stores the new state and starts or stops the service. The lock icon,
 * Advance row and Lock Now row open other screens and then try to show an interstitial ad. The
 * AdMob ad is created and loaded once in onCreate, while the Facebook ad is rebuilt and reloaded
 * in every onResume; both show methods only display an ad that has already finished loading.
 */
package com.sybenor.facelockscreen.Activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.sybenor.facelockscreen.Model.A_Advance;
import com.sybenor.facelockscreen.R;
import com.sybenor.facelockscreen.lockservice.LockerService;
import com.sybenor.facelockscreen.lockservice.MainFragmentActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class MainActivity extends Activity {
    /**
     * These are filled from the default SharedPreferences in onCreate; serviceOn is 1 when the
     * user last switched the locker on and 0 otherwise, including on first launch.
     */
    int serviceOn,backgroundImage,showHelp;
    String backgroundImagePath;
    DisplayImageOptions imageOptions;
    CheckBox serviceCheckBox;
    String packageName;
    RelativeLayout securityLayout, backgroundLayout, lockNowLayout, advanceLayout,helpLayout;
    private InterstitialAd fbInterstitialAd;
    private com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    /**
     * Each call builds a new Facebook interstitial and drops any earlier one. Since onResume calls
     * this, every return to the screen requests a fresh ad. The listener only logs load errors.
     */
    private void loadFbInterstitial() {
        fbInterstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial));
        fbInterstitialAd.setAdListener(new com.facebook.ads.InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {


            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d("dddddd", "" + adError.getErrorMessage());
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {


            }

            @Override
            public void onAdLoaded(Ad ad) {


            }

            @Override
            public void onAdClicked(Ad ad) {


            }

            @Override
            public void onLoggingImpression(Ad ad) {


            }
        });
        fbInterstitialAd.loadAd();
    }

    private void showFbInterstitial() {
        // isAdLoaded stays false until the request from loadFbInterstitial completes, so a click
        // right after resuming opens the next screen with no ad.
        if (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded()) {
            // Show the ad
            fbInterstitialAd.show();
        }
    }

    /**
     * Creates a new AdMob interstitial ad.
     *
     * @return Returns the newly created interstitial
     */
    private com.google.android.gms.ads.InterstitialAd createAdMobInterstitial() {
        // Its listener callbacks are empty, so opening or closing the ad triggers no further
        // action here.
        final com.google.android.gms.ads.InterstitialAd interstitial = new com.google.android.gms.ads.InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdOpened() {

            }
        });
        return interstitial;
    }

    /**
     * Loads a new ad into the interstitial.
     */
    private void loadAdMobRequest() {
        // The interstitial must already be assigned by createAdMobInterstitial, or this call
        // dereferences null.
        adMobInterstitial.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the current interstitial.
     */
    private void showAdMobInterstitial() {
        // The isLoaded check means a tap made while the request is still pending simply skips the
        // ad.
        if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
            adMobInterstitial.show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back returns RESULT_OK to a caller that used startActivityForResult. The ic_back arrow
        // calls finish alone, which leaves the default RESULT_CANCELED.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because Android rejects window
        // features once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.a_main);


        // The order matters: creation must come before loadAdMobRequest, which uses the field this
        // assigns.
        adMobInterstitial = createAdMobInterstitial();
        loadAdMobRequest();

        View backArrow = findViewById(R.id.ic_back);
        backArrow.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View v) {
                                             finish();
                                         }
                                     }
        );


        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        packageName = getPackageName().trim();
        // The fallbacks apply on first launch: an empty image path, BACKGROUND_IMG 1 and
        // SERVICE_ON 0 (locker off).
        backgroundImagePath = prefs.getString("BACKGROUND_IMG_PATH", "");
        backgroundImage = prefs.getInt("BACKGROUND_IMG", 1);
        serviceOn = prefs.getInt("SERVICE_ON", 0);
        showHelp = prefs.getInt("HELP",0);

        // These writes run on every launch: PERSONAL_TXT is emptied only while none has been saved,
        // and DEFAULT_PIN_CODE is reset to "5599" each time, overwriting any earlier value.
        prefsEditor = prefs.edit();
        if (!prefs.contains("PERSONAL_TXT")) {
            prefsEditor.putString("PERSONAL_TXT", "");
        }
        prefsEditor.putString("DEFAULT_PIN_CODE", "5599");
        prefsEditor.commit();

        // ImageLoader must be initialised before anything asks it to display an image.
        imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));

        // The launcher icon stands in while loading, for an empty URI and on failure. RGB_565 uses
        // 2 bytes per pixel instead of 4, so a 1080x1920 image takes about 4 MB instead of about 8
        // MB.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_launcher)
                .showImageForEmptyUri(R.mipmap.ic_launcher)
                .showImageOnFail(R.mipmap.ic_launcher)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        securityLayout = (RelativeLayout) findViewById(R.id.r_security);

        backgroundLayout = (RelativeLayout) findViewById(R.id.r_SetBackground);

        advanceLayout = (RelativeLayout) findViewById(R.id.r_advance);

        lockNowLayout = (RelativeLayout) findViewById(R.id.r_lock_now);

        helpLayout = (RelativeLayout) findViewById(R.id.r_help);

        ImageView lock = (ImageView) findViewById(R.id.lock);
        lock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent openMainFragmentActivity = new Intent(MainActivity.this, MainFragmentActivity.class);
                startActivity(openMainFragmentActivity);
                showAdMobInterstitial();
            }
        });

        serviceCheckBox = (CheckBox) findViewById(R.id.chk_on_off);
        // The if/else below overwrites this value, so the box ends up matching serviceOn.
        serviceCheckBox.setChecked(true);
        if (serviceOn == 1) {
            Toast.makeText(MainActivity.this, "Service Already Start.", Toast.LENGTH_SHORT).show();
            serviceCheckBox.setChecked(true);
            // This restarts the locker after a relaunch when it was left on. Calling startService
            // on a service that is already running delivers another start command instead of
            // creating a second instance.
            startService(new Intent(MainActivity.this, LockerService.class));
        } else {
            Toast.makeText(MainActivity.this, "Service not Start.", Toast.LENGTH_SHORT).show();
            serviceCheckBox.setChecked(false);
        }

        // By the time the click listener runs, the CheckBox has already toggled, so isChecked
        // gives the new state.
        serviceCheckBox.setOnClickListener(new ServiceToggleListener());


        advanceLayout.setOnClickListener(new AdvanceClickListener());
        lockNowLayout.setOnClickListener(new LockNowClickListener());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // onResume runs after onCreate and again on each return from the screens opened here, so a
        // new Facebook ad request goes out each time.
        loadFbInterstitial();
    }

    class ServiceToggleListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // A checked box stores 1 so that onCreate restarts the service on the next launch,
            // then closes this screen. finish only queues destruction, so the toast below still
            // appears.
            if (serviceCheckBox.isChecked()) {
                prefsEditor = prefs.edit();
                prefsEditor.putInt("SERVICE_ON", 1);
                prefsEditor.commit();
                startService(new Intent(MainActivity.this, LockerService.class));
                finish();

                Toast.makeText(MainActivity.this, "Service Start.", Toast.LENGTH_SHORT).show();
            } else {
                prefsEditor = prefs.edit();
                // Storing 0 keeps onCreate from starting the service again on the next launch.
                prefsEditor.putInt("SERVICE_ON", 0);
                prefsEditor.commit();
                stopService(new Intent(MainActivity.this, LockerService.class));
                Toast.makeText(MainActivity.this, "Service Stop.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    class AdvanceClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Advance pairs with the AdMob ad, while Lock Now below pairs with the Facebook ad.
            startActivity(new Intent(MainActivity.this, A_Advance.class));
            showAdMobInterstitial();
        }
    }

    class LockNowClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // This opens the same screen as the lock icon but uses the Facebook interstitial.
            startActivity(new Intent(MainActivity.this, MainFragmentActivity.class));
            showFbInterstitial();
        }
    }



}
