/*
 * Lets a web page, through the JS bridge, pick or shoot images and open previews of images, audio
 * and video, all through the PictureSelector library. chooseImage and takePhoto return at once.
 * The library later calls their listener, which turns each item into a JSON object holding a file
 * path and that file's Base64 image. It then completes the CompletionHandler with a success
 * ResultJson, or with a fail ResultJson on cancel. The four preview methods wrap paths in
 * LocalMedia objects with a fixed MIME type and start a preview whose listener does nothing on
 * delete and returns false on long press. The class keeps no state between calls.
 */
package com.lorderen.app.zjsj.staff.h5.jsapi.utils.media;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lorderen.app.zjsj.staff.h5.dsbridge.CompletionHandler;
import com.lorderen.app.zjsj.staff.h5.jsapi.utils.ResultJson;
import com.lorderen.app.zjsj.staff.utils.Base64Util;
import com.lorderen.app.zjsj.staff.utils.pictureselector.MeOnPermissionDeniedListener;
import com.lorderen.app.zjsj.staff.utils.pictureselector.PictureSelectorCompressFileEngine;
import com.lorderen.app.zjsj.staff.utils.pictureselector.PictureSelectorCropFileEngine;
import com.lorderen.app.zjsj.staff.utils.pictureselector.PictureSelectorGlideEngine;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 多媒体工具
 * Media utility
 *
 */
public class MediaUtil {

    /**
     * 选择图片
     * Select picture
     *
     * @param options   含 isEnableCrop 与 maxSelectNum 的 JSON
     * @param JSHandler 结果回调
     */
    public static void chooseImage(AppCompatActivity mActivity, Object options, final CompletionHandler<JSONObject> JSHandler) {

        // options is turned into text with toString() and parsed as JSON. Only isEnableCrop and
        // maxSelectNum are read from it; left out, they mean no cropping and the picker's 9.
        boolean isEnableCrop = JSON.parseObject(options.toString()).getBooleanValue("isEnableCrop");
        Integer maxSelectNum = JSON.parseObject(options.toString()).getInteger("maxSelectNum");

        // The chain opens the gallery for images only and ends in forResult, so chooseImage
        // returns before the user picks anything; the handler is completed later from the listener
        // below. A crop engine is set only when isEnableCrop is true.
        PictureSelector.create(mActivity)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(PictureSelectorGlideEngine.createEngine())
                .setCompressEngine(PictureSelectorCompressFileEngine.createEngine())
                .setCropEngine(isEnableCrop ? PictureSelectorCropFileEngine.createEngine() : null)
                .setMaxSelectNum(maxSelectNum == null ? 9 : maxSelectNum)
                .setPermissionDeniedListener(new MeOnPermissionDeniedListener())// 自定义拒绝权限回调
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        JSONArray jsonArray = new JSONArray();
                        for (LocalMedia item : result) {
                            JSONObject jsonObject = new JSONObject();
                            // compressPath 为压缩后path，需判断是否开启压缩 而cutPath 则为裁剪后path，需判断是否开启裁剪
                            jsonObject.put("picPath", isEnableCrop ? item.getCutPath() : item.getCompressPath());
                            // The same file is read back from disk and decoded into a bitmap, then
                            // Base64-encoded, so every entry carries the whole image as text next
                            // to its path.
                            jsonObject.put("picBase64", isEnableCrop ? Base64Util.bitmapToBase64(BitmapFactory.decodeFile(item.getCutPath())) : Base64Util.bitmapToBase64(BitmapFactory.decodeFile(item.getCompressPath())));
                            jsonArray.add(jsonObject);
                        }

                        // The array is handed to ResultJson as its JSON text rather than as a
                        // JSONArray object.
                        ResultJson resultJson = new ResultJson(ResultJson.SUCCESS_CODE, jsonArray.toString());

                        JSHandler.complete(resultJson.getJsonObj());
                    }

                    @Override
                    public void onCancel() {
                        // Cancelling also completes the handler, with FAIL_CODE, the message
                        // "取消操作" and null data, so the page gets a reply in that case too.
                        ResultJson resultJson = new ResultJson(ResultJson.FAIL_CODE, "取消操作", null);
                        JSHandler.complete(resultJson.getJsonObj());
                    }
                });
    }

    /**
     * 拍摄照片
     */
    public static void takePhoto(AppCompatActivity mActivity, final CompletionHandler<JSONObject> JSHandler) {

        // Opens the camera for images with a compress engine and no crop engine, so each result
        // below is read from its compressed path.
        PictureSelector.create(mActivity)
                .openCamera(SelectMimeType.ofImage())
                .setCompressEngine(PictureSelectorCompressFileEngine.createEngine())
                .setPermissionDeniedListener(new MeOnPermissionDeniedListener())// 自定义拒绝权限回调
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {

                        JSONArray jsonArray = new JSONArray();
                        for (LocalMedia item : result) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("picPath", item.getCompressPath());
                            jsonObject.put("picBase64", Base64Util.bitmapToBase64(BitmapFactory.decodeFile(item.getCompressPath())));
                            jsonArray.add(jsonObject);
                        }

                        // Same reply shape as chooseImage: a success code plus the array's JSON
                        // text, and onCancel below mirrors chooseImage's cancel reply.
                        ResultJson resultJson = new ResultJson(ResultJson.SUCCESS_CODE, jsonArray.toString());

                        JSHandler.complete(resultJson.getJsonObj());

                    }

                    @Override
                    public void onCancel() {
                        ResultJson resultJson = new ResultJson(ResultJson.FAIL_CODE, "取消操作", null);
                        JSHandler.complete(resultJson.getJsonObj());
                    }
                });
    }

    /**
     * 图片预览
     * Picture preview
     *
     * @param previewImgPath 预览图片的路径
     */
    public static void previewImage(Activity mActivity, String previewImgPath) {

        // The one path is written to the real, plain and original path fields, and the MIME type
        // is fixed to image/jpeg whatever the file actually is.
        LocalMedia localMedia = new LocalMedia();
        localMedia.setRealPath(previewImgPath);
        localMedia.setPath(previewImgPath);
        localMedia.setOriginalPath(previewImgPath);
        localMedia.setMimeType("image/jpeg");
        ArrayList<LocalMedia> localMediaList = new ArrayList<>();
        localMediaList.add(localMedia);

        // The preview starts at position 0 of the one-item list.
        PictureSelector.create(mActivity)
                .openPreview()
                .setImageEngine(PictureSelectorGlideEngine.createEngine())
                .setExternalPreviewEventListener(new OnExternalPreviewEventListener() {
                    @Override
                    public void onPreviewDelete(int position) {

                    }

                    @Override
                    public boolean onLongPressDownload(Context context, LocalMedia media) {
                        return false;
                    }
                })
                .startActivityPreview(0, false, localMediaList);
    }

    /**
     * 图片预览-链接列表
     * Picture preview - link list
     *
     * @param imgPathList 图片路径列表
     * @param index       打开第几张开始预览
     */
    public static void previewImages(Activity mActivity, List<String> imgPathList, int index) {

        // A null list returns before anything is shown.
        if (imgPathList == null) {
            return;
        }

        ArrayList<LocalMedia> localMediaList = new ArrayList<>();

        // Each path is wrapped the same way as in previewImage, keeping list order, so index
        // counts from the first path.
        for (String item : imgPathList) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setRealPath(item);
            localMedia.setPath(item);
            localMedia.setOriginalPath(item);
            localMedia.setMimeType("image/jpeg");
            localMediaList.add(localMedia);
        }

        // An out-of-range index falls back to the first image: with three paths, index 5 or -1
        // becomes 0, while 2 is kept. With an empty list every index becomes 0.
        if (index < 0 || index >= localMediaList.size()) {
            index = 0;
        }

        PictureSelector.create(mActivity)
                .openPreview()
                .setImageEngine(PictureSelectorGlideEngine.createEngine())
                .setExternalPreviewEventListener(new OnExternalPreviewEventListener() {
                    @Override
                    public void onPreviewDelete(int position) {

                    }

                    @Override
                    public boolean onLongPressDownload(Context context, LocalMedia media) {
                        return false;
                    }
                })
                .startActivityPreview(index, false, localMediaList);
    }

    /**
     * 音频播放
     * Audio playback
     *
     * @param audioPlayPath 音频路径
     */
    public static void audioPlay(Activity mActivity, String audioPlayPath) {

        // The file name is taken from the path by a pattern: one or more word characters, a dot,
        // then one of these extensions.
        String matchstr = "avi|mpeg|3gp|mp3|mp4|wav|jpeg|gif|jpg|png|apk|exe|pdf|rar|zip|docx|doc";

        String regEx = "[\\w]+[\\.](" + matchstr + ")";

        String audioPlayName = "";

        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(audioPlayPath);
        // The loop keeps the last match, so "/rec/voice_01.mp3" gives "voice_01.mp3", and with no
        // match the name stays empty. Since "-" is not a word character, "a-b.mp3" yields "b.mp3".
        while (m.find()) {
            audioPlayName = m.group();
        }

        ArrayList<LocalMedia> localMediaList = new ArrayList<>();
        LocalMedia localMedia = new LocalMedia();
        localMedia.setPath(audioPlayPath);
        localMedia.setFileName(audioPlayName);
        // The MIME type is fixed to audio/amr whatever extension the path has.
        localMedia.setMimeType("audio/amr");
        localMediaList.add(localMedia);

        // Unlike the image previews, this one starts through startFragmentPreview, at position 0
        // of the one-item list.
        PictureSelector.create(mActivity)
                .openPreview()
                .setImageEngine(PictureSelectorGlideEngine.createEngine())
                .setExternalPreviewEventListener(new OnExternalPreviewEventListener() {
                    @Override
                    public void onPreviewDelete(int position) {

                    }

                    @Override
                    public boolean onLongPressDownload(Context context, LocalMedia media) {
                        return false;
                    }
                })
                .startFragmentPreview(0, false, localMediaList);
    }

    /**
     * 视频播放
     * Video playback
     *
     * @param videoPlayPath 视频播放路径
     */
    public static void videoPlay(Activity mActivity, String videoPlayPath) {

        // Extracts the file name exactly as audioPlay does: the last match of the word-characters,
        // dot, extension pattern, or an empty string when none matches.
        String matchstr = "avi|mpeg|3gp|mp3|mp4|wav|jpeg|gif|jpg|png|apk|exe|pdf|rar|zip|docx|doc";

        String regEx = "[\\w]+[\\.](" + matchstr + ")";

        String videoPlayName = "";

        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(videoPlayPath);
        while (m.find()) {
            videoPlayName = m.group();
        }

        ArrayList<LocalMedia> localMediaList = new ArrayList<>();

        LocalMedia localMedia = new LocalMedia();
        localMedia.setPath(videoPlayPath);
        localMedia.setFileName(videoPlayName);
        // The MIME type is fixed to video/mp4 whatever the extension.
        localMedia.setMimeType("video/mp4");
        localMediaList.add(localMedia);

        // isAutoVideoPlay(true) makes the preview start playing the video when it opens.
        PictureSelector.create(mActivity)
                .openPreview()
                .setImageEngine(PictureSelectorGlideEngine.createEngine())
                .isAutoVideoPlay(true)
                .setExternalPreviewEventListener(new OnExternalPreviewEventListener() {
                    @Override
                    public void onPreviewDelete(int position) {

                    }

                    @Override
                    public boolean onLongPressDownload(Context context, LocalMedia media) {
                        return false;
                    }
                })
                .startFragmentPreview(0, false, localMediaList);
    }

}
