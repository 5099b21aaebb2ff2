/*
 * Forwards media requests from page JavaScript to MediaUtil, together with the activity from the
 * weak reference. chooseImage and takePhoto pass their CompletionHandler along, so MediaUtil
 * answers the page later. The preview methods send no answer. audioPlay and videoPlay complete
 * their handler with a success code as soon as the MediaUtil call returns.
 */
package com.lorderen.app.zjsj.staff.h5.jsapi;

import android.webkit.JavascriptInterface;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorderen.app.zjsj.staff.h5.dsbridge.CompletionHandler;
import com.lorderen.app.zjsj.staff.h5.jsapi.utils.ResultJson;
import com.lorderen.app.zjsj.staff.h5.jsapi.utils.media.MediaUtil;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 *
 * JSAPI_Media JS桥接方法 -> 多媒体类
 */
public class JSAPI_Media {

    private WeakReference<AppCompatActivity> weakReference;

    public JSAPI_Media(WeakReference<AppCompatActivity> weakReference) {
        this.weakReference = weakReference;
    }

    /**
     * 选择图片<br>
     *
     * @param msg
     */
    @JavascriptInterface
    public void chooseImage(Object msg, CompletionHandler<JSONObject> handler) {
        // The raw msg is passed on unparsed, so MediaUtil decides how to read its options.
        MediaUtil.chooseImage(weakReference.get(), msg, handler);
    }

    /**
     * 拍摄照片<br>
     *
     * @param msg
     */
    @JavascriptInterface
    public void takePhoto(Object msg, CompletionHandler<JSONObject> handler) {
        // msg is ignored; the handler goes with the request so MediaUtil can answer once a photo
        // is taken.
        MediaUtil.takePhoto(weakReference.get(), handler);

    }

    /**
     * 在线浏览图片<br>
     *
     * @param msg
     */
    @JavascriptInterface
    public void previewImage(Object msg) {
        // String.valueOf turns a null msg into the text "null" instead of throwing, as toString()
        // would.
        MediaUtil.previewImage(weakReference.get(), String.valueOf(msg));
    }

    /**
     * 在线浏览相册<br>
     *
     * @param msg
     */
    @JavascriptInterface
    public void previewImages(Object msg) {
        // images is read as a string and parsed again as a JSON array of URLs, e.g.
        // {images:["a.jpg","b.jpg"], position:1} opens b.jpg first.
        List<String> imageUrls = JSON.parseArray(JSON.parseObject(msg.toString()).getString("images"), String.class);
        // getIntValue yields 0 when position is missing, so the preview then starts at the first
        // image.
        int position = JSON.parseObject(msg.toString()).getIntValue("position");
        MediaUtil.previewImages(weakReference.get(), imageUrls, position);
    }

    /**
     * 音频播放
     *
     * @param msg
     */
    @JavascriptInterface
    public void audioPlay(Object msg, CompletionHandler<JSONObject> handler) {
        MediaUtil.audioPlay(weakReference.get(), String.valueOf(msg));
        // Success, with an empty message, is reported once playback has been requested; the reply
        // does not wait for playback to start or finish.
        handler.complete(new ResultJson(ResultJson.SUCCESS_CODE, "").getJsonObj());
    }

    /**
     * 视频播放
     *
     * @param msg
     */
    @JavascriptInterface
    public void videoPlay(Object msg, CompletionHandler<JSONObject> handler) {
        MediaUtil.videoPlay(weakReference.get(), String.valueOf(msg));
        // Same immediate success reply as audioPlay.
        handler.complete(new ResultJson(ResultJson.SUCCESS_CODE, "").getJsonObj());
    }
}
