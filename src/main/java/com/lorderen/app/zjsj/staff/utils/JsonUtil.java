/*
 * Converts between JSON text and objects, using one Gson instance for every call. Parsing turns
 * blank input and any Gson failure into null and logs the failure, so callers check for null
 * rather than catching exceptions.
 */
package com.lorderen.app.zjsj.staff.utils;

import android.util.Log;

import com.google.gson.Gson;

/**
 * @Description JSON 工具（Gson）
 */
public class JsonUtil {

    private static final String TAG = "JsonUtil";

    private static final Gson GSON = new Gson();

    /**
     * JSON 字符串转对象
     *
     * @return the object, or null when the text is empty or not JSON of that shape
     */
    public static <T> T stringToObject(String json, Class<T> cls) {
        // Blank text such as "  " returns null before Gson ever sees it.
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, cls);
        } catch (Exception e) {
            Log.e(TAG, "stringToObject: " + cls.getSimpleName() + " <- " + json, e);
            return null;
        }
    }

    /**
     * 对象转 JSON 字符串（null 字段省略）
     */
    public static String objectToString(Object object) {
        // A null argument yields the four-character text "null".
        return GSON.toJson(object);
    }
}
