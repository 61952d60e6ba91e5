/*
 * Shows the lock screen as a full-screen window over the keyguard, hosting a single
 * FaceScanFragment page in a ViewPager. Any change in the pager's scroll state resets the
 * fragment's scan views through its static resetScanUi. When a page is selected and PASSWORD_ON is
 * 0, the activity plays the unlock sound if enabled, restarts LockerService and finishes. Settings
 * are read once in onCreate, so changes take effect on the next launch.
 */
package com.sybenor.facelockscreen.lockservice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.sybenor.facelockscreen.R;

public class MainFragmentActivity extends FragmentActivity {
    /**
     * Static, so it holds the pager of the most recently created activity.
     */
    static ViewPager viewPager;
    String bgColor;
    ImageView photoView;
    TelephonyManager telephony;
    String operatorName;
    SharedPreferences prefs;
    RelativeLayout root;
    String backgroundImgPath;
    int backgroundImg;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions imageOptions;
    int passwordOn;
    int soundOn;


/**
 * Starts LockerService again, which FaceScanFragment stopped when its view was created, before
 * closing the lock screen.
 */
public void unlockAndExit() {

    if (soundOn == 1) {
        SoundPlayer.playUnlockSound(MainFragmentActivity.this);
    }
    startService(new Intent(this, LockerService.class));
    finish();
}

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView or it throws. The flags below
        // make the window full-screen, show it above the keyguard and dismiss a non-secure
        // keyguard.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

        setContentView(R.layout.a_fragment);
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        telephony = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        operatorName = telephony.getNetworkOperatorName();

        imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.dark_back9)
                .showImageForEmptyUri(R.drawable.dark_back9)
                .showImageOnFail(R.drawable.dark_back9)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.ARGB_8888).build();


        passwordOn = prefs.getInt("PASSWORD_ON", 0);
        bgColor = prefs.getString("COLOR_BG", "-1");
        backgroundImg = prefs.getInt("BACKGROUND_IMG", 1);
        backgroundImgPath = prefs.getString("BACKGROUND_IMG_PATH", "");
        soundOn = prefs.getInt("SOUND_ON", 1);
        root = (RelativeLayout) findViewById(R.id.r1);

        photoView = (ImageView)findViewById(R.id.Image_Photo);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager()));
        // With getCount at 1, the pager clamps item 1 to the only page, index 0. The listener is
        // set afterwards, so this first selection does not trigger unlockAndExit.
        viewPager.setCurrentItem(1);

        viewPager.setOnPageChangeListener(new PageChangeListener());



    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public View onCreateView(View parent, String name, Context context,
                             AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
            // Runs on each scroll state change (dragging, settling, idle) and puts the scan views
            // back to idle.
            FaceScanFragment.resetScanUi();
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // With PASSWORD_ON at 0, the selection alone unlocks; any other value leaves unlocking
            // to the finger hold in FaceScanFragment.
            if (passwordOn==0) {
                unlockAndExit();
            }
        }
    }

    /**
     * getCount returns 1, so getItem is only asked for index 0; every index yields a new
     * FaceScanFragment with the same message.
     */
    private class FragmentAdapter extends FragmentPagerAdapter {
        public FragmentAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int index) {
            switch (index) {
                case 0:
                    return FaceScanFragment.newInstance("FirstFragment, Instance 1");

                default:
                    return FaceScanFragment.newInstance("FirstFragment, Instance 1");
            }
        }
        @Override
        public int getCount() {
            return 1;
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        // Clearing the drawable detaches the image from the view once the activity is gone.
        photoView.setImageDrawable(null);
    }

}
