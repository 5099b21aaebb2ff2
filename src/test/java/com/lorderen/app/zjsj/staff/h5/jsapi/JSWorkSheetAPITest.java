/*
 * Drives the ZCPlugins bridge that the worksheet pages use, opened on the inspect-all-tasks URL.
 * Unlike the lorderen calls, these answer with resultCode as the string "1" or "0", plus a msg
 * when they fail. Camera, scan and screenshot flows are finished by passing a result back to h5
 * with receiveResult, or by acting on the started activity; answer(id) then reads what the page
 * received. The upload tests sign in first. The tokenExpire test also signs in, so that it can
 * show the sign-in being cleared.
 */
package com.lorderen.app.zjsj.staff.h5.jsapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import com.lorderen.app.zjsj.staff.R;
import com.lorderen.app.zjsj.staff.Common;
import com.lorderen.app.zjsj.staff.ui.LoginActivity;
import com.lorderen.app.zjsj.staff.ui.camera.CameraActivity;
import com.lorderen.app.zjsj.staff.utils.UserUtils;
import com.lorderen.app.zjsj.staff.utils.qrcode.QrCodeUtil;
import com.lorderen.app.zjsj.staff.utils.screenshot.ScreenRecordService;
import com.lorderen.app.zjsj.staff.widget.scanqrcode.ScanQrCodeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

/** The worksheet pages' bridge, namespace ZCPlugins (JSWorkSheetAPI). */
public class JSWorkSheetAPITest extends BridgeTest {

    private static final String PAGE = Common.CommonUrl.H5_INSPECT_ALL_TASK_URL;

    /**
     * Encodes a width×height RGB image, with one red pixel, as JPEG bytes. These bytes serve as a
     * data-URL payload and as a camera file.
     */
    private static byte[] jpeg(int width, int height) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        image.setRGB(1, 1, 0xff0000);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    @Test
    public void uploadPhotoPostsImagesAndFieldsAndAnswersWithWhatTheServerStored() throws Exception {
        signIn("zhangsan", "123456");
        open(PAGE);
        // NO_WRAP keeps the base64 free of line breaks, so it can sit inside a JSON string.
        String photo = "data:image/jpeg;base64," + Base64.encodeToString(jpeg(16, 12), Base64.NO_WRAP);
        // Two data URLs and one http URL go under photos. The data URLs are expected to become
        // uploaded files, and the http URL a plain field value.
        int id = callAsync("ZCPlugins.uploadPhoto", "{\"url\":\"/cscec-file/upload\",\"params\":{"
                + "\"orderId\":\"WO-1001\",\"photos\":[\"" + photo + "\",\"" + photo + "\",\"https://cdn.example/old.jpg\"]}}");

        // The answer here is JSON text that must be parsed, unlike the takePhoto answers, which
        // are objects.
        JSONObject answer = new JSONObject((String) answer(id));
        assertEquals("1", answer.getString("resultCode"));
        JSONObject stored = new JSONObject(answer.getString("result"));
        // The server echoes each form field as an array of values.
        assertEquals("WO-1001", stored.getJSONObject("fields").getJSONArray("orderId").getString(0));
        assertEquals("https://cdn.example/old.jpg", stored.getJSONObject("fields").getJSONArray("photos").getString(0));
        // Only the two data URLs arrive as files; the http URL stayed in fields.
        assertEquals(2, stored.getJSONArray("files").length());
        JSONObject file = stored.getJSONArray("files").getJSONObject(0);
        assertEquals("photos", file.getString("field"));
        assertTrue(file.getString("name").endsWith(".jpg"));
        assertTrue(file.getInt("size") > 0);
        assertFalse(stored.getString("id").isEmpty());
    }

    @Test
    public void uploadPhotoRefusedAnswersSubmitFailed() throws Exception {
        signIn("zhangsan", "123456");
        open(PAGE);
        // With no photos in params the call fails, and it also shows a toast.
        int id = callAsync("ZCPlugins.uploadPhoto", "{\"url\":\"/cscec-file/upload\",\"params\":{\"orderId\":\"WO-1001\"}}");

        JSONObject answer = new JSONObject((String) answer(id));
        assertEquals("0", answer.getString("resultCode"));
        assertEquals("提交失败", answer.getString("msg"));
        assertEquals("没有收到图片", lastToast());
    }

    @Test
    public void takePhotoAnswersTheShotAsBase64() throws Exception {
        open(PAGE);
        int id = callAsync("ZCPlugins.takePhoto", "null");
        // Taking the started intent here also lets receiveResult below be matched to the same
        // request.
        Intent camera = shadowOf(h5).getNextStartedActivityForResult().intent;
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());

        File shot = new File(app().getCacheDir(), "shot.jpg");
        byte[] bytes = jpeg(8, 8);
        Files.write(shot.toPath(), bytes);
        // The file's bytes are expected back as base64 without line breaks.
        shadowOf(h5).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("filePath", shot.getPath()));

        JSONObject answer = (JSONObject) answer(id);
        assertEquals("1", answer.getString("resultCode"));
        assertEquals(Base64.encodeToString(bytes, Base64.NO_WRAP), answer.getString("data"));
    }

    @Test
    public void takePhotoWithoutAFileAnswersFailure() throws Exception {
        open(PAGE);
        int id = callAsync("ZCPlugins.takePhoto", "null");
        Intent camera = shadowOf(h5).getNextStartedActivityForResult().intent;
        // RESULT_OK with a path to a missing file fails with the same msg as a cancel.
        shadowOf(h5).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("filePath", new File(app().getCacheDir(), "none.jpg").getPath()));

        JSONObject answer = (JSONObject) answer(id);
        assertEquals("0", answer.getString("resultCode"));
        assertEquals("拍照失败", answer.getString("msg"));
    }

    @Test
    public void takePhotoCancelledAnswersFailure() throws Exception {
        open(PAGE);
        int id = callAsync("ZCPlugins.takePhoto", "null");
        Intent camera = shadowOf(h5).getNextStartedActivityForResult().intent;
        shadowOf(h5).receiveResult(camera, Activity.RESULT_CANCELED, null);

        JSONObject answer = (JSONObject) answer(id);
        assertEquals("0", answer.getString("resultCode"));
        assertEquals("拍照失败", answer.getString("msg"));
    }

    @Test
    public void scanQrcodeAnswersTheDecodedText() throws Exception {
        // Granting CAMERA ahead of time lets the scan screen open without a permission prompt.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        open(PAGE);
        int id = callAsync("ZCPlugins.scanQrcode", "null");
        Activity scan = follow(h5);
        assertTrue(scan instanceof ScanQrCodeActivity);

        ((ZXingView) scan.findViewById(R.id.zxingview)).decodeQRCode(QrCodeUtil.syncEncodeQRCode("WO-1001", 300));

        JSONObject answer = (JSONObject) answer(id);
        assertEquals("1", answer.getString("resultCode"));
        assertEquals("WO-1001", answer.getString("result"));
        // client is always "02" in this answer.
        assertEquals("02", answer.getString("client"));
        assertTrue(scan.isFinishing());
    }

    @Test
    public void lockedBackButtonGoesToThePageUntilUnlocked() throws Exception {
        open(PAGE);
        // While locked, a back press does not finish h5. Instead it sends the page a backClick
        // event through evaluated JavaScript.
        assertEquals(0, call("ZCPlugins.isLockBackButton", "true").getInt("code"));
        h5.onBackPressed();
        assertFalse(h5.isFinishing());
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("\"method\":\"backClick\""));

        // Unlocking brings back the normal back behaviour.
        call("ZCPlugins.isLockBackButton", "false");
        h5.onBackPressed();
        assertTrue(h5.isFinishing());
    }

    @Test
    public void goBackClosesTheContainer() throws Exception {
        open(PAGE);
        assertEquals(0, call("ZCPlugins.goBack", "null").getInt("code"));
        assertTrue(h5.isFinishing());
    }

    @Test
    public void tokenExpireClearsTheUserAndOpensLogin() throws Exception {
        signIn("zhangsan", "123456");
        open(PAGE);
        call("ZCPlugins.tokenExpire", "null");
        // Idling runs the posted work: starting login and finishing h5.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(h5.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStarted(h5).getComponent().getClassName());
        assertFalse(UserUtils.isLogin());
        assertEquals("token失效，请重新登陆", lastToast());
    }

    @Test
    public void takeScreenShotRunsTheCaptureServiceAndAnswersItsOutcome() throws Exception {
        open(PAGE);
        int id = callAsync("ZCPlugins.takeScreenShot", "null");
        // The first activity started for a result is the permission screen. Answering it RESULT_OK
        // is what starts the capture service.
        Intent permission = shadowOf(h5).getNextStartedActivityForResult().intent;
        shadowOf(h5).receiveResult(permission, Activity.RESULT_OK, new Intent());

        Intent start = shadowOf(app()).getNextStartedService();
        assertEquals(ScreenRecordService.class.getName(), start.getComponent().getClassName());
        // The service is told to write screenshot.jpg in h5's cache directory, and the granted
        // result is passed on in data.
        assertEquals(new File(h5.getCacheDir(), "screenshot.jpg").getPath(), start.getStringExtra("filePath"));
        assertNotNull(start.getParcelableExtra("data"));
        // Robolectric grants no media projection: the service reports that no image was taken.
        Robolectric.buildService(ScreenRecordService.class, start).create().startCommand(0, 1);

        JSONObject answer = (JSONObject) answer(id);
        assertEquals("0", answer.getString("resultCode"));
    }

    @Test
    public void takeScreenShotDeclinedAnswersFailure() throws Exception {
        open(PAGE);
        int id = callAsync("ZCPlugins.takeScreenShot", "null");
        Intent permission = shadowOf(h5).getNextStartedActivityForResult().intent;
        // Declining the permission screen fails the call straight away; no service is started.
        shadowOf(h5).receiveResult(permission, Activity.RESULT_CANCELED, null);

        JSONObject answer = (JSONObject) answer(id);
        assertEquals("0", answer.getString("resultCode"));
        assertEquals("截屏失败", answer.getString("msg"));
    }
}
