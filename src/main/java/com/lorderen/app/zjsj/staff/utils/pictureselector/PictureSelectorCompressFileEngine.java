/*
 * Compresses the images that PictureSelector hands over, using Luban. Results come back through
 * the callback as source-to-output pairs, one per image. The engine keeps no state: each call sets
 * up its own target folder and Luban job, and Luban calls onSuccess or onError once for each
 * image.
 */
package com.lorderen.app.zjsj.staff.utils.pictureselector;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;

import java.io.File;
import java.util.ArrayList;

import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;

/**
 * @Description PictureSelector 图片压缩引擎（Luban）
 * Every picked image is compressed into the app's cache dir ("compress"): callers always read
 * LocalMedia.getCompressPath(), and PictureSelector keeps a compressed path on Android 10+ only
 * when it lies in the app's own storage, so small images are compressed too (ignoreBy 0).
 * When compressing fails the source is handed back as the result.
 */
public class PictureSelectorCompressFileEngine implements CompressFileEngine {

    private static final String TAG = "PictureSelectorCompress";

    public static PictureSelectorCompressFileEngine createEngine() {
        return new PictureSelectorCompressFileEngine();
    }

    private PictureSelectorCompressFileEngine() {
    }

    @Override
    public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
        // All outputs share one cache folder, and the system may delete cache files when storage
        // runs low, so results that must last need copying elsewhere.
        File targetDir = new File(context.getCacheDir(), "compress");
        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }
        // launch starts the work in the background and returns at once; the listener methods are
        // called later.
        Luban.with(context)
                .load(source)
                .ignoreBy(0)
                .setTargetDir(targetDir.getAbsolutePath())
                .setCompressListener(new OnNewCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String source, File compressFile) {
                        if (call != null) {
                            // The source string Luban passes back is the key PictureSelector uses
                            // to find which picked item gets this output path.
                            call.onCallback(source, compressFile.getAbsolutePath());
                        }
                    }

                    @Override
                    public void onError(String source, Throwable e) {
                        Log.e(TAG, "compress failed: " + source, e);
                        if (call != null) {
                            // With output equal to input, the original path stands in as that
                            // item's compress path.
                            call.onCallback(source, source);
                        }
                    }
                }).launch();
    }
}
