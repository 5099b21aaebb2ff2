/*
 * Read-only holder for the upload request, with fields filled by Gson and no setters. params stays
 * a Gson JsonObject, so whoever reads it must tell apart the plain-string values from the array
 * values.
 */
package com.lorderen.app.zjsj.staff.h5.jsapi.utils.media;

import com.google.gson.JsonObject;

/**
 * ZCPlugins.uploadPhoto 参数: {url: "上传地址", params: {key: "字符串 / base64图片" 或 [...]}}
 * (parsed with Gson by JsonUtil.stringToObject)
 */
public class PhotoUploadBean {
    /**
     * 上传地址
     */
    private String url;
    /**
     * 上传参数, 值为字符串/base64图片 或其数组
     */
    private JsonObject params;

    public String getUrl() {
        return url;
    }

    public JsonObject getParams() {
        return params;
    }
}
