/*
 * Checks the server for a newer Android release and, when there is one, offers it in a dialog
 * whose confirm button opens the download address. update sends the request and compares the
 * returned versionCode with this build's. It shows the dialog on the main thread, and only if the
 * calling page still exists. init stores the application, which openDownload uses to start the
 * browser once the page is gone. The JSON helpers turn missing or null fields into 0 or an empty
 * string, so a reply without versionCode never triggers the dialog.
 */
package com.lorderen.app.zjsj.staff.update;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.lorderen.app.zjsj.staff.BuildConfig;

import java.lang.ref.WeakReference;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import rxhttp.wrapper.param.RxHttp;

/**
 * @Description 版本更新
 * Asks the backend for the newest Android version ({versionCode, versionName, downloadUrl,
 * updateContent}); when its versionCode is above this build's, a dialog offers the download,
 * which opens in the browser. Otherwise, and on any error, nothing is shown.
 */
public class XUpdateManager {

    private static final String TAG = "XUpdateManager";

    private static final String URL_LATEST_VERSION = "/cscec-access/app/version/latest";

    /**
     * Null until init runs. Without it, openDownload has no fallback when the page has finished.
     */
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    /**
     * 检查更新，结果在 activity 上提示；activity 为空或正在关闭时不检查
     */
    public static void update(Activity activity) {
        // No request is made for a page that could not show the dialog.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The check can outlast the page, so only a weak reference is kept.
        WeakReference<Activity> reference = new WeakReference<>(activity);
        RxHttp.get(URL_LATEST_VERSION)
                .add("platform", "android")
                .asBaseResponse(JsonObject.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(version -> {
                    int versionCode = getInt(version, "versionCode");
                    Log.i(TAG, "latest versionCode " + versionCode + ", installed " + BuildConfig.VERSION_CODE);
                    Activity target = reference.get();
                    // A strictly higher code is required, so an equal code, or 0 from a missing
                    // field, shows nothing. The page is checked again because it may have closed
                    // while the request ran.
                    if (versionCode > BuildConfig.VERSION_CODE && target != null && !target.isFinishing()) {
                        showUpdateDialog(target, getString(version, "versionName"),
                                getString(version, "updateContent"), getString(version, "downloadUrl"));
                    }
                }, throwable -> Log.e(TAG, "update check failed", throwable));
    }

    private static void showUpdateDialog(Activity activity, String versionName, String content, String downloadUrl) {
        MessageDialog.build()
                .setTitle("发现新版本 " + versionName)
                .setMessage(content)
                .setOkButton("立即更新", new OnDialogButtonClickListener<MessageDialog>() {
                    @Override
                    public boolean onClick(MessageDialog dialog, View v) {
                        openDownload(activity, downloadUrl);
                        return false;
                    }
                })
                .setCancelButton("以后再说")
                .show(activity);
    }

    private static void openDownload(Activity activity, String downloadUrl) {
        if (TextUtils.isEmpty(downloadUrl)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
        try {
            if (activity != null && !activity.isFinishing()) {
                activity.startActivity(intent);
            } else if (application != null) {
                // A non-activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                application.startActivity(intent);
            }
        } catch (Exception e) {
            // No browser installed.
            Log.e(TAG, "cannot open " + downloadUrl, e);
        }
    }

    private static int getInt(JsonObject object, String key) {
        JsonElement element = object.get(key);
        // getAsInt throws on a non-numeric value. Inside the subscribe callback that throw goes to
        // the error handler and is logged.
        return element == null || element.isJsonNull() ? 0 : element.getAsInt();
    }

    private static String getString(JsonObject object, String key) {
        JsonElement element = object.get(key);
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }
}
