/*
 * Gathers small view measurements and a dropdown popup helper. The size and text helpers return
 * raw pixels. showPopupWindowWithView builds, configures and shows a focusable PopupWindow in one
 * call, and returns it so the caller can dismiss it later.
 */
package com.lorderen.app.zjsj.staff.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.PopupWindow;

import com.blankj.utilcode.util.BarUtils;

/**
 * @Description View 相关工具
 */
public class ViewUtil {

    /**
     * 屏幕（应用可用区域）宽高，单位 px
     */
    public static DisplayMetrics getScreenSize(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }

    /**
     * 状态栏高度，单位 px
     */
    public static int getStatusBarHeight(Activity activity) {
        return BarUtils.getStatusBarHeight();
    }

    /**
     * 文字绘制宽度，单位 px
     */
    public static float getTextWidth(Paint paint, String text) {
        // The result is for one line at the paint's current text size and typeface, with no
        // wrapping, so set those on the paint before measuring.
        return paint.measureText(text);
    }

    /**
     * 在 anchor 下方弹出 PopupWindow，点击外部或返回键关闭
     *
     * @param gravity passed to showAsDropDown: its horizontal part aligns the popup with the
     *                anchor's left (default) or right edge
     */
    public static PopupWindow showPopupWindowWithView(View contentView, View anchor, int width, int height, int gravity, int xOff, int yOff) {
        // The last argument makes the popup focusable, which routes the back key to the popup
        // instead of the activity.
        PopupWindow popupWindow = new PopupWindow(contentView, width, height, true);
        // A background is needed for outside touches and the back key to dismiss the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        // xOff and yOff shift the popup from the anchor's bottom-left corner, or from its
        // bottom-right corner when gravity is END.
        popupWindow.showAsDropDown(anchor, xOff, yOff, gravity);
        return popupWindow;
    }
}
