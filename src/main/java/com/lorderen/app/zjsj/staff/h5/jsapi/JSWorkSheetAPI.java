/*
 * Work-order bridge between page JavaScript and native features: back-button locking, closing,
 * camera capture, screen capture, QR scanning, photo upload and expired-token handling. Camera and
 * screenshot requests are launched through the H5Fragment with startActivityForResult and store
 * the page's handler in h5Handler. Those replies are sent only when onActivityResult is called
 * with the fragment's results; it builds the reply and completes the stored handler. Screenshots
 * take a second asynchronous step: a service writes the image, a broadcast signals it, and the
 * image is saved to the album before the reply. Replies use resultCode "1" for success and "0"
 * plus msg for failure.
 */
package com.lorderen.app.zjsj.staff.h5.jsapi;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.util.Log;
import android.webkit.JavascriptInterface;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.lorderen.app.zjsj.staff.base.activity.BaseMVCActivity;
import com.lorderen.app.zjsj.staff.h5.H5Fragment;
import com.lorderen.app.zjsj.staff.h5.dsbridge.CompletionHandler;
import com.lorderen.app.zjsj.staff.h5.jsapi.utils.ActivityResultUtil;
import com.lorderen.app.zjsj.staff.h5.jsapi.utils.media.PhotoUploadBean;
import com.lorderen.app.zjsj.staff.h5.jsapi.utils.qroce.ScanResultInterface;
import com.lorderen.app.zjsj.staff.rxhttp.ErrorCode;
import com.lorderen.app.zjsj.staff.rxhttp.OnFinishListener;
import com.lorderen.app.zjsj.staff.rxhttp.observer.BaseObserver;
import com.lorderen.app.zjsj.staff.ui.LoginActivity;
import com.lorderen.app.zjsj.staff.ui.camera.CameraActivity;
import com.lorderen.app.zjsj.staff.utils.CommonUtils;
import com.lorderen.app.zjsj.staff.utils.FileUtil;
import com.lorderen.app.zjsj.staff.utils.ImageUtil;
import com.lorderen.app.zjsj.staff.utils.JsonUtil;
import com.lorderen.app.zjsj.staff.utils.UserUtils;
import com.lorderen.app.zjsj.staff.utils.screenshot.ScreenRecordService;
import com.lorderen.app.zjsj.staff.widget.scanqrcode.ScanQrCodeActivity;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.rxjava3.functions.Consumer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rxhttp.wrapper.entity.Progress;
import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

/**
 * @Description JS桥接方法-工单模块
 */
public class JSWorkSheetAPI {
    /**
     * Activity reference shared with the other bridges; uploadPhoto casts it to BaseMVCActivity.
     */
    private WeakReference<AppCompatActivity> weakReference;
    //录屏资源管理
    private MediaProjectionManager mProjectionManager;

    /**
     * Handler of the latest takePhoto or takeScreenShot call. Either call replaces it, so only the
     * most recent pending request gets a reply, and a photo and a screenshot cannot be pending
     * together.
     */
    private CompletionHandler<JSONObject> h5Handler;

    /**
     * Fragment that hosts the web view; activities are launched from it so their results come back
     * to it, and it applies back-button locking.
     */
    private H5Fragment fragment;

    public JSWorkSheetAPI(WeakReference<AppCompatActivity> weakReference, H5Fragment fragment) {
        this.weakReference = weakReference;
        // The projection manager is fetched once here, so the activity must still be reachable
        // when the bridge is constructed.
        mProjectionManager = (MediaProjectionManager) weakReference.get().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        this.fragment = fragment;
    }


    /**
     * 设置是否拦截返回键
     *
     * @param msg
     */
    @JavascriptInterface
    public void isLockBackButton(Object msg, CompletionHandler<String> handler) {
        Log.i("JSWorkSheetAPI", "isLockBackButton : msg = " + msg);
        // msg must arrive as a Boolean; the cast throws ClassCastException for any other type,
        // such as the string "true".
        fragment.isLockBackButton((boolean) msg);
    }

    /**
     * 关闭Activity
     *
     * @param msg
     */
    @JavascriptInterface
    public void goBack(Object msg, CompletionHandler<String> handler) {
        Log.i("JSWorkSheetAPI", "goBack");
        // Finishes the hosting activity rather than going back in the web history.
        weakReference.get().finish();
    }

    /**
     * 拍照
     *
     * @param msg
     * @param handler
     */
    @JavascriptInterface
    public void takePhoto(Object msg, CompletionHandler<JSONObject> handler) {
        // Saved before launching so that onActivityResult can reply; this overwrites any pending
        // screenshot handler.
        h5Handler = handler;
        Intent intent = new Intent(fragment.getActivity(), CameraActivity.class);
        // Launched from the fragment so the result comes back under REQUEST_CAMREA.
        fragment.startActivityForResult(intent, H5Fragment.REQUEST_CAMREA);
    }

    /**
     * Dispatches on requestCode; any code other than REQUEST_CAMREA or REQUEST_SCREENSHOT is
     * ignored and no handler is completed.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == H5Fragment.REQUEST_CAMREA) {
            //拍照结果 {"resultCode": '1', data: base64}
            // {"resultCode": '0', msg: '失败原因'}
            if (resultCode == Activity.RESULT_OK && data != null) {
                // The image path is read from the "filePath" extra of the returned Intent.
                String imagePath = data.getStringExtra("filePath");
                try {
                    JSONObject object = new JSONObject();
                    // A RESULT_OK whose file does not exist is still reported to the page as a
                    // failure.
                    if (FileUtil.isFileExists(imagePath)) {
                        // The whole image is read and Base64-encoded into the reply, so the reply
                        // is about four thirds the size of the file.
                        String encodeBase64File = FileUtil.encodeBase64File(imagePath);
                        object.put("resultCode", "1").put("data", encodeBase64File);
                    } else {
                        object.put("resultCode", "0").put("msg", "拍照失败");
                    }
                    // h5Handler is not cleared after use; it stays set until the next takePhoto or
                    // takeScreenShot replaces it.
                    if (h5Handler != null) {
                        h5Handler.complete(object);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (h5Handler != null) {
                try {
                    // Covers a cancelled camera or a missing result Intent.
                    h5Handler.complete(new JSONObject().put("resultCode", "0").put("msg", "拍照失败"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == H5Fragment.REQUEST_SCREENSHOT) {
            // data is the result of the capture consent screen and is passed on to the service
            // below.
            if (resultCode == Activity.RESULT_OK && data != null) {
                FragmentActivity activity = fragment.getActivity();
                // The file name is fixed within the cache directory, so each screenshot overwrites
                // the previous one.
                String filePath = activity.getCacheDir() + "/screenshot.jpg";
                // Registered before the service is started, so it is already listening when the
                // service can broadcast.
                BroadcastReceiver receiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        if (intent != null) {
                            // Unregisters itself on the first broadcast, so each receiver handles
                            // one screenshot and the next request registers a new one.
                            activity.unregisterReceiver(this);
                            // Copies the file the service wrote at filePath into the album, and
                            // only then answers the page.
                            ImageUtil.saveImageToAlbum(activity, filePath, new OnFinishListener() {
                                @Override
                                public void onSuccess(Object o) {
                                    try {
                                        JSONObject object = new JSONObject();
                                        object.put("resultCode", "1");
                                        if (h5Handler != null) {
                                            h5Handler.complete(object);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onError(ErrorCode errorCode) {
                                    try {
                                        JSONObject object = new JSONObject();
                                        // The failure message is the ErrorCode's code value, not a
                                        // fixed text.
                                        object.put("resultCode", "0").put("msg", errorCode.getErrorCode());
                                        if (h5Handler != null) {
                                            h5Handler.complete(object);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }
                };
                // Only broadcasts with this action reach the receiver.
                activity.registerReceiver(receiver, new IntentFilter("com.lorderen.app.zjsj.staff.screenshot"));


                // Android 8.0 及以上以前台服务方式启动截屏服务
                Intent intent = new Intent(activity, ScreenRecordService.class);
                // The service receives the target path and the consent resultCode and data it
                // needs to start the capture.
                intent.putExtra("filePath", filePath);
                intent.putExtra("code", resultCode);
                intent.putExtra("data", data);
                // From API 26 a background app must use startForegroundService, and the started
                // service must then call startForeground soon after.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    activity.startForegroundService(intent);
                } else {
                    activity.startService(intent);
                }
            } else if (h5Handler != null) {
                try {
                    // Covers the user declining screen capture.
                    h5Handler.complete(new JSONObject().put("resultCode", "0").put("msg", "截屏失败"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * 扫码
     *
     * @param msg
     * @param handler
     */
    @JavascriptInterface
    public void scanQrcode(Object msg, CompletionHandler<JSONObject> handler) {
        // The callback is stored in the ActivityResultUtil singleton before the scanner opens, so
        // a later scanQrcode call replaces it and only the latest handler is answered.
        ActivityResultUtil.getInstance().setScanResultInterface(new ScanResultInterface() {
            @Override
            public void scanResult(com.alibaba.fastjson.JSONObject result) {
                try {
                    JSONObject object = new JSONObject();
                    // Sends data.result, or an empty string when data is absent, and always sets
                    // client to "02"; e.g. {data:{result:"ABC"}} gives
                    // {"resultCode":"1","result":"ABC","client":"02"}.
                    object.put("resultCode", "1").put("result", result.getJSONObject("data") == null ? "" : result.getJSONObject("data").get("result")).put("client", "02");
                    handler.complete(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                    JSONObject object = new JSONObject();
                    try {
                        // This fallback reply is used when building the success object threw a
                        // JSONException.
                        object.put("resultCode", "0").put("msg", "扫码失败").put("client", "02");
                    } catch (JSONException jsonException) {
                        jsonException.printStackTrace();
                    }
                    handler.complete(object);
                }
            }
        });
        // Plain startActivity, not startActivityForResult: the scanner reports through the
        // callback registered above.
        fragment.startActivity(new Intent(fragment.getActivity(), ScanQrCodeActivity.class));
    }

    /**
     * 图片上传
     *
     * @param msg
     * @param handler
     */
    @JavascriptInterface
    public void uploadPhoto(Object msg, CompletionHandler<String> handler) {
        Log.i("JSWorkSheetAPI", "uploadPhoto msg : " + msg.toString());
        // msg is a JSON string mapped onto PhotoUploadBean, which supplies the target url and a
        // params object.
        PhotoUploadBean uploadBean = JsonUtil.stringToObject(msg.toString(), PhotoUploadBean.class);
        BaseMVCActivity activity = (BaseMVCActivity) weakReference.get();
        // Scratch directory for uploads; its files are deleted first so files from the previous
        // upload do not pile up.
        String cacheDirPath = activity.getCacheDir() + "/photoUpload";
        FileUtils.deleteFilesInDir(cacheDirPath);
        File cacheDir = new File(cacheDirPath);
        // mkdirs creates the directory on first use, when it does not exist yet.
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        /**
         * 上传地址
         */
        RxHttpFormParam postForm = RxHttp.postForm(uploadBean.getUrl());
        // Each params entry becomes a form field: values containing "base64" are decoded into .jpg
        // files and sent as file parts, and all other values are sent as text fields.
        JsonObject params = uploadBean.getParams();
        if (params != null) {
            for (String key : params.keySet()) {
                /**
                 * 上传参数
                 */
                JsonElement element = params.get(key);
                //文件[]/字符串[]
                if (element.isJsonArray()) {
                    // An array is split into two lists under the same key, so a mix of one base64
                    // image and one URL string yields one file part and one text field.
                    JsonArray asJsonArray = element.getAsJsonArray();
                    List<File> base64File = new ArrayList<>();
                    List<String> base64URLString = new ArrayList<>();
                    for (JsonElement jsonElement : asJsonArray) {
                        String s = jsonElement.getAsString();
                        // Detection is a substring test: any value containing "base64" anywhere is
                        // treated as image data.
                        if (s.contains("base64")) {
                            // Random UUID names keep files in the same batch from overwriting each
                            // other.
                            String fileName = CommonUtils.getUUID() + ".jpg";
                            File file = new File(cacheDir, fileName);
                            FileUtil.saveBase64Bitmap(activity, file.getPath(), s);
                            base64File.add(file);
                            continue;
                        }
                        base64URLString.add(s);
                    }
                    // Empty lists are skipped so that no empty field is added.
                    if (base64File.size() > 0) {
                        postForm.addFile(key, base64File);
                    }
                    if (base64URLString.size() > 0) {
                        postForm.add(key, base64URLString);
                    }
                } else {
                    //文件/字符串
                    String s = element.getAsString();
                    // Same substring test as for array items.
                    if (s.contains("base64")) {
                        String fileName = CommonUtils.getUUID() + ".jpg";
                        File file = new File(cacheDir, fileName);
                        FileUtil.saveBase64Bitmap(activity, file.getPath(), s);
                        postForm.addFile(key, file);
                        continue;
                    }
                    postForm.add(key, s);
                }
            }
        }
        // The progress consumer does nothing; only the final response is used.
        postForm.upload(new Consumer<Progress>() {
            @Override
            public void accept(Progress progress) throws Throwable {

            }
        }).asBaseResponse(String.class)
                .subscribe(new BaseObserver<String>(activity) {
                    @Override
                    public void httpSuccess(String s) {
                        // The reply is serialized with toString() because this handler's type is
                        // String, unlike the JSONObject handlers above.
                        JSONObject result = new JSONObject();
                        try {
                            // result carries the response value from asBaseResponse(String.class).
                            result.put("resultCode", "1").put("result", s);
                        } catch (Exception e) {
                        }
                        if (handler != null) {
                            handler.complete(result.toString());
                        }
                    }

                    @Override
                    public void httpFail(Throwable e) {
                        JSONObject result = new JSONObject();
                        try {
                            // Every failure, whatever its cause, returns the same fixed message.
                            result.put("resultCode", "0").put("msg", "提交失败");
                        } catch (Exception ex) {
                        }
                        if (handler != null) {
                            handler.complete(result.toString());
                        }
                    }
                });

    }

    /**
     * token失效
     *
     * @param msg
     * @param handler
     */
    @JavascriptInterface
    public void tokenExpire(Object msg, CompletionHandler<String> handler) {
        Log.i("JSWorkSheetAPI", "tokenExpire : msg = " + msg);
        // Returns early when the login screen is already on top, so repeated expiry calls do not
        // restart it.
        if (ActivityUtils.getTopActivity().getClass().getName().equals(LoginActivity.class.getName())) {
            return;
        }
        // All activities are finished before login opens, so Back cannot return to screens of the
        // expired session.
        ActivityUtils.finishAllActivities();
        ActivityUtils.startActivity(LoginActivity.class);
        // Stored user data is cleared through the held activity's context.
        UserUtils.clearUserInfo(weakReference.get());
        ToastUtils.showShort("token失效，请重新登陆");
    }


    /**
     * 应用内页面跳转
     * @param msg
     * @param handler
     */
    @JavascriptInterface
    public void openAppPage(Object msg, CompletionHandler<String> handler) {
    }

    /**
     * 截屏并保存相册
     * @param msg
     * @param handler
     */
    @JavascriptInterface
    public void takeScreenShot(Object msg, CompletionHandler<JSONObject> handler) {
        Log.i("JSWorkSheetAPI", "takeScreenShot : msg = " + msg);
        // Stored for the screenshot branch of onActivityResult, replacing any pending photo
        // handler.
        h5Handler = handler;
        // Opens the system consent screen for screen capture; its result comes back under
        // REQUEST_SCREENSHOT.
        Intent intent = mProjectionManager.createScreenCaptureIntent();
        fragment.startActivityForResult(intent, H5Fragment.REQUEST_SCREENSHOT);
    }
}
