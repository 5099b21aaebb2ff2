/*
 * Exposes device features to page JavaScript through @JavascriptInterface methods; each reads its
 * input from msg and hands it to a utility class or to the held activity. Methods that take a
 * CompletionHandler answer the page through it, and the others return nothing. JSON inputs are
 * parsed with fastjson from msg.toString(). Every call that needs the activity uses the one weak
 * reference set at construction.
 */
package com.lorderen.app.zjsj.staff.h5.jsapi;

import android.content.pm.ActivityInfo;
import android.webkit.JavascriptInterface;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorderen.app.zjsj.staff.h5.dsbridge.CompletionHandler;
import com.lorderen.app.zjsj.staff.h5.jsapi.utils.H5ActivityUtil;
import com.lorderen.app.zjsj.staff.h5.jsapi.utils.device.SystemInfoAPI;
import com.lorderen.app.zjsj.staff.widget.scanqrcode.ScanQrCodeActivity;
import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.VibrateUtils;

import java.lang.ref.WeakReference;

/**
 *
 * JSAPI_Device JS桥接方法 -> 设备信息类
 */
public class JSAPI_Device {

    /**
     * Weak, so the bridge does not keep the activity alive; get() returns null once the activity
     * is collected, and every method passes its result on unchanged.
     */
    private WeakReference<AppCompatActivity> weakReference;

    public JSAPI_Device(WeakReference<AppCompatActivity> weakReference) {
        this.weakReference = weakReference;
    }

    /**
     * 获取系统信息<br>
     *
     * @param msg
     */
    @JavascriptInterface
    public void getSystemInfo(Object msg, CompletionHandler<JSONObject> handler) {
        // Completes synchronously with the object SystemInfoAPI builds for the current activity;
        // msg is ignored.
        handler.complete(SystemInfoAPI.getSystemInfo(weakReference.get()));
    }

    /**
     * 扫码<br>
     *
     * @param msg
     */
    @JavascriptInterface
    public void scanCode(Object msg, CompletionHandler<JSONObject> handler) {
        // The handler is handed to H5ActivityUtil, so the scan result reaches the page from there,
        // not from this method.
        H5ActivityUtil.startActivity(weakReference.get(), ScanQrCodeActivity.class, handler);
    }

    /**
     * 拨打电话
     *
     * @param msg
     */
    @JavascriptInterface
    public void callPhone(Object msg) {
        // msg itself is the phone number; its toString() goes straight to dial, not through JSON.
        PhoneUtils.dial(msg.toString());
    }

    /**
     * 发送短信
     *
     * @param msg
     */
    @JavascriptInterface
    public void sendSms(Object msg) {
        //msg = {phoneNumber:"号码", message:"content"}
        PhoneUtils.sendSms(JSON.parseObject(msg.toString()).getString("phoneNumber"), JSON.parseObject(msg.toString()).getString("message"));
    }

    /**
     * 使手机震动
     *
     * @param msg
     */
    @JavascriptInterface
    public void startVibrate(Object msg) {
        // Vibrates for a fixed 200 milliseconds; msg is ignored.
        VibrateUtils.vibrate(200);
    }

    /**
     * 复制内容到手机剪切板
     *
     * @param msg
     */
    @JavascriptInterface
    public void copyToClipboard(Object msg) {
        // The raw text of msg is copied, not a field of a JSON object.
        ClipboardUtils.copyText(msg.toString());
    }

    /**
     * 设置横竖屏模式
     *
     * @param msg
     */
    @JavascriptInterface
    public void rotateScreen(Object msg) {
        //msg = {screenOrientation:"portrait / landscape /auto "}
        if (JSON.parseObject(msg.toString()).getString("screenOrientation").equals("landscape")) {
            // Only the exact lowercase value "landscape" selects landscape, because equals is
            // case-sensitive.
            ScreenUtils.setLandscape(weakReference.get());
        } else if (JSON.parseObject(msg.toString()).getString("screenOrientation").equals("auto")) {
            // SCREEN_ORIENTATION_SENSOR lets the device sensor choose the orientation.
            weakReference.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else {
            // Any other value, including "portrait", "Landscape" or a typo, falls through to
            // portrait.
            ScreenUtils.setPortrait(weakReference.get());
        }
    }
}
