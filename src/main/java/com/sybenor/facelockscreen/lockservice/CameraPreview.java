package com.sybenor.facelockscreen.lockservice;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Shows the camera's preview and reports through FaceScanFragment.setStatus whether it sees a
 * face.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback,
        Camera.FaceDetectionListener {
    private final Camera camera;

    public CameraPreview(Context context, Camera camera) {
        super(context);
        this.camera = camera;
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            camera.setFaceDetectionListener(this);
            camera.startFaceDetection();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // CameraHolder may already have released the camera, which then throws here.
        try {
            camera.stopPreview();
        } catch (Exception e) {
            e.toString();
        }
    }

    @Override
    public void onFaceDetection(Camera.Face[] faces, Camera c) {
        if (faces.length > 0) {
            FaceScanFragment.setStatus("Face Detected", true);
        } else {
            FaceScanFragment.setStatus("No Face Detected", false);
        }
    }
}
