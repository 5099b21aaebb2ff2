/*
 * Thin wrappers over the utility library's image and Uri helpers, plus an album save that reports
 * through the app's OnFinishListener. saveImageToAlbum decodes the file at a path, writes it to
 * the album as JPEG, and passes the listener either the new file's path or an ErrorCode with code
 * -1. Everything runs on the calling thread.
 */
package com.lorderen.app.zjsj.staff.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.UriUtils;
import com.lorderen.app.zjsj.staff.rxhttp.ErrorCode;
import com.lorderen.app.zjsj.staff.rxhttp.OnFinishListener;

import java.io.File;

/**
 * @Description 图片工具
 */
public class ImageUtil {

    /**
     * View 转 Bitmap（未布局的 View 先按内容测量）
     */
    public static Bitmap convertViewToBitmap(View view) {
        return ImageUtils.view2Bitmap(view);
    }

    /**
     * 按采样率压缩到不超过 maxWidth x maxHeight（源图会被回收）
     */
    public static Bitmap compressBySampleSize(Bitmap src, int maxWidth, int maxHeight) {
        // Sampling shrinks by whole factors, so the result can come out smaller than the limits
        // rather than matching them.
        return ImageUtils.compressBySampleSize(src, maxWidth, maxHeight, true);
    }

    public static boolean save(Bitmap src, File file, Bitmap.CompressFormat format, boolean recycle) {
        // recycle decides whether src is freed after writing; pass false while the bitmap is still
        // on screen.
        return ImageUtils.save(src, file, format, recycle);
    }

    /**
     * Uri 转文件路径；content:// 的内容无对应文件时会被复制到缓存目录
     *
     * @return the path, or null when the uri cannot be resolved
     */
    public static String getPathByUrl(Context context, Uri uri) {
        File file = UriUtils.uri2File(uri);
        // Only a null File maps to null; any File that is returned becomes its absolute path.
        return file == null ? null : file.getAbsolutePath();
    }

    /**
     * 保存图片到相册（DCIM/应用包名）
     *
     * @param listener onSuccess gets the saved file's path; onError when the file is not an
     *                 image or the album could not be written
     */
    public static void saveImageToAlbum(Context context, String path, OnFinishListener listener) {
        // A missing file and a file that will not decode both leave bitmap null, and both get the
        // same "not found" error.
        Bitmap bitmap = FileUtils.isFileExists(path) ? ImageUtils.getBitmap(path) : null;
        if (bitmap == null) {
            if (listener != null) {
                listener.onError(new ErrorCode(-1, "图片不存在"));
            }
            return;
        }
        // The bitmap is re-encoded as JPEG and recycled by the true flag, so a PNG's transparency
        // is lost in the album copy.
        File file = ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.JPEG, true);
        // A null listener is allowed: the save still happens and its result is simply not
        // reported.
        if (listener != null) {
            if (file != null) {
                listener.onSuccess(file.getAbsolutePath());
            } else {
                listener.onError(new ErrorCode(-1, "保存相册失败"));
            }
        }
    }
}
