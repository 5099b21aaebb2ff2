/*
 * Small shared helpers: opening an H5 page in H5Activity, picking a greeting from the current
 * hour, and making a hyphen-free random id.
 */
package com.lorderen.app.zjsj.staff.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.Utils;
import com.lorderen.app.zjsj.staff.h5.H5Activity;

import java.util.Calendar;
import java.util.UUID;

/**
 * @Description 通用工具
 */
public class CommonUtils {

    /**
     * 打开 H5 页面
     *
     * @param context      any context; a non-Activity one (receiver, application) gets
     *                     FLAG_ACTIVITY_NEW_TASK
     * @param url          the page address
     * @param showTitleBar true shows the native title bar (back, close, page title); business
     *                     pages that draw their own header pass false
     */
    public static void startUrl(Context context, String url, boolean showTitleBar) {
        if (context == null) {
            // With no context the application context is used. It is not an Activity, so the
            // new-task flag is added below.
            context = Utils.getApp();
        }
        Intent intent = new Intent(context, H5Activity.class);
        intent.putExtra(H5Activity.KEY_URL, url);
        intent.putExtra(H5Activity.KEY_SHOW_TITLE_BAR, showTitleBar);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 根据当前时间返回问候语
     * 5:00-10:59 早上好, 11:00-12:59 中午好, 13:00-17:59 下午好, otherwise 晚上好.
     */
    public static String getWelcomeByTime() {
        // The hour comes from the default time zone, 0 to 23. For example, at 4:30 it is 4, which
        // is below 5, so the evening greeting is returned.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if (hour >= 5 && hour < 11) {
            return "早上好";
        } else if (hour >= 11 && hour < 13) {
            return "中午好";
        } else if (hour >= 13 && hour < 18) {
            return "下午好";
        }
        return "晚上好";
    }

    /**
     * 随机 UUID，32 位十六进制，不含 "-"（用作文件名）
     */
    public static String getUUID() {
        // Removing the four hyphens from the 36-character form leaves 32 hex digits.
        return UUID.randomUUID().toString().replace("-", "");
    }
}
