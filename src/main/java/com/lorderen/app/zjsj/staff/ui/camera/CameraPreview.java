/*
 * Shows a live camera preview on a SurfaceView, and the surface lifecycle drives the preview.
 * surfaceCreated sets a flag and starts the preview, surfaceChanged restarts it, and
 * surfaceDestroyed clears the flag and stops it. setCamera may come before or after the surface
 * exists, and startPreview runs only when both a camera and a surface are present, so whichever
 * arrives second starts it. onMeasure sizes the view from the camera's current preview size, and
 * clicks trigger a rate-limited autofocus.
 */
package com.lorderen.app.zjsj.staff.ui.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.io.IOException;
import java.util.List;

/**
 * Surface that shows the live preview of the camera handed to setCamera. The camera is opened and
 * released by CameraActivity; this view only attaches it to its surface, starts the preview when
 * the surface is there and stops it when the surface goes away. A click on the view asks the
 * camera to focus again.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private static final String TAG = "CameraPreview";

    private SurfaceHolder mHolder;
    private Camera mCamera;
    /**
     * True between surfaceCreated and surfaceDestroyed; the preview can only run in that window.
     */
    private boolean isSurfaceCreated = false;
    /**
     * Time of the last focus asked by a click. The light sensor clicks the view on every reading,
     * so focus is asked at most once per FOCUS_INTERVAL ms. A time is used rather than a pending
     * flag because CameraActivity's own autoFocus replaces this view's callback.
     */
    private long lastFocusTime = 0;
    private static final long FOCUS_INTERVAL = 2000;

    /**
     * Filled from the camera parameters by setCamera (null after setCamera(null)). CameraActivity
     * reads both right after setCamera to choose the preview and picture size.
     */
    List<Camera.Size> mSupportedPreviewSizes;
    List<Camera.Size> mSupportedPictureSizes;

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The holder is kept so that every start hands the same surface to the camera. Registering
        // this view as the callback is what makes the surface lifecycle methods below run.
        mHolder = getHolder();
        mHolder.addCallback(this);
        // 点击预览时重新对焦（光线变化时 CameraActivity 也会点击预览）
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoFocus();
            }
        });
    }

    /**
     * Attaches the camera, or detaches it with null. Detaching does not stop or release the old
     * camera; the caller does that right after.
     */
    public void setCamera(Camera camera) {
        mCamera = camera;
        // Reset so the first click on a new camera focuses at once, instead of waiting out an
        // interval counted from the old camera.
        lastFocusTime = 0;
        // Null clears the size lists, so CameraActivity never reads the sizes of a camera that is
        // gone. No preview is stopped here.
        if (mCamera == null) {
            mSupportedPreviewSizes = null;
            mSupportedPictureSizes = null;
            return;
        }
        // getParameters can throw on a camera that is released or busy. The size lists then become
        // null, and the caller has to handle that.
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            mSupportedPreviewSizes = parameters.getSupportedPreviewSizes();
            mSupportedPictureSizes = parameters.getSupportedPictureSizes();
        } catch (Exception e) {
            e.printStackTrace();
            mSupportedPreviewSizes = null;
            mSupportedPictureSizes = null;
        }
        // The preview size that onMeasure reads may have changed, so the view is measured again.
        requestLayout();
        // The surface may already exist (camera reopened in onResume); then the preview starts now,
        // otherwise surfaceCreated starts it.
        if (isSurfaceCreated) {
            startPreview();
        }
    }

    private void startPreview() {
        // Needs both a camera and a live surface. Either order of setCamera and surfaceCreated
        // ends up here with both present.
        if (mCamera == null || !isSurfaceCreated) {
            return;
        }
        try {
            // The surface is attached again on every start, so a restart after surfaceChanged
            // draws on the current surface.
            mCamera.setPreviewDisplay(mHolder);
            mCamera.startPreview();
        } catch (IOException e) {
            Log.e(TAG, "startPreview : " + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopPreview() {
        // There is no surface check here: the stop is tried even after the surface is gone, and
        // any error is swallowed.
        if (mCamera == null) {
            return;
        }
        try {
            mCamera.stopPreview();
        } catch (Exception e) {
            // 预览未开启时忽略
        }
    }

    private void autoFocus() {
        long now = System.currentTimeMillis();
        // Example: with a camera set, clicks at t and t+1500 ms ask for focus once, and a click at
        // t+2000 ms asks again. lastFocusTime moves forward only when focus is actually requested.
        if (mCamera == null || now - lastFocusTime < FOCUS_INTERVAL) {
            return;
        }
        try {
            List<String> focusModes = mCamera.getParameters().getSupportedFocusModes();
            // A camera without auto focus mode is left alone and lastFocusTime stays unchanged, so
            // every later click checks again.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                lastFocusTime = now;
                mCamera.autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success, Camera camera) {
                        // The result is only logged. A failed focus is not retried until a click
                        // after the interval.
                        Log.i(TAG, "onAutoFocus : " + success);
                    }
                });
            }
        } catch (Exception e) {
            // e.g. the preview is not running (camera released or taking a picture)
            e.printStackTrace();
        }
    }

    /**
     * Keeps the width given by the parent and sets the height from the preview size in use, so
     * the picture is not stretched. In portrait the long side of the preview runs vertically: a
     * 1920x1080 preview on a 1080 px wide view gives 1920 px.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize gives the spec size for an exact spec and the suggested minimum for an
        // at-most spec when it fits. The width can therefore be 0, and the ratio step below then
        // does nothing.
        int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        Camera.Size previewSize = null;
        if (mCamera != null) {
            try {
                previewSize = mCamera.getParameters().getPreviewSize();
            } catch (Exception e) {
                previewSize = null;
            }
        }
        // If the preview is missing or zero-sized, or the width is 0, the resolved sizes are kept
        // as they are.
        if (previewSize != null && previewSize.width > 0 && previewSize.height > 0 && width > 0) {
            int longSide = Math.max(previewSize.width, previewSize.height);
            int shortSide = Math.min(previewSize.width, previewSize.height);
            // A view at least as tall as it is wide counts as portrait. Landscape example: a
            // 1920x1080 preview on a 1920 px wide view gives 1920*1080/1920 = 1080 px.
            if (height >= width) {
                height = width * longSide / shortSide;
            } else {
                height = width * shortSide / longSide;
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Set before startPreview, which checks it.
        isSurfaceCreated = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // There is nothing to restart without a surface.
        if (holder.getSurface() == null) {
            return;
        }
        // The preview must be stopped before the surface it draws on is changed, then restarted.
        stopPreview();
        startPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared first, so a setCamera that arrives later does not try to start a preview on a
        // destroyed surface.
        isSurfaceCreated = false;
        stopPreview();
    }
}
