/*
 * Opens the device debug page through the debug screen before each test, then calls
 * lorderen.device methods on its web view and checks their effect: an answer parsed from the
 * callback script, an intent the activity started, or the state of a shadowed system service. call
 * asserts code 0 on every request, so a refused method fails at the call itself. Asynchronous
 * methods get a fixed callbackId in their argument JSON, and the same id reads their answer.
 */
package com.lorderen.app.zjsj.staff.h5.jsapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Vibrator;

import com.blankj.utilcode.util.AppUtils;
import com.lorderen.app.zjsj.staff.AppTest;
import com.lorderen.app.zjsj.staff.R;
import com.lorderen.app.zjsj.staff.h5.H5Activity;
import com.lorderen.app.zjsj.staff.h5.H5ActivityTest;
import com.lorderen.app.zjsj.staff.h5.dsbridge.BSWebView;
import com.lorderen.app.zjsj.staff.utils.qrcode.QrCodeUtil;
import com.lorderen.app.zjsj.staff.widget.scanqrcode.ScanQrCodeActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

/** lorderen.device, called from the debug page test-h5/js-device.html. */
public class JSAPIDeviceTest extends AppTest {
    private H5Activity h5;
    private BSWebView webView;

    @Before
    public void openDevicePage() {
        h5 = H5ActivityTest.openDebugPage("JSAPI-Device");
        webView = H5ActivityTest.webView(h5);
    }

    /** The page's call; asserts the bridge accepted it. */
    private void call(String method, String argsJson) throws Exception {
        // The method name is prefixed with lorderen.device, and argsJson is sent as it is, so
        // callers write the data and an optional callbackId themselves.
        JSONObject result = new JSONObject(webView.call("lorderen.device." + method, argsJson));
        assertEquals(result.toString(), 0, result.getInt("code"));
    }

    @Test
    public void getSystemInfoDescribesTheDevice() throws Exception {
        // The callbackId given here, 5, must be the id passed to answer below.
        call("getSystemInfo", "{\"data\":null,\"callbackId\":5}");
        JSONObject answer = H5ActivityTest.answer(webView, 5);
        assertEquals(0, answer.getInt("code"));
        JSONObject info = answer.getJSONObject("data");
        assertEquals("Android", info.getString("platform"));
        assertEquals(android.os.Build.VERSION.RELEASE, info.getString("system"));
        // The reported screen width equals the activity's display metrics.
        assertEquals(h5.getResources().getDisplayMetrics().widthPixels, info.getInt("screenWidth"));
        assertEquals(AppUtils.getAppVersionName(), info.getString("appVer"));
        assertEquals(AppUtils.getAppVersionCode(), info.getInt("appCode"));
        // Only the presence of these fields is checked, since their values depend on the run.
        assertTrue(info.has("netWorkType") && info.has("androidId") && info.has("netWorkConnected"));
    }

    @Test
    public void scanCodeAnswersTheScannedText() throws Exception {
        // With the camera granted first, the scanner opens without asking for it.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        call("scanCode", "{\"data\":null,\"callbackId\":6}");
        ScanQrCodeActivity scanner = (ScanQrCodeActivity) follow(h5);
        ZXingView zxing = scanner.findViewById(R.id.zxingview);
        // A 300-pixel QR code of the text is decoded directly through the ZXingView, without
        // camera frames; the scanner finishes once it has a result.
        zxing.decodeQRCode(QrCodeUtil.syncEncodeQRCode("ROOM-301", 300));
        waitFor(scanner::isFinishing);

        // The answer is nested: its data is an envelope with its own code, 9999, whose data is a
        // JSON string holding result.
        JSONObject envelope = H5ActivityTest.answer(webView, 6).getJSONObject("data");
        assertEquals(9999, envelope.getInt("code"));
        assertEquals("ROOM-301", new JSONObject(envelope.getString("data")).getString("result"));
    }

    @Test
    public void callPhoneOpensTheDialer() throws Exception {
        // The data is the bare number as a string, and it becomes a tel: uri on a dial intent.
        call("callPhone", "{\"data\":\"10086\"}");
        Intent dial = nextStarted(h5);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
    }

    @Test
    public void sendSmsOpensMessagingWithTheText() throws Exception {
        // phoneNumber becomes the smsto: uri and message becomes the sms_body extra.
        call("sendSms", "{\"data\":{\"phoneNumber\":\"10086\",\"message\":\"报修已处理\"}}");
        Intent sms = nextStarted(h5);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:10086", sms.getDataString());
        assertEquals("报修已处理", sms.getStringExtra("sms_body"));
    }

    @Test
    public void startVibrateVibrates() throws Exception {
        call("startVibrate", "{\"data\":null}");
        Vibrator vibrator = (Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        // One vibration of 200 ms.
        assertEquals(200, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void copyToClipboardCopiesTheText() throws Exception {
        call("copyToClipboard", "{\"data\":\"工单 A-17\"}");
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("工单 A-17", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void rotateScreenTurnsToLandscapeAndBack() throws Exception {
        // The orientation strings map to the requested-orientation constants; the second call
        // shows the page can switch back.
        call("rotateScreen", "{\"data\":{\"screenOrientation\":\"landscape\"}}");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, h5.getRequestedOrientation());
        call("rotateScreen", "{\"data\":{\"screenOrientation\":\"portrait\"}}");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, h5.getRequestedOrientation());
    }
}
