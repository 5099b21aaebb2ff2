// Stand-in for BGAQRCode's QRCodeView (BGAQRCode is served only in a version that lacks members the
// app uses): a camera preview with a scan box. The camera is android.hardware.Camera: startCamera
// opens the default back camera (an open error goes to Delegate.onScanQRCodeOpenCameraError), the
// preview runs once the preview surface exists, and while spotting each preview frame is decoded by
// the subclass (ZXingView: zxing). Decoding runs on a worker thread; results reach the delegate on
// the main thread. A dark frame average is reported through onCameraAmbientBrightnessChanged.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

public abstract class QRCodeView extends FrameLayout implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final String TAG = "QRCodeView";
    /** Average luma (0-255) under which the scene counts as dark. */
    private static final int DARK_LUMA = 60;

    public interface Delegate {
        /** The decoded text; null when a picture given to decodeQRCode holds no readable code. */
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    protected final SurfaceView surfaceView;
    protected final ScanBoxView scanBoxView;
    protected Delegate delegate;
    protected Camera camera;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean surfaceReady;
    private boolean previewing;
    private volatile boolean spotting;
    private volatile boolean decoding;
    private boolean dark;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        scanBoxView = new ScanBoxView(context);
        scanBoxView.setVisibility(View.GONE);
        addView(scanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return scanBoxView;
    }

    public Camera getCamera() {
        return camera;
    }

    /** Opens the back camera and starts its preview (no decoding yet, see startSpotAndShowRect). */
    public void startCamera() {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            Log.e(TAG, "open camera failed", e);
            camera = null;
        }
        if (camera == null) {
            if (delegate != null) {
                delegate.onScanQRCodeOpenCameraError();
            }
            return;
        }
        try {
            camera.setDisplayOrientation(90);
        } catch (RuntimeException e) {
            Log.w(TAG, "setDisplayOrientation failed", e);
        }
        if (spotting) {
            camera.setPreviewCallback(this);
        }
        startPreview();
    }

    /** Stops spotting, hides the scan box and releases the camera. */
    public void stopCamera() {
        stopSpotAndHiddenRect();
        if (camera != null) {
            try {
                camera.setPreviewCallback(null);
                if (previewing) {
                    camera.stopPreview();
                }
                camera.release();
            } catch (RuntimeException e) {
                Log.w(TAG, "release camera failed", e);
            }
            camera = null;
            previewing = false;
        }
    }

    private void stopSpot() {
        spotting = false;
        if (camera != null) {
            camera.setPreviewCallback(null);
        }
    }

    /** Shows the scan box and starts decoding the preview frames. */
    public void startSpotAndShowRect() {
        spotting = true;
        if (camera != null) {
            camera.setPreviewCallback(this);
        }
        scanBoxView.setVisibility(View.VISIBLE);
    }

    public void stopSpotAndHiddenRect() {
        stopSpot();
        scanBoxView.setVisibility(View.GONE);
    }

    public void openFlashlight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void closeFlashlight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    }

    private void setFlashMode(String mode) {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            Log.w(TAG, "flash mode " + mode + " not set", e);
        }
    }

    /**
     * Decodes the picture file on a worker thread and reports the text (null if none was found) to
     * the delegate on the main thread.
     */
    public void decodeQRCode(final String picturePath) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = null;
                try {
                    Bitmap bitmap = loadBitmap(picturePath);
                    if (bitmap != null) {
                        result = processBitmapData(bitmap);
                    }
                } catch (Exception e) {
                    Log.w(TAG, "decode " + picturePath + " failed", e);
                }
                postResult(result);
            }
        }, "qrcode-decode").start();
    }

    /** Decodes the bitmap on a worker thread, reporting like decodeQRCode(String). */
    public void decodeQRCode(final Bitmap bitmap) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = null;
                try {
                    result = processBitmapData(bitmap);
                } catch (Exception e) {
                    Log.w(TAG, "decode bitmap failed", e);
                }
                postResult(result);
            }
        }, "qrcode-decode").start();
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    /** Decodes a preview frame (NV21: the luma plane first); null if none was found. */
    protected abstract String processData(byte[] data, int width, int height);

    protected abstract String processBitmapData(Bitmap bitmap);

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        if (!spotting || data == null || camera == null) {
            return;
        }
        final Camera.Size size;
        try {
            size = camera.getParameters().getPreviewSize();
        } catch (RuntimeException e) {
            return;
        }
        if (size == null || size.width <= 0 || size.height <= 0 || data.length < size.width * size.height) {
            return;
        }
        checkBrightness(data, size.width, size.height);
        if (decoding) {
            return;
        }
        decoding = true;
        final int width = size.width;
        final int height = size.height;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = null;
                try {
                    result = processData(data, width, height);
                } catch (Exception e) {
                    Log.w(TAG, "decode frame failed", e);
                }
                final String text = result;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        decoding = false;
                        if (text != null && spotting) {
                            stopSpot();
                            if (delegate != null) {
                                delegate.onScanQRCodeSuccess(text);
                            }
                        }
                    }
                });
            }
        }, "qrcode-decode").start();
    }

    private void checkBrightness(byte[] data, int width, int height) {
        long sum = 0;
        int count = 0;
        int pixels = width * height;
        for (int i = 0; i < pixels; i += 16) {
            sum += data[i] & 0xff;
            count++;
        }
        boolean isDark = count > 0 && sum / count < DARK_LUMA;
        if (isDark != dark) {
            dark = isDark;
            if (delegate != null) {
                delegate.onCameraAmbientBrightnessChanged(isDark);
            }
        }
    }

    private void postResult(final String result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (delegate != null) {
                    delegate.onScanQRCodeSuccess(result);
                }
            }
        });
    }

    /** Reads the file, scaled down so that its longer side stays within 2048 px. */
    private static Bitmap loadBitmap(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > 2048) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    private void startPreview() {
        if (camera == null || !surfaceReady || previewing) {
            return;
        }
        try {
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
            previewing = true;
        } catch (Exception e) {
            Log.e(TAG, "start preview failed", e);
            if (delegate != null) {
                delegate.onScanQRCodeOpenCameraError();
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        if (camera != null && previewing) {
            try {
                camera.stopPreview();
            } catch (RuntimeException e) {
                Log.w(TAG, "stop preview failed", e);
            }
        }
        previewing = false;
    }
}
