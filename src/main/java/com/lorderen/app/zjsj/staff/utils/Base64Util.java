/*
 * Converts between Bitmap and Base64 text. Encoding compresses to JPEG first, and decoding strips
 * an optional data-URI header before decoding the bytes.
 */
package com.lorderen.app.zjsj.staff.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.ImageUtils;

/**
 * @Description Bitmap 与 Base64 互转
 */
public class Base64Util {

    /**
     * Bitmap 转 Base64
     *
     * @param bitmap 图片，为 null 时返回 null
     * @return JPEG (quality 100) bytes as Base64 without line breaks and without a "data:" prefix
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // JPEG has no alpha channel, so transparent areas do not survive a round trip.
        byte[] bytes = ImageUtils.bitmap2Bytes(bitmap, Bitmap.CompressFormat.JPEG, 100);
        return EncodeUtils.base64Encode2String(bytes);
    }

    /**
     * Base64 转 Bitmap
     *
     * @param base64 plain Base64 or a data URI ("data:image/png;base64,...")
     * @return the decoded image, or null when the bytes are not an image; bad Base64 throws
     * IllegalArgumentException
     */
    public static Bitmap base64ToBitmap(String base64) {
        if (base64 == null) {
            return null;
        }
        // Everything up to and including the marker is dropped. For example,
        // "data:image/png;base64,AAAA" finds it at 15 and keeps "AAAA" from 22. Text without the
        // marker is decoded whole.
        int comma = base64.indexOf("base64,");
        if (comma >= 0) {
            base64 = base64.substring(comma + "base64,".length());
        }
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
