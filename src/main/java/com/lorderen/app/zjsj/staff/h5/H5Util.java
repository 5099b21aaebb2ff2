/*
 * Checks whether the offline H5 bundle is packaged by trying to open its entry file from assets;
 * the stream serves only as a probe and is closed at once. Keeps the application context when one
 * is available, so an Activity passed in is not retained.
 */
package com.lorderen.app.zjsj.staff.h5;

import android.content.Context;
import android.util.Log;

import com.lorderen.app.zjsj.staff.rxhttp.Url;

import java.io.IOException;
import java.io.InputStream;

/**
 * 离线 H5 包检查: the work-order pages (Url.baseH5WorkLocalUrl, Common.CommonUrl.H5_*_URL built on
 * it) are loaded from the bundle shipped in assets/h5/index.html.
 */
public class H5Util {
    /**
     * 离线包入口 (assets 内路径)
     */
    private static final String H5_LOCAL_INDEX = "h5/index.html";

    private Context context;

    public H5Util(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * 检查离线 H5 包是否存在
     *
     * @return true when assets/h5/index.html can be opened
     */
    public boolean initH5() {
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(H5_LOCAL_INDEX);
            // The return value is fixed before finally runs; closing the stream afterwards cannot
            // change it.
            return true;
        } catch (IOException e) {
            // The log names the base url the pages would load from, not the asset path that failed
            // to open.
            Log.w("H5Util", "offline H5 bundle missing: " + Url.baseH5WorkLocalUrl, e);
            return false;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
