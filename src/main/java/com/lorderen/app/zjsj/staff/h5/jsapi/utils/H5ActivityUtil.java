/*
 * Starts an activity class as a new task and, for the scan and location activities, stores a
 * callback in the ActivityResultUtil singleton that passes the activity's JSON result on to the
 * bridge's CompletionHandler. The started activity looks the callback up only when it reports, so
 * the callback registered last is the one that answers.
 */
package com.lorderen.app.zjsj.staff.h5.jsapi.utils;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.lorderen.app.zjsj.staff.h5.dsbridge.CompletionHandler;
import com.lorderen.app.zjsj.staff.h5.jsapi.utils.map.LocationResultInterface;
import com.lorderen.app.zjsj.staff.h5.jsapi.utils.map.LocationTransparentActivity;
import com.lorderen.app.zjsj.staff.h5.jsapi.utils.qroce.ScanResultInterface;
import com.lorderen.app.zjsj.staff.widget.scanqrcode.ScanQrCodeActivity;

public class H5ActivityUtil {
    // 启动的activity和需要返回数据的接口
    public static void startActivity(Context context, Class c, CompletionHandler<JSONObject> handler) {
        // With a null context nothing starts, and the handler is never completed.
        if (context != null) {
            Intent intent = new Intent();
            intent.setClass(context, c);
            // FLAG_ACTIVITY_NEW_TASK lets a Context that is not an Activity start the activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            // Any other class gets no callback from this method, so its handler is never completed
            // here.
            if (c == ScanQrCodeActivity.class) {
                ActivityResultUtil.getInstance().setScanResultInterface(new ScanResultInterface() {
                    @Override
                    public void scanResult(JSONObject data) {
                        handler.complete(data);
                    }
                });
            }
            if(c== LocationTransparentActivity.class){
                ActivityResultUtil.getInstance().setLocationResultInterface(new LocationResultInterface() {
                    @Override
                    public void locationResult(JSONObject data) {
                        handler.complete(data);
                    }
                });
            }
        }
    }
}
