/*
 * Gives page JavaScript the signed-in user's auth token from UserUtils, wrapped in a ResultJson
 * success result.
 */
package com.lorderen.app.zjsj.staff.h5.jsapi;

import android.webkit.JavascriptInterface;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.lorderen.app.zjsj.staff.h5.dsbridge.CompletionHandler;
import com.lorderen.app.zjsj.staff.h5.jsapi.utils.ResultJson;
import com.lorderen.app.zjsj.staff.utils.UserUtils;

import java.lang.ref.WeakReference;

/**
 * Keeps the activity reference like the other bridges, though getUserToken does not use it.
 */
public class JSAPI_User {

    private WeakReference<AppCompatActivity> weakReference;

    public JSAPI_User(WeakReference<AppCompatActivity> weakReference) {
        this.weakReference = weakReference;
    }

    /**
     * 获取用户token
     *
     * @param msg
     */
    @JavascriptInterface
    public void getUserToken(Object msg, CompletionHandler<JSONObject> handler) {
        // The token object is serialized to a string before it goes into ResultJson, so the page
        // receives text such as {"token":"..."} rather than a nested object.
        JSONObject object = new JSONObject();
        object.put("token", UserUtils.getAuthToken());
        handler.complete(new ResultJson(ResultJson.SUCCESS_CODE, object.toString()).getJsonObj());
    }
}
