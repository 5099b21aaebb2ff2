/*
 * Encodes text into a QR code image and decodes QR images for the JS bridge, each call on a newly
 * started thread. Encoding turns the text into a bitmap and then into Base64, and decoding goes
 * the other way. Results come back as ResultJson objects through the CompletionHandler, which is
 * called on that worker thread, not the caller's.
 */
package com.lorderen.app.zjsj.staff.h5.jsapi.utils.qroce;

import android.text.TextUtils;

import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;

import com.alibaba.fastjson.JSONObject;
import com.lorderen.app.zjsj.staff.h5.dsbridge.CompletionHandler;
import com.lorderen.app.zjsj.staff.h5.jsapi.utils.ResultJson;
import com.lorderen.app.zjsj.staff.utils.Base64Util;
import com.lorderen.app.zjsj.staff.utils.qrcode.QrCodeUtil;

/**
 * Json 二维码工具类
 */
public class JSQrCodeUtil {

    /**
     * 在子线程生成二维码并以 Base64 返回
     *
     * @param url - 要生成二维码的内容
     */
    public static void syncEncodeQRCodeByBase64(String url, CompletionHandler<JSONObject> callback) {

        new Thread() {
            @Override
            public void run() {
                String base64 = Base64Util.bitmapToBase64(QrCodeUtil.syncEncodeQRCode(url, 200));

                callback.complete(new ResultJson(ResultJson.SUCCESS_CODE, "", base64).getJsonObj());
            }
        }.start();

    }

    /**
     * 同步解析 - base64
     *
     * @param base64   - 待解析图片的 Base64
     * @param callback - 回调
     */
    public static void syncDecodeQRCodeByBase64(String base64, CompletionHandler<JSONObject> callback) {

        new Thread() {
            @Override
            public void run() {
                try {
                    String strDecode = QRCodeDecoder.syncDecodeQRCode(Base64Util.base64ToBitmap(base64));
                    // A null or empty decoded text gives FAIL_CODE with "解析失败", and any exception
                    // thrown in the try block gives FAIL_CODE with "解析异常". Both replies carry
                    // empty data.
                    if (!TextUtils.isEmpty(strDecode)) {
                        callback.complete(new ResultJson(ResultJson.SUCCESS_CODE, "", strDecode).getJsonObj());
                    } else {
                        callback.complete(new ResultJson(ResultJson.FAIL_CODE, "解析失败", "").getJsonObj());
                    }
                } catch (Exception e) {
                    callback.complete(new ResultJson(ResultJson.FAIL_CODE, "解析异常", "").getJsonObj());
                }
            }
        }.start();

    }
}
