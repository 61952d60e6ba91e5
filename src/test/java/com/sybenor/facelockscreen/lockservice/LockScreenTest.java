package com.sybenor.facelockscreen.lockservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sybenor.facelockscreen.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

/** J6: the lock screen's camera, face status and hold-to-unlock; J7's sound and vibration flags. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Integer> sounds = new ArrayList<>();

    @Before
    public void setUp() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> player.setOnPreparedListener(
                p -> sounds.add(shadow.getSourceResId())));
    }

    @After
    public void tearDown() {
        CameraHolder.getInstance().release();
    }

    private MainFragmentActivity openLockScreen() {
        return Robolectric.setupActivity(MainFragmentActivity.class);
    }

    /** Creates the preview's surface, as the system would once the view is shown. */
    private CameraPreview showPreview(MainFragmentActivity activity) {
        CameraPreview preview = (CameraPreview) ((FrameLayout) activity.findViewById(R.id.camera_preview)).getChildAt(0);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        return preview;
    }

    private void hold(MainFragmentActivity activity, long secondsLeft) {
        View finger = activity.findViewById(R.id.fingerButton1);
        finger.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Long enough for the lock icon's fade to repeat once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        shadowOf(FaceScanFragment.scanTimer).invokeTick(secondsLeft * 1000);
        finger.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void faceShowsFingerButtonAndExactHoldUnlocks() {
        MainFragmentActivity activity = openLockScreen();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        View finger = activity.findViewById(R.id.fingerButton1);
        assertEquals(View.GONE, finger.getVisibility());

        Camera camera = CameraHolder.getInstance().getCamera();
        CameraPreview preview = showPreview(activity);
        assertTrue(shadowOf(camera).isPreviewing());
        preview.onFaceDetection(new Camera.Face[0], camera);
        assertEquals(View.INVISIBLE, finger.getVisibility());
        preview.onFaceDetection(new Camera.Face[] {new Camera.Face()}, camera);
        assertEquals(View.VISIBLE, finger.getVisibility());
        assertEquals("Face Detected", ((TextView) activity.findViewById(R.id.chk_face_status)).getText().toString());

        // Released after 2 of the 3 seconds: denied.
        hold(activity, 28);
        TextView hint = activity.findViewById(R.id.textView1);
        assertEquals("Access isDenied", hint.getText().toString());
        assertEquals(Color.RED, hint.getCurrentTextColor());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(Color.WHITE, hint.getCurrentTextColor());
        assertFalse(activity.isFinishing());

        hold(activity, 27);
        assertTrue(activity.isFinishing());
        assertEquals(LockerService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(shadowOf(app.getSystemService(android.os.Vibrator.class)).isVibrating());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(R.raw.denied, R.raw.unlock_sound), sounds);
    }

    @Test
    public void backCameraPreferenceOpensCameraZero() {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.prefs_use_back_camera), true).commit();
        openLockScreen();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
    }

    @Test
    public void unlockObeysSoundAndVibrationOff() {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putInt("SOUND_ON", 0).putInt("VIBRATION_ON", 0).commit();
        MainFragmentActivity activity = openLockScreen();
        showPreview(activity).onFaceDetection(new Camera.Face[] {new Camera.Face()}, null);
        hold(activity, 27);
        assertTrue(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sounds.isEmpty());
        assertFalse(shadowOf(app.getSystemService(android.os.Vibrator.class)).isVibrating());
    }
}
