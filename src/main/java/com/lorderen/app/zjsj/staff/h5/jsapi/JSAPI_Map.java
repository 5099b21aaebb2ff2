/*
 * Bridges page requests for the current location and for external navigation to the app's map
 * helpers. getLocation gives its handler to a transparent activity that answers the page later.
 * The three navigation methods parse a JSON msg and call MapUtil with zeros and null for the first
 * five arguments. They differ only in whether destination coordinates go with the destination
 * name.
 */
package com.lorderen.app.zjsj.staff.h5.jsapi;

import android.webkit.JavascriptInterface;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.lorderen.app.zjsj.staff.h5.dsbridge.CompletionHandler;
import com.lorderen.app.zjsj.staff.h5.jsapi.utils.H5ActivityUtil;
import com.lorderen.app.zjsj.staff.h5.jsapi.utils.map.LocationTransparentActivity;
import com.lorderen.app.zjsj.staff.h5.jsapi.utils.map.MapUtil;

import java.lang.ref.WeakReference;

/**
 *
 * JSAPI_Map JS桥接方法 -> 地图位置类
 */
public class JSAPI_Map {

    private WeakReference<AppCompatActivity> weakReference;

    public JSAPI_Map(WeakReference<AppCompatActivity> weakReference) {
        this.weakReference = weakReference;
    }

    /**
     * 获取地址位置<br>
     *
     * @param msg
     */
    @JavascriptInterface
    public void getLocation(Object msg, CompletionHandler handler) {
        // Nothing is returned here; LocationTransparentActivity receives the handler through
        // H5ActivityUtil and completes it.
        H5ActivityUtil.startActivity(weakReference.get(), LocationTransparentActivity.class, handler);
    }

    /**
     * 查看百度地图导航
     *
     * @param msg
     */
    @JavascriptInterface
    public void baiduNavi(Object msg) {
        //msg = {dname:"目的地名称"}
        String dname = JSON.parseObject(msg.toString()).getString("dname");
        // Only the destination name is sent; the numeric arguments are 0 and the string argument
        // is null, so MapUtil receives no coordinates.
        MapUtil.baiduNavi(weakReference.get(), 0, 0, null, 0, 0, dname);
    }

    /**
     * 查看高德地图导航
     *
     * @param msg
     */
    @JavascriptInterface
    public void gaodeNavi(Object msg) {
        //msg = {dname:"目的地名称"}
        String dname = JSON.parseObject(msg.toString()).getString("dname");
        // Same argument pattern as baiduNavi: the destination name only.
        MapUtil.gaodeNavi(weakReference.get(), 0, 0, null, 0, 0, dname);
    }

    /**
     * 查看腾讯地图导航
     *
     * @param msg
     */
    @JavascriptInterface
    public void tencentNavi(Object msg) {
        //msg = {dlat:纬度, dlon:经度, dname:"目的地名称"}
        double dlat = JSON.parseObject(msg.toString()).getDouble("dlat");
        // The page sends longitude under the key "dlon", which is stored here as dlng.
        double dlng = JSON.parseObject(msg.toString()).getDouble("dlon");
        String dname = JSON.parseObject(msg.toString()).getString("dname");
        // Unlike the other two navigation calls, this one passes the destination coordinates as
        // well as the name.
        MapUtil.tencentNavi(weakReference.get(), 0, 0, null, dlat, dlng, dname);
    }
}
