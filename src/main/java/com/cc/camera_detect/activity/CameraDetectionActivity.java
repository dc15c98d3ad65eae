/*
 * Shows a live preview from the first back-facing camera on a SurfaceView. The surface callbacks
 * and the activity's onResume and onPause both open or release the camera. openCamera goes ahead
 * only when a surface exists, no camera is held and CAMERA permission is granted. So, of
 * surfaceCreated and onResume, whichever runs once all three hold starts the preview. init
 * registers this activity as the surface callback and then asks for permissions through
 * MainActivity.hasPermission. After a grant, the preview starts on a later onResume or
 * surfaceCreated.
 */
package com.cc.camera_detect.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.cc.camera_detect.R;

import java.io.IOException;

/**
 * 摄像头红点检测：通过相机预览查找红外灯的红点
 */
public class CameraDetectionActivity extends BaseActivity implements SurfaceHolder.Callback {
    private static final String TAG = "CameraDetection";
    private SurfaceHolder surfaceHolder;
    /**
     * Non-null only while a preview is held. It has package visibility, and MenuTest reads it
     * directly.
     */
    Camera camera;

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, CameraDetectionActivity.class));
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_camera_detection;
    }

    @Override
    protected void init() {
        SurfaceView surfaceView = findViewById(R.id.surface_view);
        surfaceView.getHolder().addCallback(this);
        MainActivity.hasPermission(this);
    }

    /**
     * Starts the preview once the surface exists and the camera permission is granted.
     */
    private void openCamera() {
        // Both onResume and surfaceCreated call this, so the camera != null check keeps a second
        // call from opening the camera again while it is held.
        if (camera != null || surfaceHolder == null
                || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            camera = Camera.open();
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "openCamera", e);
            // Camera.open throws a RuntimeException when the camera is busy or unavailable.
            // Releasing here frees a half-opened camera and nulls the field, so a later call can
            // retry.
            releaseCamera();
        }
    }

    /**
     * Stops the preview before releasing, then nulls the field so openCamera's guard lets a later
     * open through. With no camera held, it does nothing.
     */
    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        openCamera();
    }

    /**
     * Size changes leave the running preview as it is.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The holder is cleared first, so an onResume after the surface is gone finds no surface
        // and does not preview onto it.
        surfaceHolder = null;
        releaseCamera();
    }

    @Override
    protected void onResume() {
        super.onResume();
        openCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        releaseCamera();
    }

    @Override
    public void onClick(View v) {
    }
}
