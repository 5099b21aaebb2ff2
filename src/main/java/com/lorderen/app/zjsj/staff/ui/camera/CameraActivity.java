/*
 * Runs a full-screen back-camera capture screen that stamps each photo with a date, time and
 * address watermark and returns the saved JPEG path to the caller. Once the permission request in
 * initView succeeds, onResume opens the camera through initCamera. initCamera sets the display
 * orientation and calls setUpCurrentPreviewSize to pick preview and picture sizes of matching
 * shape; onResume then starts the preview and schedules an autofocus message through the
 * main-thread handler. Pressing the use button calls takePhoto, and picturecallback rotates the
 * JPEG and draws it with the watermark view in drawWatermark. It then writes the file to the cache
 * directory and sends REQUEST_USE, whose handler sets the result and finishes. onPause releases
 * the camera, timers, light sensor and location updates, and onResume rebuilds them; the flash
 * mode is shared through the FLASH_LIGHT_SETTING preference.
 */
package com.lorderen.app.zjsj.staff.ui.camera;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.viewbinding.ViewBinding;

import com.lorderen.app.zjsj.staff.R;
import com.lorderen.app.zjsj.staff.base.activity.BaseMVCActivity;
import com.lorderen.app.zjsj.staff.databinding.ActivityCameraBinding;
import com.lorderen.app.zjsj.staff.utils.DateTimeUtils;
import com.lorderen.app.zjsj.staff.utils.ImageUtil;
import com.lorderen.app.zjsj.staff.utils.LocationUtils;
import com.lorderen.app.zjsj.staff.utils.ViewUtil;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.CloseUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SPUtils;
import com.hjq.bar.TitleBar;
import com.kongzue.dialogx.interfaces.BaseDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class CameraActivity extends BaseMVCActivity implements View.OnClickListener {
    private static final String TAG = "CameraActivity";
    /**
     * Set only by the permission result; until then onResume restarts the clock but opens no
     * camera.
     */
    private boolean isGranted = false;
    /**
     * The layout's preview surface; initCamera hands it the open camera and reads its supported
     * size lists from it.
     */
    private CameraPreview mPreview;
    private Camera mCamera;//相机
    /**
     * Index of the last back-facing camera found in initCamera, used for the display orientation
     * and to rotate saved photos.
     */
    private int defaultCameraId;//后置摄像头id
    private Camera.Size currentPictureSize = null;//设置当前使用PictureSize
    private Camera.Size currentPreviewSize = null;//设置当前使用PreviewSize
    private List<Camera.Size> mSupporttedPreviewSize = null;//保持所有支持的PreviewSize
    private List<Camera.Size> mSupporttedPictureSize = null;//保持所有支持的PictureSize
    /**
     * Fires the delayed first autofocus; set to null when cancelled because a cancelled Timer
     * cannot schedule again.
     */
    private Timer previewTimer = null;
    /**
     * Drives the watermark clock; nulled on cancel for the same reason, so initData can make a new
     * one.
     */
    private Timer timer = null;
    private static final int REQUEST_AUTO_FOCUS = 1;//对焦
    private static final int REQUEST_USE = 2;//使用照片
    /**
     * Cleared by autoFocusCb, by onPause and on focus errors, so that a later focus request is not
     * skipped.
     */
    private boolean isFocusing = false;//是否正在聚焦
    /**
     * When true, a capture follows the next finished or skipped focus; both paths clear it after
     * calling takePhoto.
     */
    private boolean shouldTakePhoto = false;
    private ActivityCameraBinding layout;
    /**
     * JPEG quality from 0 to 100, used both as the camera's jpeg-quality parameter and when
     * compressing the watermarked file.
     */
    private static final int IMAGE_QUALITY = 80;
    /**
     * The rotated photo from the last capture; drawWatermark reads it and onDestroy recycles it.
     */
    private Bitmap bitmap;
    /**
     * Path of the last written photo, sent back in the result intent under the filePath extra.
     */
    private String picturePath;

    @Override
    protected ViewBinding getViewBinding() {
        // Kept in layout because every other method reaches its views through this binding.
        layout = ActivityCameraBinding.inflate(getLayoutInflater());
        return layout;
    }

    @Override
    protected TitleBar getTitleBar() {
        return null;
    }

    @Override
    protected void initView() {
        // The status bar height is counted later when setUpCurrentPreviewSize places the
        // watermark.
        setStatusBarColor(getResources().getColor(R.color.transparent), false);
        mPreview = layout.surfaceview;
        initEvent();
        RxPermissions rxPermissions = new RxPermissions(this);
        // RxPermissions emits one boolean, true only when all four permissions are granted.
        rxPermissions
                .request(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                )
                .subscribe(granted -> {
                    if (granted) {
                        isGranted = true;
                        // The first onResume ran before the grant and returned early, so it is
                        // called again to open the camera, start the preview and look up the
                        // location.
                        if (mCamera == null) {
                            onResume();
                        }
                        // A granted permission gives no fix while location services are off, so
                        // the dialog sends the user to the settings screen.
                        if (!LocationUtils.isLocationEnabled()) {
                            showMessageDialog(getString(R.string.hint), getString(R.string.permission_location_tip), getString(R.string.i_know), new OnDialogButtonClickListener() {
                                @Override
                                public boolean onClick(BaseDialog baseDialog, View v) {
                                    //去开启位置服务
                                    LocationUtils.openGpsSettings();
                                    return false;
                                }
                            });
                        }

                    } else {
                        showMessageDialog(getString(R.string.hint), getString(R.string.permission_tip), getString(R.string.i_know), new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v) {
                                // Without these permissions the screen has no use, so the dialog's
                                // button closes the whole app.
                                AppUtils.exitApp();
                                return false;
                            }
                        });
                    }
                });
    }

    /**
     * All three buttons share onClick, which switches on the view id.
     */
    private void initEvent() {
        layout.btnCancel.setOnClickListener(this);
        layout.btnCameraUse.setOnClickListener(this);
        layout.btnCameraFlash.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Syncs the flash icon with the saved mode before the clock starts.
        setupFlashSettingLayout();
        //日期
        TimerTask date = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the main thread through runOnUiThread, since the TimerTask
                        // thread may not touch views. The slicing relies on a dash-separated date
                        // in the first ten characters and HH:mm at characters 11 to 15; dashes
                        // become dots.
                        String dateTime = DateTimeUtils.dateToString(new Date(), DateTimeUtils.EnumDateFmt.yyyyMMddHHmmss);
                        layout.tvDate.setText(dateTime.substring(0, 10).replace("-", "."));
                        layout.tvTime.setText(dateTime.substring(11, 16));
                    }
                });
            }
        };
        if (timer == null) {
            timer = new Timer();
        }
        // First run at once, then every two seconds, so the shown minute lags by at most two
        // seconds.
        timer.schedule(date, 0, 2000);
    }

    /**
     * Asks for location updates and keeps only the first one, reverse-geocoding it into the
     * address label; onResume calls this only after the permission grant.
     */
    @SuppressLint("MissingPermission")
    private void startLocation() {
        //开始定位
        LocationUtils.register(0, 0, new LocationUtils.OnLocationChangeListener() {
            @Override
            public void getLastKnownLocation(Location location) {

            }

            @Override
            public void onLocationChanged(Location location) {
                // Unregistering first makes this a one-shot lookup; a null location or address
                // leaves the label empty, so the next onResume tries again.
                LocationUtils.unregister();
                if (location != null) {
                    Address address = LocationUtils.getAddress(location.getLatitude(), location.getLongitude());
                    if (address != null) {
                        // The four address parts are joined with no separators between them.
                        layout.tvLocation.setText(address.getAdminArea() + address.getLocality() + address.getSubLocality() + address.getFeatureName());
                    }
                }
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause cancelled the watermark clock, so it is scheduled again.
        if (timer == null) {
            initData();
        }
        // Before the grant nothing else starts; the permission callback calls onResume again
        // afterwards.
        if (!isGranted) {
            return;
        }
        // Location is looked up only while the label is empty, so an address once shown is kept
        // across pauses.
        if (TextUtils.isEmpty(layout.tvLocation.getText().toString())) {
            startLocation();
        }
        // Passing true releases any camera still held before opening, so two opens never overlap.
        initCamera(true);
        if (mCamera != null) {
            try {
                mCamera.startPreview();//开启预览
            } catch (Exception e) {

            }
            // The first autofocus waits 500 ms after the preview starts; the task only posts a
            // message, so the camera is used from the handler.
            TimerTask task = new MyTimerTask();//延迟触发对焦
            if (previewTimer == null) {
                previewTimer = new Timer();
            }
            previewTimer.schedule(task, 500);
        }
        // Paired with unregisterLightSensor in onPause.
        registerLightSensor();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelled timers cannot be rescheduled, so both are nulled; onResume and initData create
        // fresh ones.
        if (previewTimer != null) {
            previewTimer.cancel();
            previewTimer = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // A focus in flight ends with the camera, so the flag is cleared, or the next focus
        // request would be skipped.
        this.isFocusing = false;
        // Releases the camera while paused; onResume opens it again.
        recycle();
        unregisterLightSensor();
        // onResume registers again while the address is still missing.
        LocationUtils.unregister();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCamera != null) {//关闭闪光灯
            try {
                Camera.Parameters parameters = mCamera.getParameters();
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                mCamera.setParameters(parameters);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // recycle does nothing when onPause has already released the camera.
        recycle();
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
            System.gc();
        }
    }

    /**
     * Opens a camera only when none is held. Camera.open returns the first back-facing camera or
     * null when there is none, and throws when it cannot connect; both cases leave mCamera null
     * and no preview. Then it attaches the camera to the preview, copies the size lists, sets the
     * display orientation and applies sizes.
     */
    private void initCamera(boolean recycle) {
        if (recycle) {
            recycle();
        }
        if (mCamera == null) {
            try {
                mCamera = Camera.open();//获取相机
                if (mCamera == null) return;
            } catch (Exception e) {
                recycle();
                return;
            }
            int cameraCount = Camera.getNumberOfCameras();
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            // With several back-facing cameras the loop keeps the last index.
            for (int i = 0; i < cameraCount; i++) {
                Camera.getCameraInfo(i, cameraInfo);
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    defaultCameraId = i;
                }
            }
            mPreview.setCamera(mCamera);
            mSupporttedPreviewSize = mPreview.mSupportedPreviewSizes;
            mSupporttedPictureSize = mPreview.mSupportedPictureSizes;
            /* 设置 CameraDisplayOrientation */
            int orientation = getCameraDisplayOrientation(activity, defaultCameraId,
                    mCamera);
            // Turns only the on-screen preview; the saved photo is rotated separately in
            // picturecallback.
            mCamera.setDisplayOrientation(orientation);
            setUpCurrentPreviewSize();
        }
    }

    /**
     * Returns the clockwise degrees the preview must turn to look upright. Back camera: sensor 90
     * with display ROTATION_90 gives (90 - 90 + 360) % 360 = 0. Front camera, mirrored: sensor 270
     * with ROTATION_0 gives (270 + 0) % 360 = 270, then (360 - 270) % 360 = 90.
     */
    private int getCameraDisplayOrientation(Activity activity, int cameraId, Camera camera) {
        int degrees = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;
        } else {
            result = (info.orientation - degrees + 360) % 360;
        }
        return result;
    }

    /**
     * Pairs each supported preview size with every picture size of the same aspect ratio. It takes
     * the first preview size that has a match and its first matching picture size, then writes
     * format, quality, flash and sizes to the camera. Last, it moves the watermark view to 44dp
     * below the preview's top edge.
     */
    public void setUpCurrentPreviewSize() {
        List<Camera.Size> listForSame = new ArrayList<>();
        Map<Camera.Size, List<Camera.Size>> ralateMap = new HashMap<>();
        if (mSupporttedPreviewSize != null) {
            for (int i = 0; i < mSupporttedPreviewSize.size(); i++) {
                Camera.Size size = mSupporttedPreviewSize.get(i);
                for (Camera.Size size1 : mSupporttedPictureSize) {
                    // Ratios are compared by cross-multiplying in integers: 1920x1080 and
                    // 4032x2268 match since 1920*2268 and 1080*4032 both give 4354560. A preview
                    // size is added once per matching picture size, so it can repeat in
                    // listForSame.
                    if (size == size1 || size.width * size1.height == size.height * size1.width) {
                        listForSame.add(size);
                        // Camera.Size compares by width and height, so the map groups entries by
                        // size value.
                        List<Camera.Size> subList = ralateMap.get(size);
                        if (subList == null) {
                            subList = new ArrayList<>();
                            ralateMap.put(size, subList);
                        }
                        subList.add(size1);

                    }
                }
            }
        }

        if (listForSame.size() == 0) {
            if (mSupporttedPreviewSize != null) {
                // With no ratio match, the middle of each list is taken, e.g. index 3 of seven
                // sizes; preview and picture may then differ in shape.
                currentPreviewSize = mSupporttedPreviewSize.get(mSupporttedPreviewSize.size() / 2);
            }
            if (mSupporttedPictureSize != null) {
                currentPictureSize = mSupporttedPictureSize.get(mSupporttedPictureSize.size() / 2);
            }
        } else {
            currentPreviewSize = listForSame.get(0);
            // Each list in ralateMap holds the picture sizes of the preview size's ratio.
            currentPictureSize = ralateMap.get(currentPreviewSize).get(0);
        }

        if (mCamera != null) {
            Camera.Parameters p = mCamera.getParameters();
            p.setPictureFormat(ImageFormat.JPEG);
            p.set("jpeg-quality", IMAGE_QUALITY);//捕获的图像质量
            // The saved flash mode is applied to the opened camera, as its icon shows it.
            String flashMode = SPUtils.getInstance().getString("FLASH_LIGHT_SETTING", Camera.Parameters.FLASH_MODE_OFF);
            if (p.getSupportedFlashModes() != null && p.getSupportedFlashModes().contains(flashMode)) {
                p.setFlashMode(flashMode);
            }
            if (currentPreviewSize != null) {
                p.setPreviewSize(currentPreviewSize.width, currentPreviewSize.height);
            }
            if (currentPictureSize != null) {
                p.setPictureSize(currentPictureSize.width, currentPictureSize.height);
            }
            try {
                // A rejected set is only logged, so the chosen sizes may not be in use; the log
                // lines below read back what the camera holds.
                mCamera.setParameters(p);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Lays the preview view out again for the newly chosen size.
            mPreview.requestLayout();
        }
        if (currentPreviewSize != null) {
            Log.i(TAG, "setUpCurrentPreviewSize : currentPreviewSize width = " +
                    currentPreviewSize.width + " , height = " + currentPreviewSize.height);
        }
        if (currentPictureSize != null) {
            Log.i(TAG, "setUpCurrentPreviewSize : currentPictureSize width = " +
                    currentPictureSize.width + " , height = " + currentPictureSize.height);
        }

        Camera.Parameters parameters = mCamera.getParameters();
        Log.i(TAG, "setUpCurrentPreviewSize : Parameters PreviewSize width ==> " + parameters.getPreviewSize().width + " , height = " + parameters.getPreviewSize().height);
        Log.i(TAG, "setUpCurrentPreviewSize : Parameters PictureSize width ==> " + parameters.getPictureSize().width + " , height = " + parameters.getPictureSize().height);
        if (currentPreviewSize != null) {
            DisplayMetrics displayMetrics = ViewUtil.getScreenSize(activity);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.viewWatermark.getLayoutParams();
            // The preview's height when scaled to screen width: w*screenWidth/h. For a 1920x1080
            // preview on a 1080 px wide screen this is 1920. With 2340 px height plus an 80 px
            // status bar, the top margin is (2420 - 1920)/2 = 250 px plus 44dp.
            int hight = currentPreviewSize.width * displayMetrics.widthPixels / currentPreviewSize.height;
            // If the scaled preview is shorter than screen plus status bar, it is centred and the
            // watermark starts 44dp below its top edge.
            if (displayMetrics.heightPixels + ViewUtil.getStatusBarHeight(activity) > hight) {
                layoutParams.topMargin = (displayMetrics.heightPixels + ViewUtil.getStatusBarHeight(activity) - hight) / 2 + ConvertUtils.dp2px(44);
            } else {
                // Otherwise the preview fills the height and the watermark sits 44dp under the
                // status bar.
                layoutParams.topMargin = ViewUtil.getStatusBarHeight(activity) + ConvertUtils.dp2px(44);
            }
            layout.viewWatermark.setLayoutParams(layoutParams);
        }
    }

    /**
     * Detaches the preview before stopping and releasing the camera, then nulls mCamera so
     * initCamera opens a new one; with no camera it does nothing, so repeated calls are fine.
     */
    private void recycle() {
        if (mCamera != null) {
            mPreview.setCamera(null);
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                onBackPressed();
                break;
            case R.id.btn_camera_use:
                // takePhoto disables this button until the capture fails or the screen finishes.
                takePhoto();
                break;
            case R.id.btn_camera_flash:
                onFlashSettingLayoutClicked();
                break;
        }
    }

    /**
     * Listens to the light sensor when the device has one; errors are dropped so the screen works
     * without it.
     */
    public void registerLightSensor() {
        try {
            SensorManager sm = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            Sensor lightSensor = sm.getDefaultSensor(Sensor.TYPE_LIGHT);
            if (lightSensor != null) {
                sm.registerListener(sensorEventListener, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        } catch (Exception e) {

        }
    }

    public void unregisterLightSensor() {
        try {
            SensorManager sm = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            sm.unregisterListener(sensorEventListener);
        } catch (Exception e) {

        }
    }

    // 光线变化时点击预览
    private SensorEventListener sensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {

            if (event.sensor.getType() == Sensor.TYPE_LIGHT) {
                // Each light reading simulates a tap on the preview view, so its click handling
                // runs whenever the ambient light changes.
                mPreview.performClick();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    /**
     * Created as a field on the main thread, so messages from the timer and capture callbacks are
     * handled there. REQUEST_USE returns picturePath with RESULT_OK and closes the screen;
     * REQUEST_AUTO_FOCUS starts autofocus when that mode is supported.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (REQUEST_USE == msg.what) {
                Intent intent = new Intent();
                intent.putExtra("filePath", picturePath);
                setResult(RESULT_OK, intent);
                finish();
                return;
            }
            if (REQUEST_AUTO_FOCUS == msg.what) {
                if (mCamera == null) {
                    return;
                }
                try {
                    List<String> supportedAutoFocus = mCamera.getParameters().getSupportedFocusModes();
                    if (supportedAutoFocus != null && supportedAutoFocus.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                        // The flag stops a second autoFocus call while one is pending; autoFocusCb
                        // clears it.
                        if (!isFocusing) {
                            isFocusing = true;
                            mCamera.autoFocus(autoFocusCb);
                        }
                        // With autofocus supported, any pending capture waits for autoFocusCb
                        // instead of running here.
                        return;
                    }
                } catch (RuntimeException e) {
                    isFocusing = false;
                    e.printStackTrace();
                } catch (Exception e) {
                    isFocusing = false;
                    e.printStackTrace();
                }
                // 不支持自动聚焦或聚焦出错时，直接拍照
                if (shouldTakePhoto) {
                    // Reached when autofocus is unsupported or failed; shouldTakePhoto is cleared
                    // after the capture so it fires once.
                    isFocusing = false;
                    takePhoto();
                    shouldTakePhoto = false;
                }
            }
        }
    };

    /**
     * Runs on the Timer's thread and only posts REQUEST_AUTO_FOCUS, so the camera is used from the
     * handler on the main thread.
     */
    private class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            Message message = Message.obtain(handler, REQUEST_AUTO_FOCUS);
            handler.sendMessage(message);
        }
    }

    private Camera.AutoFocusCallback autoFocusCb = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            // Runs whether or not focus succeeded, so a pending capture goes ahead either way.
            isFocusing = false;
            if (shouldTakePhoto) {
                takePhoto();
                shouldTakePhoto = false;
            }
        }
    };

    private Camera.ShutterCallback shuttercallback = new Camera.ShutterCallback() {
        @Override
        public void onShutter() {

        }
    };

    private Camera.PictureCallback rawcallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {

        }
    };

    /**
     * Receives the JPEG bytes. A decode failure re-enables the use button and stops. Otherwise the
     * photo is rotated and drawn with the watermark into a new bitmap, then compressed into
     * output_image.jpg in the cache directory, which each capture overwrites. REQUEST_USE is sent
     * only if that file exists.
     */
    private Camera.PictureCallback picturecallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            Bitmap decoded;
            try {
                decoded = BitmapFactory.decodeByteArray(data, 0, data.length);
            } catch (OutOfMemoryError e) {
                layout.btnCameraUse.setEnabled(true);
                Toast.makeText(activity, "图片过大造成内存溢出，请一次别拍太多照片", Toast.LENGTH_LONG).show();
                e.printStackTrace();
                return;
            } catch (Exception e) {
                e.printStackTrace();
                layout.btnCameraUse.setEnabled(true);
                Toast.makeText(activity, "图片过大造成内存溢出，请一次别拍太多照片", Toast.LENGTH_LONG).show();
                return;
            }

            if (mCamera != null) {
                Camera.Parameters parameters = mCamera.getParameters();
                Camera.Size size = parameters.getPictureSize();
                Log.i(TAG, "onPictureTaken : currentPictureSize width = " +
                        size.width + " , height = " + size.height);
            }

            BufferedOutputStream bos = null;
            try {
                picturePath = getCacheDir().getPath() + "/output_image.jpg";
                File compressFile = new File(picturePath);
                bos = new BufferedOutputStream(new FileOutputStream(compressFile));
                Matrix matrix = new Matrix();

                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(defaultCameraId, info);
                // getRotation gives 0-3 (Surface.ROTATION_0 to ROTATION_270), in quarter turns.
                int degree = activity.getWindowManager().getDefaultDisplay().getRotation() * 90;
                // With a back sensor at 90 degrees, ROTATION_0 turns the photo 90 degrees and
                // ROTATION_90 leaves it unturned.
                matrix.setRotate(info.orientation - degree);
                bitmap = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);

                // A blank ARGB_8888 canvas the size of the rotated photo; drawWatermark paints
                // both photo and watermark into it.
                Bitmap bitmapCameraPreview = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

                //绘制照片和水印
                drawWatermark(bitmapCameraPreview);
                bitmapCameraPreview.compress(Bitmap.CompressFormat.JPEG, IMAGE_QUALITY, bos);
                // Closed before the existence check; the finally block closes it again quietly for
                // the error paths.
                bos.close();

                Log.i(TAG, "bitmap : width = " + bitmap.getWidth() + " , height = " + bitmap.getHeight());
                if (compressFile.exists()) {
                    // Sent through the handler so setResult and finish run from the main message
                    // queue.
                    handler.sendEmptyMessage(REQUEST_USE);
                } else {
                    layout.btnCameraUse.setEnabled(true);
                    Toast.makeText(activity, "拍照出现错误，请重试", Toast.LENGTH_LONG).show();
                }
            } catch (OutOfMemoryError e) {
                layout.btnCameraUse.setEnabled(true);
                Toast.makeText(activity, "图片过大造成内存溢出，请一次别拍太多照片", Toast.LENGTH_LONG).show();
                e.printStackTrace();
            } catch (Exception e) {
                layout.btnCameraUse.setEnabled(true);
                Toast.makeText(activity, "拍照出现错误，请重试", Toast.LENGTH_LONG).show();
                e.printStackTrace();
            } finally {
                CloseUtils.closeIOQuietly(bos);
            }
        }
    };

    /**
     * Paints bitmap over the whole target, then renders the watermark view to a bitmap and draws
     * it 15dp from the left and 44dp from the top. An error stops drawing where it occurs and is
     * only logged.
     */
    private void drawWatermark(Bitmap target) {
        //绘制背景图片
        try {
            Canvas mCanvas = new Canvas(target);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            Rect mDst = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            mCanvas.drawBitmap(bitmap, null, mDst, paint);


            Bitmap watermarkView = ImageUtil.convertViewToBitmap(layout.viewWatermark);
            // The 30dp allowance matches the 15dp left offset plus the same on the right.
            if (watermarkView.getWidth() > bitmap.getWidth() - ConvertUtils.dp2px(30)) {//缩小到合适尺寸
                Matrix matrix = new Matrix();
                // The ratio is rounded down to one decimal, so the watermark fits. A 1080 px photo
                // with a 90 px margin allowance and a 1200 px watermark gives 990/1200 = 0.825,
                // which becomes 0.8 and a 960 px wide watermark.
                float scaleRadio = (float) new BigDecimal(bitmap.getWidth() - ConvertUtils.dp2px(30)).divide(new BigDecimal(watermarkView.getWidth()), 1, RoundingMode.DOWN).doubleValue();
                matrix.setScale(scaleRadio, scaleRadio);
                watermarkView = Bitmap.createBitmap(watermarkView, 0, 0, watermarkView.getWidth(), watermarkView.getHeight(), matrix, true);
            }
            mCanvas.drawBitmap(watermarkView, ConvertUtils.dp2px(15), ConvertUtils.dp2px(44), paint);
            mCanvas.save();
            mCanvas.restore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Disables the use button first so a second press cannot start another capture;
     * picturecallback enables it again on failure. If takePicture throws, the flash is turned off
     * and the screen is left through onBackPressed.
     */
    private void takePhoto() {
        layout.btnCameraUse.setEnabled(false);
        if (mCamera != null) {
            try {
                // A capture stops the preview; after a failed one it must run again for the retry.
                mCamera.startPreview();
                mCamera.takePicture(shuttercallback, rawcallback, picturecallback);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(activity, "相机拍照出现问题，请重试!", Toast.LENGTH_LONG).show();
                if (mCamera != null) {//关闭闪光灯
                    try {
                        Camera.Parameters parameters = mCamera.getParameters();
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        mCamera.setParameters(parameters);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
                onBackPressed();
            }
        }
    }

    /*-------------------------闪关灯设置-----------------------------------------------------------------------*/
    public void onFlashSettingLayoutClicked() {
        // Toggles between off and torch: off becomes torch, torch becomes off, and any other saved
        // mode stays. The mode is saved and the icon updated only after the camera accepts it; an
        // unsupported or rejected mode shows a toast and changes nothing. With no open camera the
        // press does nothing.
        SPUtils preference = SPUtils.getInstance();
        String flashMode = preference.getString("FLASH_LIGHT_SETTING", Camera.Parameters.FLASH_MODE_OFF);
        String changedFlashMode = Camera.Parameters.FLASH_MODE_OFF;
        if (Camera.Parameters.FLASH_MODE_OFF.equals(flashMode)) {//开关关闭时，进入常亮模式
            changedFlashMode = Camera.Parameters.FLASH_MODE_TORCH;
        } else if (!Camera.Parameters.FLASH_MODE_TORCH.equals(flashMode)) {//其他模式保持不变，常亮模式时关闭
            changedFlashMode = flashMode;
        }

        if (mCamera != null) {
            Camera.Parameters parameters = mCamera.getParameters();
            List<String> supportedFlashModes = parameters.getSupportedFlashModes();
            if (supportedFlashModes != null && supportedFlashModes.contains(changedFlashMode)) {
                try {
                    parameters.setFlashMode(changedFlashMode);
                    mCamera.setParameters(parameters);
                    SPUtils.getInstance().put("FLASH_LIGHT_SETTING", changedFlashMode, true);
                    setupFlashSettingLayout();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(activity, "该设备不支持闪关灯模式", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(activity, "该设备不支持闪关灯模式", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Any saved mode other than off shows the on icon; called from initData and after each
     * accepted toggle.
     */
    private void setupFlashSettingLayout() {
        SPUtils preference = SPUtils.getInstance();
        String flashMode = preference.getString("FLASH_LIGHT_SETTING", Camera.Parameters.FLASH_MODE_OFF);
        if (Camera.Parameters.FLASH_MODE_OFF.equals(flashMode)) {//开关关闭
            layout.btnCameraFlash.setImageResource(R.mipmap.icon_camera_flash_off);
        } else {
            layout.btnCameraFlash.setImageResource(R.mipmap.icon_camera_flash_on);
        }
    }
}
