/*
 * Drives ScanQrCodeActivity the way its callers do and checks where each answer goes. scanFromPage
 * opens it from an H5Activity through JSAPI_Device.scanCode, with the page list as the callback.
 * chooseFromAlbum stands in for the user: it clicks chooseFile, then hands a PNG straight to
 * PictureSelector's result listener. qr and png build the code images. The tests cover a decoded
 * album image, an album image with no code (an empty result), a refused camera (cancel closes
 * without answering), and a camera frame, whose answer must come back as an EventBus event
 * carrying the intent's scanType. JUnit creates a new instance per test, so page starts empty each
 * time.
 */
package com.lorderen.app.zjsj.staff.widget.scanqrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.SystemClock;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lorderen.app.zjsj.staff.AppTest;
import com.lorderen.app.zjsj.staff.R;
import com.lorderen.app.zjsj.staff.event.EventMessage;
import com.lorderen.app.zjsj.staff.h5.H5Activity;
import com.lorderen.app.zjsj.staff.h5.jsapi.JSAPI_Device;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

/**
 * The QR scanner, opened by the page's lorderen.device.scanCode (JSAPI_Device) and by the
 * debug UI page's intent (scanType 1, answered with EventMessage.scanQrCode). Album images are
 * PNG files the test writes; camera frames go through the host's camera preview callback.
 */
public class ScanQrCodeActivityTest extends AppTest {

    /** What the page's scanCode callback receives. */
    private final List<JSONObject> page = new ArrayList<>();

    /** Opens the scanner as the H5 page does: lorderen.device.scanCode from the H5 screen. */
    private ScanQrCodeActivity scanFromPage() {
        Intent h5 = new Intent(app(), H5Activity.class).putExtra(H5Activity.KEY_URL, "about:blank");
        H5Activity host = Robolectric.buildActivity(H5Activity.class, h5).setup().get();
        // scanCode gets a null argument and page::add as its callback, so every answer the scanner
        // gives the page lands in page, which the tests count.
        new JSAPI_Device(new WeakReference<>(host)).scanCode(null, page::add);
        // The cast fails the test if the host started anything other than the scanner.
        return (ScanQrCodeActivity) follow(host);
    }

    /** Picks the image in the album: PictureSelector's result, handed to the listener the scanner gave it. */
    private static void chooseFromAlbum(ScanQrCodeActivity scanner, File image) throws Exception {
        // PictureSelector ignores a call within 600 ms (SystemClock) of its last one: the user waits.
        Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
        // lastClickTime is a static field, hence getLong(null) below.
        last.setAccessible(true);
        // Example: last click at 1000 ms and the clock at 1200 ms gives wait = 1000 + 601 - 1200 =
        // 401, so the clock moves to 1601, just over 600 ms after the last click. When enough time
        // has already passed, wait is 0 or less and the clock is left alone.
        long wait = last.getLong(null) + 601 - SystemClock.elapsedRealtime();
        if (wait > 0) ShadowSystemClock.advanceBy(Duration.ofMillis(wait));
        scanner.findViewById(R.id.chooseFile).performClick();
        // peekNextStartedActivity leaves the intent in the queue; the picker activity itself is
        // never run.
        waitFor(() -> {
            Intent started = shadowOf(scanner).peekNextStartedActivity();
            return started != null && PictureSelectorSupporterActivity.class.getName()
                    .equals(started.getComponent().getClassName());
        });
        LocalMedia media = LocalMedia.generateLocalMedia(app(), image.getPath());
        media.setCompressed(true);
        // Both the media's path and its compress path point at the PNG, so the scanner gets that
        // file whichever of the two it reads.
        media.setCompressPath(image.getPath());
        ArrayList<LocalMedia> result = new ArrayList<>();
        result.add(media);
        // The result goes straight to the listener the scanner registered in the shared
        // SelectorProviders config, as if the user had picked the image.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(result);
    }

    /**
     * The matrix is size by size, so png and the camera frame can index it with the same
     * coordinates as their pixels.
     */
    private static BitMatrix qr(String text, int size) throws Exception {
        return new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
    }

    private static File png(String name, BitMatrix matrix, int size) throws Exception {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // Set bits become black pixels and the rest white; a null matrix gives an
                // all-white image, which the blank-image test uses as a picture without a code.
                image.setRGB(x, y, matrix != null && matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        // Written under the app's cache directory so that the scanner can open the file by its
        // path.
        File file = new File(app().getCacheDir(), name);
        ImageIO.write(image, "png", file);
        return file;
    }

    private static String result(JSONObject answer) {
        return answer.getJSONObject("data").getString("result");
    }

    @Test
    public void albumQrImageIsDecodedAndAnsweredToThePage() throws Exception {
        // Granting camera and storage permissions beforehand keeps the permission flow out of the
        // album path.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ScanQrCodeActivity scanner = scanFromPage();

        chooseFromAlbum(scanner, png("order.png", qr("https://lorderen.test/order?id=42", 400), 400));
        waitFor(scanner::isFinishing);

        // Exactly one answer must reach the page by the time the scanner finishes.
        assertEquals(1, page.size());
        assertEquals("https://lorderen.test/order?id=42", result(page.get(0)));
    }

    @Test
    public void albumImageWithoutCodeAnswersAnEmptyResult() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ScanQrCodeActivity scanner = scanFromPage();

        chooseFromAlbum(scanner, png("blank.png", null, 400));
        waitFor(scanner::isFinishing);

        assertEquals(1, page.size());
        // An image without a code still answers the page once, with an empty string as the result
        // rather than no answer.
        assertEquals("", result(page.get(0)));
    }

    @Test
    public void refusedCameraAsksForItAndCancelCloses() {
        // No permission is granted in this test, so the scanner asks for CAMERA; Robolectric
        // records the request instead of showing it.
        ScanQrCodeActivity scanner = scanFromPage();
        ShadowActivity.PermissionsRequest request = shadowOf(scanner).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // Feeds the request back as refused by the user.
        scanner.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        View decor = scanner.getWindow().getDecorView();
        waitFor(() -> decor.findViewById(R.id.btn_cancel) != null);
        assertTrue(texts(decor).contains("请开启相机权限，以便使用拍照和扫码功能"));
        // A null camera shows the camera was never opened after the refusal.
        assertNull(((ZXingView) scanner.findViewById(R.id.zxingview)).getCamera());

        decor.findViewById(R.id.btn_cancel).performClick();
        assertTrue(scanner.isFinishing());
        // Cancelling finishes the scanner without sending anything to the page.
        assertTrue(page.isEmpty());
    }

    /** Stands for the debug UI page, which subscribes to the scan event. */
    public static class EventCaller {
        final List<EventMessage.scanQrCode> events = new ArrayList<>();

        @Subscribe
        public void onEvent(EventMessage.scanQrCode event) {
            events.add(event);
        }
    }

    @Test
    public void cameraScanIsPostedAsEventWithTheScanType() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        EventCaller caller = new EventCaller();
        EventBus.getDefault().register(caller);
        try {
            // TestUIFragment's intent: the answer comes back as EventMessage.scanQrCode(1, ..).
            Intent intent = new Intent(app(), ScanQrCodeActivity.class).putExtra("scanType", 1);
            ScanQrCodeActivity scanner = Robolectric.buildActivity(ScanQrCodeActivity.class, intent).setup().get();
            waitFor(() -> true);
            Camera camera = ((ZXingView) scanner.findViewById(R.id.zxingview)).getCamera();
            assertNotNull(camera);

            // One NV21 preview frame (the host camera's 640x480) showing the code.
            int width = 640, height = 480, side = 440;
            BitMatrix code = qr("room-1203", side);
            // NV21 holds width * height luma bytes followed by half as many chroma bytes: 307200 +
            // 153600 = 460800.
            byte[] frame = new byte[width * height * 3 / 2];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int cx = x - (width - side) / 2, cy = y - (height - side) / 2;
                    boolean dark = cx >= 0 && cy >= 0 && cx < side && cy < side && code.get(cx, cy);
                    // Luma is 0 for dark modules and 255 for light ones and for everything outside
                    // the code.
                    frame[y * width + x] = (byte) (dark ? 0 : 255);
                }
            }
            // Chroma bytes of 128 carry no colour, so the frame is plain grey scale.
            for (int i = width * height; i < frame.length; i++) frame[i] = (byte) 128;
            // The frame goes to the preview callback set on the shadowed camera, that is, the
            // scanner's frame handler.
            shadowOf(camera).invokePreviewCallback(frame);
            waitFor(scanner::isFinishing);

            assertEquals(1, caller.events.size());
            assertEquals(1, caller.events.get(0).scanType);
            // The event carries the scanType from the intent and the decoded text.
            assertEquals("room-1203", caller.events.get(0).qrCodeContent);
        } finally {
            // Unregistering in finally keeps the default bus, which outlives this test, from
            // holding the caller when an assertion fails.
            EventBus.getDefault().unregister(caller);
        }
    }
}
