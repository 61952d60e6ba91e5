/*
 * Runs a hold-to-unlock screen: onCreateView reads settings and wires a finger button, onResume
 * shows the shared camera's preview, and onPause releases the camera. Pressing the button starts a
 * 30-second ScanTimer and looping scan and fade animations. The timer's ticks update
 * elapsedSeconds, and releasing the button unlocks only if the whole seconds held equal the
 * LOCK_PIN_CODE setting; otherwise it shows a denial. The views live in static fields so the
 * activity can call resetScanUi and setStatus without a fragment reference, and these calls act on
 * the most recently created view. LockerService is stopped while this view exists and started
 * again on unlock.
 */
package com.sybenor.facelockscreen.lockservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.sybenor.facelockscreen.R;

public class FaceScanFragment extends Fragment {

    private CameraPreview cameraPreview;
    private FrameLayout previewContainer;
    private DialogBlocker dialogBlocker;
    ImageView photoView;
    String pinText;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions imageOptions;
    String lockSource;
    String backgroundImgPath;
    int backgroundImg;
    RelativeLayout mainLayout;
    int passwordOn;
    Vibrator vibrator;
    static LinearLayout scanBar;
    static TranslateAnimation scanAnimation;
    static TextView  statusText, hintText;
    private static ImageView lockIcon;
    static Button fingerButton;
    MediaPlayer player;
    int lockPin;
    RelativeLayout resultLayout;
    int vibrationOn;
    int soundOn;
    /**
     * Whole seconds the button has been held in the current press, written by ScanTimer.onTick and
     * compared with lockPin on release.
     */
    long elapsedSeconds;
    String defaultPin;
    AlphaAnimation fadeAnimation;
    static CountDownTimer scanTimer;
    SharedPreferences prefs;
    int touchCount = 0;



    /**
     * Returns the scan views to their idle state; the catch absorbs the NullPointerException
     * thrown if this runs before onCreateView has set the static views.
     */
    public static void resetScanUi() {
        try{
            lockIcon.clearAnimation();
            scanBar.setVisibility(View.GONE);
            scanBar.clearAnimation();
            hintText.setTextColor(Color.WHITE);
            hintText.setText("Place your finger to unlock");
        } catch (Exception e) {
            e.toString();
        }

    }

    /**
     * faceDetected true shows the finger button; false hides it but keeps its layout space.
     */
    public static void setStatus(String statusMessage, boolean faceDetected) {
        // Needs onCreateView to have run first, since fingerButton and statusText are read
        // directly.
        if (faceDetected) {
            fingerButton.setVisibility(View.VISIBLE);
        } else {
            fingerButton.setVisibility(View.INVISIBLE);
        }

        statusText.setText(statusMessage);
    }

    /**
     * The message is stored under the "msg" argument key, which survives fragment re-creation.
     */
    public static FaceScanFragment newInstance(String message) {
        FaceScanFragment faceScanFragment = new FaceScanFragment();
        Bundle data = new Bundle();
        data.putString("msg", message);
        faceScanFragment.setArguments(data);
        return faceScanFragment;
    }

    /**
     * Handles one press of the finger button: ACTION_DOWN starts timing and animation, and
     * ACTION_UP judges the hold. unlockHandler carries the delayed exit posted during the press,
     * so ACTION_UP can cancel it.
     */
    class TouchHandler implements View.OnTouchListener {
        final Handler unlockHandler = new Handler();

        /**
         * Restores the idle hint one second after a denial.
         */
        class ResetHintTask implements Runnable {
            @Override
            public void run() {
                hintText.setTextColor(Color.WHITE);
                hintText.setText("Place your finger to unlock");
            }
        }

        class ScanAnimationListener implements Animation.AnimationListener {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            /**
             * Fires when the 1000 ms fade first repeats, about one second into a press, and only
             * if lockPin is at least 1. Clearing the icon animation stops further repeats. The
             * posted task restarts LockerService and finishes the activity if the finger is still
             * down 5000 ms later; ACTION_UP removes the task first.
             */
            @Override
            public void onAnimationRepeat(Animation animation) {
                try {
                    lockIcon.clearAnimation();
                    unlockHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            getActivity().startService(new Intent(getActivity(), LockerService.class));
                            getActivity().finish();

                        }
                    }, 5000);
                } catch (Exception e) {
                    e.toString();
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN:
                    // The 30000 here must match the constant in ScanTimer.onTick, which derives
                    // the seconds held from it.
                    scanTimer = new ScanTimer(30000, 1000);
                    scanTimer.start();
                    scanBar.setVisibility(View.VISIBLE);
                    scanBar.startAnimation(scanAnimation);
                    touchCount = 0;
                    hintText.setText("Scanning....");
                    fingerButton.setBackgroundResource(R.drawable.finger_new);
                    fadeAnimation = new AlphaAnimation(1, 0);
                    fadeAnimation.setDuration(1000);
                    fadeAnimation.setFillAfter(true);
                    fadeAnimation.setRepeatCount(lockPin);
                    hintText.setTextColor(Color.WHITE);
                    lockIcon.setAlpha(1000);
                    lockIcon.startAnimation(fadeAnimation);
                    fadeAnimation.setAnimationListener(new ScanAnimationListener());
                    break;

                case MotionEvent.ACTION_UP:
                    // Cancelling stops onTick, so elapsedSeconds keeps the last whole second
                    // reached during this press.
                    scanTimer.cancel();
                    // Drops the delayed exit that ScanAnimationListener may have posted.
                    unlockHandler.removeCallbacksAndMessages(null);

                    // The match must be exact: with lockPin 3, a release after 3.4 s holds
                    // elapsedSeconds 3 and unlocks, while one after 4.2 s holds 4 and is denied.
                    if (elapsedSeconds == lockPin) {
                        if (soundOn == 1) {
                            SoundPlayer.playUnlockSound(FaceScanFragment.this.getActivity());
                        }
                        unlockApp();

                    } else {
                        scanBar.setVisibility(View.GONE);
                        scanBar.clearAnimation();
                        fingerButton.setBackgroundResource(R.drawable.finger_new);
                        lockIcon.clearAnimation();
                        if (soundOn == 1) {
                            // A new player is created for each denial and releases itself when done.
                            player = MediaPlayer.create(getActivity().getApplicationContext(), R.raw.denied);
                            player.start();
                            player.setOnCompletionListener(new SoundPlayer.CompletionReleaser());
                        }
                        hintText.setText("Access isDenied");
                        hintText.setTextColor(Color.RED);

                        new Handler().postDelayed(new ResetHintTask(), 1000);
                    }
                    try {
                        lockIcon.clearAnimation();
                    } catch (Exception e) {
                        e.toString();
                    }
                    break;
                default:
                    break;
            }
            // Returning false lets the button go on handling the touch itself, such as its pressed
            // state.
            return false;
        }

    }


    /**
     * Counts up to 30 seconds of holding in 1-second ticks; onFinish does nothing, so past the end
     * elapsedSeconds stops changing.
     */
    public class ScanTimer extends CountDownTimer {
        public ScanTimer(long duration, long interval) {
            super(duration, interval);
        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onTick(long tick) {
            // Converts the time remaining into whole seconds held. For example, a tick of 27000 ms
            // left gives (30000 - 27000) / 1000 = 3.
            elapsedSeconds = (30000 - tick) / 1000;
            // Integer division truncates, so 26500 ms left also gives 3. The bar is green for the
            // whole second in which a release would unlock.
            if (elapsedSeconds == lockPin) {
                scanBar.setBackgroundResource(R.drawable.scan_green_new);
            }
            else {
                scanBar.setBackgroundResource(R.drawable.scan_new);
            }

        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // LockerService stays stopped while the lock view is up; unlockApp and the delayed exit
        // start it again.
        getActivity().stopService(new Intent(getActivity(), LockerService.class));

        View view = inflater.inflate(R.layout.firstfrag, container, false);
        previewContainer = (FrameLayout)view.findViewById(R.id.camera_preview);
        photoView = (ImageView)view.findViewById(R.id.Image_Photo);
        resultLayout = (RelativeLayout)view.findViewById(R.id.result);
        resultLayout.bringToFront();
        statusText = (TextView)view.findViewById(R.id.chk_face_status);
        imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));


        imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.dark_back9)
                .showImageForEmptyUri(R.drawable.dark_back9)
                .showImageOnFail(R.drawable.dark_back9)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.ARGB_8888).build();
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenHeight = metrics.heightPixels;

        backgroundImg = prefs.getInt("BACKGROUND_IMG", 1);
        backgroundImgPath = prefs.getString("BACKGROUND_IMG_PATH", "");
        passwordOn = prefs.getInt("PASSWORD_ON", 0);
        // LOCK_PIN_CODE is a string holding the number of seconds to hold. Integer.parseInt throws
        // NumberFormatException if the stored value is not a whole number, and the default "3"
        // gives a three-second hold.
        pinText = prefs.getString("LOCK_PIN_CODE", "3");
        lockPin = Integer.parseInt(pinText);
        defaultPin = prefs.getString("DEFAULT_PIN_CODE", "5599");
        soundOn = prefs.getInt("SOUND_ON", 1);
        vibrationOn = prefs.getInt("VIBRATION_ON", 1);
        vibrator = (Vibrator)getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        mainLayout = (RelativeLayout)view.findViewById(R.id.main_layout);
        mainLayout.setVisibility(View.VISIBLE);

        fingerButton = (Button)view.findViewById(R.id.fingerButton1);
        // The button stays hidden until setStatus reports a face, and is a third of the screen
        // tall, e.g. 640 px on a 1920 px display.
        fingerButton.setVisibility(View.GONE);
        fingerButton.setHeight(screenHeight/3);



        scanBar = (LinearLayout) view.findViewById(R.id.scanningbar);
        hintText = (TextView)view.findViewById(R.id.textView1);

        lockIcon = (ImageView)view.findViewById(R.id.lock1);

        // The bar slides down a third of the screen less a twentieth and back, e.g. 640 - 96 = 544
        // px on a 1920 px screen, looping forever in reverse mode.
        scanAnimation = new TranslateAnimation(0, 0, 0,screenHeight/3-screenHeight/20);
        scanAnimation.setDuration(1000);
        scanAnimation.setFillAfter(true);
        scanAnimation.setRepeatCount(Animation.INFINITE);
        scanAnimation.setRepeatMode(Animation.REVERSE);
        scanBar.setAnimation(scanAnimation);


        fingerButton.setOnTouchListener(new TouchHandler());

        dialogBlocker = new DialogBlocker();

        return view;
    }



    /**
     * Vibrates for 100 ms if enabled, keeps the launching intent's "sv" extra in lockSource,
     * restarts LockerService and finishes the hosting activity.
     */
    public void unlockApp() {
        if (vibrationOn == 1) {
            vibrator.vibrate(100);
        }
        lockSource = getActivity().getIntent().getStringExtra("sv");
        getActivity().startService(new Intent(getActivity(), LockerService.class));
        getActivity().finish();
    }




    /**
     * Stops the icon and scan animations; the catch covers static views that were never set.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try{
            lockIcon.clearAnimation();
            scanAnimation.cancel();
        } catch (Exception e) {
            e.toString();
        }

        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // The camera is opened on resume and released in onPause(), so other apps can get it while
            // this screen is in the background.
            CameraHolder.getInstance().attach(getActivity());
            // The null check skips the preview when attach could not open a camera, in which case
            // attach has already called finish.
            if(CameraHolder.getInstance().getCamera() != null) {
                // A 90-degree rotation suits the preview to a portrait screen.
                CameraHolder.getInstance().getCamera().setDisplayOrientation(90);

                cameraPreview = new CameraPreview(getActivity(),
                        CameraHolder.getInstance().getCamera());
                previewContainer.addView(cameraPreview);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        // The camera is released and the preview dropped here, so the next onResume reopens the
        // camera and builds a new preview around it.
        CameraHolder.getInstance().release();
        previewContainer.removeView(cameraPreview);
        cameraPreview = null;

        dialogBlocker.dismissDialog();

        try{
            lockIcon.clearAnimation();
            scanAnimation.cancel();
        } catch (Exception e) {
            e.toString();
        }
        super.onPause();
    }
}
