/*
 * Lets page JavaScript open a URL as a new page or close the current one, both through the
 * activity held in the weak reference.
 */
package com.lorderen.app.zjsj.staff.h5.jsapi;

import android.webkit.JavascriptInterface;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.lorderen.app.zjsj.staff.base.activity.BaseMVCActivity;

import java.lang.ref.WeakReference;

/**
 *
 * JSAPI_Page JS桥接方法 -> 功能类-页面信息类
 */
public class JSAPI_Page {
    private WeakReference<AppCompatActivity> weakReference;

    public JSAPI_Page(WeakReference<AppCompatActivity> weakReference) {
        this.weakReference = weakReference;
    }

    /**
     * 打开新页面
     *
     * @param msg
     */
    @JavascriptInterface
    public void openPage(Object msg) {
        // The cast requires the held activity to be a BaseMVCActivity, where startUrl is defined;
        // any other AppCompatActivity throws ClassCastException here.
        BaseMVCActivity activity = ((BaseMVCActivity) weakReference.get());
        // msg must be JSON with a url field, e.g. {url:"..."}.
        activity.startUrl(JSON.parseObject(msg.toString()).getString("url"));
    }

    /**
     * 关闭当前页面
     *
     * @param msg
     */
    @JavascriptInterface
    public void closePage(Object msg) {
        // Ends the whole hosting activity, not only the web content; msg is ignored.
        weakReference.get().finish();
    }
}
