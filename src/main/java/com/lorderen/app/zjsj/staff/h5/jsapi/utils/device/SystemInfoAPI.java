/*
 * Collects a flat JSON snapshot for the page. It covers the OS, the device maker and model, the
 * screen size, the language, the network state and the app version. Each value is read fresh on
 * every call, and nothing is cached.
 */
package com.lorderen.app.zjsj.staff.h5.jsapi.utils.device;

import android.content.Context;
import android.os.Build;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PhoneUtils;

import java.util.Locale;

/***
 * 系统信息api
 */

public class SystemInfoAPI {

    /**
     * The screen size is in pixels and comes from the given Context's display metrics, so a null
     * Context throws before anything is returned.
     */
    public static JSONObject getSystemInfo(Context c) {
        JSONObject data = new JSONObject();
        //平台
        data.put("platform", "Android");
        //系统版本
        data.put("system", Build.VERSION.RELEASE);
        //厂商
        data.put("manufacturer", Build.MANUFACTURER);
        //品牌
        data.put("brand", Build.BRAND);
        //型号
        data.put("model", Build.MODEL);
        //屏幕宽度
        data.put("screenWidth", c.getResources().getDisplayMetrics().widthPixels);
        //屏幕高度
        data.put("screenHeight", c.getResources().getDisplayMetrics().heightPixels);
        //系统语言
        data.put("language", Locale.getDefault().getLanguage());
        //网络状态
        data.put("netWorkConnected", NetworkUtils.isConnected());
        // NetworkUtils returns an object, and it is stored as is; it becomes text only when the
        // JSON is serialized.
        data.put("netWorkType", NetworkUtils.getNetworkType());
        //app版本
        data.put("appVer", AppUtils.getAppVersionName());
        //app版本号
        data.put("appCode", AppUtils.getAppVersionCode());
        //判断设备是否为手机 true 为手机
        data.put("isPhone", PhoneUtils.isPhone());
        //androidID
        data.put("androidId", DeviceUtils.getAndroidID());

        return data;
    }
}
