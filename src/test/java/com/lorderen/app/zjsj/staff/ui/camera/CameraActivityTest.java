/*
 * Runs CameraActivity under Robolectric with two shadows. PictureCamera's takePicture delivers a
 * JPEG that the test sets, and PlaceGeocoder answers every lookup with a static address list.
 * Before each test, setUpHost registers a back camera turned 90 degrees, one fixed address and
 * enabled location providers. open builds the activity and drains the main looper. The tests then
 * check the watermark text, the size and pixels of the file returned in the result intent, the
 * flash toggle stored in SPUtils, and the prompts shown when location is off or permissions are
 * refused. Both shadows keep static fields that carry over between tests, so each test that shoots
 * sets PictureCamera.jpeg itself.
 */
package com.lorderen.app.zjsj.staff.ui.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.lorderen.app.zjsj.staff.AppTest;
import com.lorderen.app.zjsj.staff.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.util.Arrays;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The watermark camera, started as H5Fragment's file chooser and JSWorkSheetAPI.takePhoto
 * start it (startActivityForResult REQUEST_CAMREA with a plain intent). The host's camera hands
 * over the JPEG the test makes; the geocoder answers with the address the test chooses.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {CameraActivityTest.PictureCamera.class, CameraActivityTest.PlaceGeocoder.class})
public class CameraActivityTest extends AppTest {

    // The camera, storage and location permissions the activity asks for; every test grants all
    // four except the refusal test, which leaves the request pending.
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    /** The host's camera, whose shutter hands over the given JPEG instead of an empty one. */
    @Implements(Camera.class)
    public static class PictureCamera extends ShadowCamera {
        /**
         * Static so the test can set it before the activity opens the camera; it starts empty, and
         * an empty picture makes the shot fail, as failedShotKeepsTheCameraOpenForARetry relies
         * on.
         */
        static byte[] jpeg = new byte[0];

        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                                   Camera.PictureCallback picture) {
            // The callbacks run synchronously in the camera's order, shutter first, then raw with
            // no data, then the JPEG; any callback passed as null is skipped.
            if (shutter != null) shutter.onShutter();
            if (raw != null) raw.onPictureTaken(null, null);
            if (picture != null) picture.onPictureTaken(jpeg, null);
        }
    }

    /** The host's geocoder (the stock shadow keeps its answer per instance; the app makes a new one). */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        /**
         * Static so that the answer reaches every Geocoder instance, including one created after
         * the test sets it.
         */
        static List<Address> addresses = Collections.emptyList();

        @Implementation
        protected static boolean isPresent() {
            // Reports a geocoder as present on the host.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Ignores the coordinates and maxResults and always returns the list the test set.
            return addresses;
        }
    }

    private LocationManager locationManager;

    @Before
    public void setUpHost() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // This 90-degree orientation is why the 640x480 JPEG in the first test comes back as a
        // 480x640 file.
        back.orientation = 90;
        // Registered as camera 0, so both Camera.open(0) in the tests and the activity's camera
        // find it.
        ShadowCamera.addCameraInfo(0, back);

        Address address = new Address(Locale.CHINA);
        address.setAdminArea("浙江省");
        address.setLocality("杭州市");
        address.setSubLocality("西湖区");
        address.setFeatureName("文三路90号");
        // The four fields are expected to join in this order, admin area, locality, sub-locality
        // and feature, into the single address line the watermark shows.
        PlaceGeocoder.addresses = Collections.singletonList(address);

        locationManager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setLocationEnabled(true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Both providers start enabled; disabledLocationSendsTheUserToTheLocationSettings turns
        // both off to get the prompt.
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    /** Opens the camera as its callers do: startActivityForResult(new Intent(.., CameraActivity.class)). */
    private static CameraActivity open() {
        ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class,
                new Intent(app(), CameraActivity.class));
        // setup runs the activity through create, start and resume; idling the main looper then
        // runs the tasks those steps posted.
        CameraActivity activity = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Location at(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // The fix is stamped with the current time so it counts as a recent location.
        location.setTime(System.currentTimeMillis());
        return location;
    }

    @Test
    public void shootsWatermarkedPhotoAndReturnsItsPath() throws Exception {
        shadowOf(app()).grantPermissions(PERMISSIONS);
        Bitmap photo = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLACK);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // The shadow reads this field when the shutter fires, so it only has to be set before the
        // click.
        PictureCamera.jpeg = jpeg.toByteArray();
        // Pictures are taken at the largest picture size of the preview's ratio.
        Camera.Parameters parameters = Camera.open(0).getParameters(); // the host camera's settings
        parameters.set("preview-size-values", "640x480");
        // The preview is 640x480, a 4:3 ratio. Both picture sizes are also 4:3, and the activity
        // must pick the larger one, 2560x1920.
        parameters.set("picture-size-values", "2560x1920,1280x960");

        CameraActivity activity = open();
        assertEquals(2560, parameters.getPictureSize().width);
        assertEquals(1920, parameters.getPictureSize().height);
        // The simulated fix starts the address lookup; the address and the date fill in
        // asynchronously, so the test waits on both.
        shadowOf(locationManager).simulateLocation(at(30.28, 120.13));
        TextView location = activity.findViewById(R.id.tv_location);
        TextView date = activity.findViewById(R.id.tv_date);
        waitFor(() -> location.getText().length() > 0 && date.getText().length() > 0);

        String watermark = texts(activity.findViewById(R.id.view_watermark));
        assertTrue(watermark, watermark.contains(new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date())));
        // (?s) lets the dot match newlines, so the text must start with an HH:mm time line
        // followed by anything.
        assertTrue(watermark, watermark.matches("(?s)\\d\\d:\\d\\d\n.*"));
        assertTrue(watermark, watermark.contains("浙江省杭州市西湖区文三路90号"));

        activity.findViewById(R.id.btn_camera_use).performClick();
        waitFor(activity::isFinishing);
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        String path = shadow.getResultIntent().getStringExtra("filePath");
        // (decodeFile needs java.io opened to native graphics; the bytes decode the same)
        byte[] file = Files.readAllBytes(new File(path).toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(file, 0, file.length);
        // The 640x480 photo turned upright by the back camera's 90 degrees.
        assertEquals(480, saved.getWidth());
        assertEquals(640, saved.getHeight());
        // The watermark's white text sits at the top left; the rest stays the black photo.
        assertTrue(bright(saved, 0, 0, saved.getWidth() / 2, saved.getHeight() / 4) > 50);
        assertEquals(0, bright(saved, 0, saved.getHeight() / 2, saved.getWidth(), saved.getHeight()));
    }

    /** With the display turned a quarter (landscape), the back camera's photo needs no turn. */
    @Test
    public void landscapeShotKeepsItsSides() throws Exception {
        shadowOf(app()).grantPermissions(PERMISSIONS);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        PictureCamera.jpeg = jpeg.toByteArray();
        CameraActivity activity = open();
        // The rotation is set after open and before the shot; the test expects the display's
        // quarter turn to cancel the camera's 90 degrees, leaving the file at 640x480.
        shadowOf(activity.getWindowManager().getDefaultDisplay()).setRotation(Surface.ROTATION_90);

        activity.findViewById(R.id.btn_camera_use).performClick();
        waitFor(activity::isFinishing);
        byte[] file = Files.readAllBytes(new File(shadowOf(activity).getResultIntent().getStringExtra("filePath")).toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(file, 0, file.length);
        assertEquals(640, saved.getWidth());
        assertEquals(480, saved.getHeight());
    }

    /** The date and time on the preview go on after a pause (a permission dialog, a screen lock). */
    @Test
    public void watermarkClockRunsAgainAfterAPause() {
        shadowOf(app()).grantPermissions(PERMISSIONS);
        // Pausing straight after setup stops the watermark clock, so the test can check that
        // resume starts it again.
        ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class,
                new Intent(app(), CameraActivity.class)).setup().pause();
        TextView date = controller.get().findViewById(R.id.tv_date);
        // Runs everything queued before the pause first, so the cleared text below can only be
        // refilled by a clock that resume restarted.
        shadowOf(Looper.getMainLooper()).idle();
        date.setText("");
        controller.resume();
        waitFor(() -> date.getText().length() > 0);
    }

    /** The picture the host's camera hands over by default is empty: the shot fails and can be retried. */
    @Test
    public void failedShotKeepsTheCameraOpenForARetry() {
        shadowOf(app()).grantPermissions(PERMISSIONS);
        // Set explicitly because the static field may still hold a JPEG from an earlier test.
        PictureCamera.jpeg = new byte[0];
        CameraActivity activity = open();

        activity.findViewById(R.id.btn_camera_use).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The failed shot shows an error toast and enables the shutter button again, and the
        // activity stays open.
        assertEquals("拍照出现错误，请重试", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.btn_camera_use).isEnabled());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void flashTurnsTheTorchOnAndOffWhereTheCameraHasOne() {
        shadowOf(app()).grantPermissions(PERMISSIONS);
        Camera.Parameters parameters = Camera.open(0).getParameters(); // the host camera's settings
        // This first list of supported modes has no torch, so the tap is refused with a toast and
        // the stored setting stays off.
        parameters.set("flash-mode-values", "auto,on,off");
        CameraActivity activity = open();
        ImageView flash = activity.findViewById(R.id.btn_camera_flash);

        flash.performClick();
        assertEquals("该设备不支持闪关灯模式", ShadowToast.getTextOfLatestToast());
        assertEquals("off", SPUtils.getInstance().getString("FLASH_LIGHT_SETTING", "off"));

        // The activity sees changes to this shared Parameters object on its next click, and torch
        // is now available.
        parameters.set("flash-mode-values", "off,torch");
        flash.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, parameters.getFlashMode());
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, SPUtils.getInstance().getString("FLASH_LIGHT_SETTING"));
        // getDrawable hands back new instances, so drawables are compared by the constant state
        // they share.
        assertSame(activity.getDrawable(R.mipmap.icon_camera_flash_on).getConstantState(), flash.getDrawable().getConstantState());

        flash.performClick();
        // A second tap turns the flash back to off and swaps the icon back.
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, parameters.getFlashMode());
        assertSame(activity.getDrawable(R.mipmap.icon_camera_flash_off).getConstantState(), flash.getDrawable().getConstantState());
    }

    @Test
    public void disabledLocationSendsTheUserToTheLocationSettings() {
        shadowOf(app()).grantPermissions(PERMISSIONS);
        // With both providers off, the activity shows a prompt instead of waiting for a fix.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        CameraActivity activity = open();
        View decor = activity.getWindow().getDecorView();
        // The prompt is searched for in the activity's decor view, and the test waits until its OK
        // button exists.
        waitFor(() -> decor.findViewById(R.id.btn_ok) != null);
        assertTrue(texts(decor).contains("请开启定位服务，以便在照片水印中显示当前位置"));

        decor.findViewById(R.id.btn_ok).performClick();
        // OK opens the system location settings, and no location text is filled in.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextStarted(activity).getAction());
        assertEquals("", ((TextView) activity.findViewById(R.id.tv_location)).getText().toString());
    }

    @Test
    @SuppressWarnings("removal")
    public void refusedPermissionExplainsAndLeavesTheApp() {
        // No permissions are granted here, so open leaves a permission request pending.
        CameraActivity activity = open();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] refused = new int[request.requestedPermissions.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        // The test answers that request with every permission denied, calling the result callback
        // directly.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, refused);
        View decor = activity.getWindow().getDecorView();
        waitFor(() -> decor.findViewById(R.id.btn_ok) != null);
        assertTrue(texts(decor).contains("需要相机、存储和定位权限才能使用拍照功能"));

        // AppUtils.exitApp finishes every activity and then ends the process: the exit is caught.
        SecurityManager previous = System.getSecurityManager();
        // checkPermission allows everything, so installing this manager blocks nothing else;
        // checkExit throws, which turns System.exit into a catchable exception that carries the
        // status.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        String exit = null;
        try {
            decor.findViewById(R.id.btn_ok).performClick();
        } catch (SecurityException e) {
            exit = e.getMessage();
        } finally {
            // The previous manager is restored in finally, even when no exit happened, so the rest
            // of the run is not affected.
            System.setSecurityManager(previous);
        }
        // A null here means the exit never happened; the app must exit with status 0 after
        // finishing the activity.
        assertEquals("exit 0", exit);
        assertTrue(activity.isFinishing());
    }

    // Counts the pixels in the half-open rectangle from left to right and from top to bottom whose
    // red, green and blue values are all above 180.
    private static int bright(Bitmap bitmap, int left, int top, int right, int bottom) {
        int count = 0;
        for (int y = top; y < bottom; y++) {
            for (int x = left; x < right; x++) {
                int pixel = bitmap.getPixel(x, y);
                if (Color.red(pixel) > 180 && Color.green(pixel) > 180 && Color.blue(pixel) > 180) count++;
            }
        }
        return count;
    }
}
