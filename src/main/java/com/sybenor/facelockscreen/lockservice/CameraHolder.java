/*
 * Keeps one shared camera for the lock screen. attach stores the activity, picks a camera id from
 * the back-camera preference and the device's camera list, and opens that camera; if opening
 * fails, it finishes the activity. Callers read the open camera with getCamera and call release
 * when leaving the screen. The camera, cameraId and activity all live in the single lazily made
 * instance.
 */
package com.sybenor.facelockscreen.lockservice;

import android.app.Activity;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.preference.PreferenceManager;

import com.sybenor.facelockscreen.R;

public class CameraHolder {
    private static CameraHolder instance = null;
    private Camera camera = null;
    private int cameraId;
    private Activity activity = null;

    private CameraHolder() {
    }

    public static CameraHolder getInstance() {
        if (instance == null) {
            instance = new CameraHolder();
        }
        return instance;
    }

    /**
     * With the back-camera preference off, the loop keeps the last front-facing index, so cameras
     * [back, front] give id 1; with no front camera, id 0 is used.
     */
    private void selectCamera() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.activity);
        boolean bkCameraPref = prefs.getBoolean(activity.getResources().getString(R.string.prefs_use_back_camera), false);

        if (bkCameraPref) {
            cameraId = 0;
        } else {
            boolean hasFrontCamera = false;
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                CameraInfo ci = new CameraInfo();
                Camera.getCameraInfo(i, ci);

                if (ci.facing == CameraInfo.CAMERA_FACING_FRONT) {
                    cameraId = i;
                    hasFrontCamera = true;
                }
            }
            if (!hasFrontCamera) {
                cameraId = 0;
            }
        }
    }

    public void attach(Activity activity) {

        this.activity = activity;
        selectCamera();
        camera = this.openCamera();

        // A null camera means opening failed, and the screen is closed.
        if (camera == null) {
            this.activity.finish();
        }

    }

    public Camera openCamera() {
        Camera cam = null;
        try{
            cam = Camera.open(cameraId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cam;
    }


    public void release() {

        if (camera != null) {
            camera.release();
            camera = null;
        }

    }

    public Camera getCamera() {
        return camera;
    }

}
