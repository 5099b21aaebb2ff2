/*
 * Wraps file checks, MIME detection by file name, Base64 encoding of a file, and saving a Base64
 * image as JPEG. getFileMimeType produces the type string that isImageFileType and isVideoFileType
 * test by prefix, so the three together sort a path into image, video or other. Reading and
 * writing go through the utility library. encodeBase64File throws on an unreadable file, while
 * saveBase64Bitmap logs the problem and returns false.
 */
package com.lorderen.app.zjsj.staff.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;

import java.io.IOException;
import java.net.URLConnection;

/**
 * @Description 文件工具
 */
public class FileUtil {

    private static final String TAG = "FileUtil";

    /**
     * 删除文件（或目录），不存在时什么也不做
     */
    public static boolean deleteFile(String path) {
        return FileUtils.delete(path);
    }

    public static boolean isFileExists(String path) {
        return FileUtils.isFileExists(path);
    }

    /**
     * 由文件名后缀得到 MIME 类型，例如 "/cache/output_image.jpg" 得到 "image/jpeg"
     *
     * @return the type, or null when the path has no known extension
     */
    public static String getFileMimeType(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        // getFileExtensionFromUrl returns an empty string when it cannot read an extension from
        // the path treated as a URL; the fallback then takes whatever follows the last dot.
        String extension = MimeTypeMap.getFileExtensionFromUrl(path);
        if (TextUtils.isEmpty(extension)) {
            int dot = path.lastIndexOf('.');
            // A path with no dot gives null. A dot in a folder name gives the rest of the path:
            // "/a.b/c" yields "b/c", which matches no type.
            extension = dot >= 0 ? path.substring(dot + 1) : null;
        }
        String mimeType = null;
        if (!TextUtils.isEmpty(extension)) {
            // The extension is lowercased so that "PHOTO.JPG" still finds the "jpg" entry.
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        }
        if (mimeType == null) {
            // The platform table can be empty (e.g. on a test host); the JDK's own table knows
            // the common image and video types.
            mimeType = URLConnection.guessContentTypeFromName(path);
        }
        // Still null when neither table knows the extension; isImageFileType and isVideoFileType
        // then both return false for it.
        return mimeType;
    }

    /**
     * @param mimeType a type from {@link #getFileMimeType(String)}
     */
    public static boolean isImageFileType(String mimeType) {
        // A prefix test on the full type, so "image/jpeg" and "image/png" both pass, while null or
        // an unknown type fails.
        return mimeType != null && mimeType.startsWith("image/");
    }

    public static boolean isVideoFileType(String mimeType) {
        return mimeType != null && mimeType.startsWith("video/");
    }

    /**
     * 文件内容转 Base64（无换行，无 "data:" 前缀）
     */
    public static String encodeBase64File(String path) throws Exception {
        // The whole file is held in memory, and Base64 turns every three bytes into four
        // characters: a 3 MB file becomes 4 MB of text.
        byte[] bytes = FileIOUtils.readFile2BytesByStream(path);
        // Turning a null read into an IOException means callers never encode a missing file as an
        // empty string.
        if (bytes == null) {
            throw new IOException("Cannot read " + path);
        }
        return EncodeUtils.base64Encode2String(bytes);
    }

    /**
     * 把 Base64 图片（可带 "data:image/...;base64," 前缀）保存为 JPEG 文件
     *
     * @return true when the file was written; failures are logged, not thrown
     */
    public static boolean saveBase64Bitmap(Context context, String path, String base64) {
        try {
            Bitmap bitmap = Base64Util.base64ToBitmap(base64);
            // A null from the decoder is logged apart from exceptions, so the log tells a
            // non-image from a failed write.
            if (bitmap == null) {
                Log.e(TAG, "saveBase64Bitmap: not an image, " + path);
                return false;
            }
            // The image is always written as JPEG, whatever its source format. The true flag
            // recycles the bitmap after saving.
            return ImageUtils.save(bitmap, path, Bitmap.CompressFormat.JPEG, true);
        } catch (Exception e) {
            Log.e(TAG, "saveBase64Bitmap: " + path, e);
            return false;
        }
    }
}
