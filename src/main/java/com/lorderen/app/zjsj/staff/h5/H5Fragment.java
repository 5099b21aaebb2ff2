/*
 * Shows a web page in a BSWebView inside a fragment, with a title bar, load progress, a
 * full-screen video layer and JavaScript bridge objects, and answers the page's file-upload
 * requests with the camera or the system file picker. An upload request reaches the
 * WebChromeClient, which stores the pending ValueCallback and calls takePhoto; once camera and
 * storage permissions are granted, doTakePhoto either launches the camera or shows a choice menu.
 * Each choice comes back to onActivityResult under REQUEST_CODE, which shrinks images on an io
 * thread, and then chooseBelow or chooseAbove answers the stored callback once and clears it. The
 * imageUri field carries the camera output, or the shrunken copy, between these steps.
 */
package com.lorderen.app.zjsj.staff.h5;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcherOwner;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.viewbinding.ViewBinding;

import com.lorderen.app.zjsj.staff.R;
import com.lorderen.app.zjsj.staff.base.fragment.BaseMVCFragment;
import com.lorderen.app.zjsj.staff.databinding.FragmentH5Binding;
import com.lorderen.app.zjsj.staff.h5.dsbridge.BSWebView;
import com.lorderen.app.zjsj.staff.h5.dsbridge.OnReturnValue;
import com.lorderen.app.zjsj.staff.h5.jsapi.JSAPI_Device;
import com.lorderen.app.zjsj.staff.h5.jsapi.JSAPI_Map;
import com.lorderen.app.zjsj.staff.h5.jsapi.JSAPI_Media;
import com.lorderen.app.zjsj.staff.h5.jsapi.JSAPI_Page;
import com.lorderen.app.zjsj.staff.h5.jsapi.JSAPI_User;
import com.lorderen.app.zjsj.staff.h5.jsapi.JSWorkSheetAPI;
import com.lorderen.app.zjsj.staff.model.ItemClickBean;
import com.lorderen.app.zjsj.staff.rxhttp.OnFinishListener;
import com.lorderen.app.zjsj.staff.utils.FileUtil;
import com.lorderen.app.zjsj.staff.utils.ImageUtil;
import com.blankj.utilcode.util.BarUtils;
import com.kongzue.dialogx.interfaces.BaseDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.tbruyelle.rxpermissions3.RxPermissions;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class H5Fragment extends BaseMVCFragment {
    public static int REQUEST_CAMREA = 1235;

    /**
     * Request code for every camera and picker launch in doTakePhoto, and the only code
     * onActivityResult handles itself; any other code is passed on to JSWorkSheetAPI.
     */
    private static int REQUEST_CODE = 1234;//选择相机相册返回

    public static int REQUEST_SCREENSHOT = 1236;

    private FragmentH5Binding layout;

    /**
     * Page address loaded once in onViewCreated; it stays empty unless the constructor sets it or
     * onCreate restores it from the arguments.
     */
    private String URL = "";
    public ProgressBar progressBar;
    public RelativeLayout rlTitleBar;
    public ImageView ivTitleBarBack;
    public ImageView ivTitleBarClose;
    public TextView tvTitleBarTitle;
    public ImageView ivTitleBarMore;
    public BSWebView mWebView;
    /**
     * Weak hold on the host activity, shared by every JavaScript bridge object so that none of
     * them keeps the activity alive.
     */
    WeakReference<AppCompatActivity> mActivityReference;
    /**
     * Created in onViewCreated and registered with the page as ZCPlugins, it is also given every
     * activity result whose request code is not REQUEST_CODE.
     */
    private JSWorkSheetAPI jsWorkSheetAPI;
    /**
     * 上传图片拍照后的Uri
     */
    private Uri imageUri;
    /**
     * 上传文件的返回接口(5.0以下)
     */
    ValueCallback<Uri> mUploadCallbackBelow;
    /**
     * 上传文件的返回接口(5.0以上)
     */
    ValueCallback<Uri[]> mUploadCallbackAboveL;

    /**
     * When true, onBackPressed calls the page's backClick handler instead of telling the listener
     * to go ahead; it is set from outside through isLockBackButton.
     */
    private boolean isLockBackButton = false;

    /**
     * Read from the arguments in onCreate and used in onViewCreated to show or hide the title bar
     * row.
     */
    private boolean showTitleBar;

    /**
     * The system needs a no-argument constructor to recreate the fragment; URL and showTitleBar
     * then come back from the arguments in onCreate.
     */
    public H5Fragment() {
    }

    public H5Fragment(String URL, boolean showTitleBar) {
        this.URL = URL;
        this.showTitleBar = showTitleBar;
        // Kept in the arguments too, so a fragment the system makes again has them back in onCreate.
        Bundle args = new Bundle();
        args.putString(H5Activity.KEY_URL, URL);
        args.putBoolean(H5Activity.KEY_SHOW_TITLE_BAR, showTitleBar);
        setArguments(args);
    }

    /**
     * The binding is inflated without a parent and kept in layout, which onViewCreated and the
     * chrome client later use for every view they touch.
     */
    protected ViewBinding getViewBinding(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        layout = FragmentH5Binding.inflate(inflater);
        return layout;
    }

    /**
     * Left empty; all view setup happens in onViewCreated, once the binding from getViewBinding
     * exists.
     */
    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments override the constructor fields, so a recreated fragment loads the same
        // page; a missing URL key falls back to an empty string.
        if (getArguments() != null) {
            URL = getArguments().getString(H5Activity.KEY_URL, "");
            showTitleBar = getArguments().getBoolean(H5Activity.KEY_SHOW_TITLE_BAR);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The weak reference and JSWorkSheetAPI are made anew each time the view is created, so
        // the bridge objects point to the activity current at that time.
        mActivityReference = new WeakReference<>(activity);
        jsWorkSheetAPI = new JSWorkSheetAPI(mActivityReference, this);
        progressBar = layout.progressBar;
        rlTitleBar = layout.rlTitleBar;
        ivTitleBarBack = layout.ivTitleBarBack;
        ivTitleBarClose = layout.ivTitleBarClose;
        tvTitleBarTitle = layout.tvTitleBarTitle;
        ivTitleBarMore = layout.ivTitleBarMore;

        // The more button keeps its space in the title bar but stays invisible, since nothing in
        // this class shows it again.
        ivTitleBarMore.setVisibility(View.INVISIBLE);

        // The status view is sized to the status bar height so the page starts below it; it is
        // hidden while a full-screen video is showing.
        layout.statusView.setBackgroundResource(R.color.white);
        ViewGroup.LayoutParams statusViewParams = layout.statusView.getLayoutParams();
        statusViewParams.height = BarUtils.getStatusBarHeight();
        layout.statusView.setLayoutParams(statusViewParams);

        if(showTitleBar){
            rlTitleBar.setVisibility(View.VISIBLE);
        }else{
            rlTitleBar.setVisibility(View.GONE);
        }

        // 创建 WebView
        mWebView = new BSWebView(activity);
        // The WebView is made in code and added to the flWebView container, which is why
        // onDestroyView and onDestroy remove it from its parent before destroying it.
        layout.flWebView.addView(mWebView);

        // 标题栏返回键点击事件
        ivTitleBarBack.setOnClickListener(new View.OnClickListener() {
            // Steps back through the page history first, and only when there is none left finishes
            // the whole activity, the same rule the system back callback below follows.
            @Override
            public void onClick(View v) {
                //判断当前webView是否还有回退的网页
                if (mWebView.canGoBack()) {
                    //返回上一个页面
                    mWebView.goBack();
                } else {
                    // 关闭当前页面
                    activity.finish();
                }
            }
        });

        ivTitleBarClose.setOnClickListener(new View.OnClickListener() {
            // Finishes the activity at once, whatever the history; doUpdateVisitedHistory makes
            // this button visible only while there is history to skip.
            @Override
            public void onClick(View v) {
                // 关闭当前页面
                activity.finish();
            }
        });

        // 设置浏览器参数
        WebSettings webSettings = mWebView.getSettings();

        //允许访问文件
        webSettings.setAllowFileAccess(true);
        //数据库
        webSettings.setDatabaseEnabled(false);
        //缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // 替换WebChromeClient
        mWebView.setWebChromeClient(new WebChromeClient() {
            // At 100 the bar is hidden; any other value, for example 40, sets the bar to 40 and
            // shows it again, so each new load brings the bar back.
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setProgress(newProgress);
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A null or empty title clears the text, so the previous page's title does not
                // linger.
                tvTitleBarTitle.setText(TextUtils.isEmpty(title) ? "" : title);
            }

            /**
             * 打开文件管理器
             *
             * @param uploadMsg Object 接收 Android 的回调
             */
            private void openFileChooser(ValueCallback<Uri> uploadMsg) {
                Log.e("ChenL", "运行方法 openFileChooser-1");
                // Older WebView path: the single-Uri callback is kept and takePhoto runs with no
                // accept types, so the menu offers a photo and any file.
                mUploadCallbackBelow = uploadMsg;
                takePhoto(false);
            }

            /**
             * 打开文件管理器
             *
             * @param uploadMsg Object 接收 Android 的回调
             * @param acceptType     String 选择上传文件类型
             */
            @SuppressWarnings("unused")
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                // These overloads are not part of the public WebChromeClient API, hence no
                // @Override; acceptType is only logged and not passed on.
                Log.e("ChenL", "运行方法 openFileChooser-2 (acceptType: " + acceptType + ")");
                this.openFileChooser(uploadMsg);
            }

            /**
             * 打开文件管理器
             *
             * @param uploadMsg Object 接收 Android 的回调
             * @param acceptType     String 选择上传文件类型
             * @param capture        String 拍摄参数
             */
            @SuppressWarnings("unused")
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {

                // capture is logged and dropped here, so older WebViews always get the choice menu
                // rather than a direct camera launch.
                Log.e("ChenL", "运行方法 openFileChooser-3 (acceptType: " + acceptType + "; capture: " + capture + ")");
                this.openFileChooser(uploadMsg);

            }

            /**
             * 选择上传文件
             *
             * @param filePathCallback ValueCallback Uri 类型数组
             * @param fileChooserParams WebChromeClient.FileChooserParams 其它参数
             */
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                Log.e("ChenL", "运行方法 onShowFileChooser");
                // Newer path: the array callback is stored, and the capture flag together with the
                // page's accept types decides between a direct camera launch and which menu
                // entries appear.
                boolean capture = fileChooserParams.isCaptureEnabled();
                mUploadCallbackAboveL = filePathCallback;
                takePhoto(capture, fileChooserParams.getAcceptTypes());
                // Returning true tells the WebView that this code will answer filePathCallback,
                // which chooseAbove does exactly once, on success or cancel.
                return true;
            }

            // State for the one full-screen view allowed at a time; a second request while one is
            // showing is refused at once through its own callback.
            private View mCustomView;
            private WebChromeClient.CustomViewCallback mCustomViewCallback;

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {// 显示自定义View
                super.onShowCustomView(view, callback);
                if (mCustomView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                mCustomView = view;
                mCustomView.setVisibility(View.VISIBLE);
                mCustomViewCallback = callback;
                // The video view goes into flVideo, which is brought above the page; the status
                // view is hidden and the screen is turned landscape until onHideCustomView undoes
                // both.
                layout.flVideo.addView(mCustomView);
                layout.flVideo.setVisibility(View.VISIBLE);
                layout.flVideo.bringToFront();
                layout.statusView.setVisibility(View.GONE);
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);// 横向
            }

            @Override
            public void onHideCustomView() {// 隐藏自定义View
                super.onHideCustomView();
                // There is nothing to hide when no view is showing, which also keeps a repeated
                // hide call away from a null view.
                if (mCustomView == null) {
                    return;
                }

                mCustomView.setVisibility(View.GONE);
                layout.flVideo.removeView(mCustomView);
                mCustomView = null;
                layout.flVideo.setVisibility(View.GONE);
                try {
                    // The callback is told the view is gone; any exception it throws is swallowed,
                    // so the status view and portrait orientation below are still restored.
                    mCustomViewCallback.onCustomViewHidden();
                } catch (Exception e) {
                }

                layout.statusView.setVisibility(View.VISIBLE);
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 切换为竖屏
            }
        });

        // 设置WebViewClient，防止加载网页时调起系统浏览器
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                // Runs on every history change, so the close button appears once there is a page
                // to go back to and disappears again on the first page.
                super.doUpdateVisitedHistory(view, url, isReload);
                //判断当前webView是否还有回退的网页
                if (view.canGoBack()) {
                    ivTitleBarClose.setVisibility(View.VISIBLE);
                } else {
                    ivTitleBarClose.setVisibility(View.GONE);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: links open the dialer with the number filled in and are kept out of the
                // WebView; every other URL returns false and loads in place.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }

                return false;

            }
        });

        // 设置定位权限
        mWebView.getSettings().setGeolocationEnabled(true);

        // 注册 JS 接口
        mWebView.addJavascriptObject(new JSAPI_Page(mActivityReference), "lorderen.page");
        mWebView.addJavascriptObject(new JSAPI_Device(mActivityReference), "lorderen.device");
        mWebView.addJavascriptObject(new JSAPI_Map(mActivityReference), "lorderen.map");
        mWebView.addJavascriptObject(new JSAPI_Media(mActivityReference), "lorderen.media");
        mWebView.addJavascriptObject(new JSAPI_User(mActivityReference), "lorderen.user");
        // jsWorkSheetAPI is the only bridge object kept in a field, because onActivityResult
        // forwards other request codes to it; the others hold only the weak activity reference.
        mWebView.addJavascriptObject(jsWorkSheetAPI, "ZCPlugins");

        // 加载网页
        mWebView.loadUrl(URL);

        // The system back press is handled only when the host can dispatch it, and the callback is
        // tied to the view lifecycle so it goes away with the view. This path goes back in page
        // history or finishes the activity without reading isLockBackButton, which only
        // onBackPressed checks.
        if (activity instanceof OnBackPressedDispatcherOwner) {
            activity.getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    //判断当前webView是否还有回退的网页
                    if (mWebView.canGoBack()) {
                        //返回上一个页面
                        mWebView.goBack();
                    } else {
                        // 关闭当前页面
                        activity.finish();
                    }
                }
            });
        }

    }

    /**
     * Setter for the back lock; while it is true, onBackPressed forwards back presses to the page.
     */
    public void isLockBackButton(boolean isLockBackButton) {
        this.isLockBackButton = isLockBackButton;
    }

    /**
     * When unlocked, finishListener.onSuccess(null) signals the caller to go ahead with the back
     * action, and a null listener makes this do nothing. When locked, the page's backClick handler
     * is called and its return value is only logged, so the page decides what back means.
     */
    public void onBackPressed(OnFinishListener finishListener) {
        if (!isLockBackButton) {
            if (finishListener != null) {
                finishListener.onSuccess(null);
            }
        } else {
            mWebView.callHandler("backClick", new OnReturnValue<Object>() {
                @Override
                public void onValue(Object result) {
                    Log.i("JSWorkSheetAPI", "callHandler backClick : result = " + result);
                }
            });
        }
    }

    /**
     * 拍照
     *
     * @param isCapture 是否直接拍照
     */
    private void takePhoto(boolean isCapture) {
        // Short form with no accept types, which makes doTakePhoto offer the photo entry and an
        // any-type file entry.
        takePhoto(isCapture, null);
    }

    /**
     * 拍照
     *
     * @param isCapture 是否直接拍照
     */
    private void takePhoto(boolean isCapture, String[] acceptTypes) {
        // The combined request reports a single flag that is true only when all three permissions
        // are granted. If any is refused, a dialog explains it and its button answers whichever
        // upload callback is pending with a cancel, so the page's chooser is not left waiting.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (!granted) {
                        showMessageDialog(getString(R.string.hint)
                                , getString(R.string.permission_open_camera)
                                , getString(R.string.i_know)
                                , new OnDialogButtonClickListener() {
                                    @Override
                                    public boolean onClick(BaseDialog baseDialog, View v) {
                                        if (mUploadCallbackBelow != null) {
                                            chooseBelow(Activity.RESULT_CANCELED, null);
                                        } else if (mUploadCallbackAboveL != null) {
                                            chooseAbove(Activity.RESULT_CANCELED, null);
                                        }
                                        return false;
                                    }
                                }, false);
                    } else {
                        doTakePhoto(isCapture, acceptTypes);
                    }
                });

    }

    private void doTakePhoto(boolean isCapture, String[] acceptTypes) {
        // Photo entry: deletes any old cached output_image.jpg, points imageUri at that path and
        // starts the camera with it as the output; a null view is passed when it is run directly.
        ItemClickBean takePhotoBean = new ItemClickBean();
        takePhotoBean.setName("相机拍照");
        takePhotoBean.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String filePath = getActivity().getCacheDir() + "/output_image.jpg";
                //删除原缓存文件
                FileUtil.deleteFile(filePath);

                File outputImage = new File(filePath);

                // From Android N a file has to be handed to another app as a content Uri from the
                // FileProvider; older versions use a plain file Uri.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    imageUri = FileProvider.getUriForFile(getActivity(), "com.lorderen.app.zjsj.staff.fileprovider", outputImage);
                } else {
                    imageUri = Uri.fromFile(outputImage);
                }

                Intent intentCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intentCapture.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

                startActivityForResult(intentCapture, REQUEST_CODE);
            }
        });

        // Video entry: the same steps with output_video.mp4 and the video capture action, reusing
        // imageUri for the video path.
        ItemClickBean captureBean = new ItemClickBean();
        captureBean.setName("相机摄像");
        captureBean.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String filePath = getActivity().getCacheDir() + "/output_video.mp4";
                //删除原缓存文件
                FileUtil.deleteFile(filePath);
                File outputImage = new File(filePath);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    imageUri = FileProvider.getUriForFile(getActivity(), "com.lorderen.app.zjsj.staff.fileprovider", outputImage);
                } else {
                    imageUri = Uri.fromFile(outputImage);
                }

                Intent intentCapture = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                intentCapture.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

                startActivityForResult(intentCapture, REQUEST_CODE);
            }
        });

        // A true capture flag skips the menu and runs the photo entry, even when the accept types
        // ask only for video.
        if (isCapture) {
            takePhotoBean.getClickListener().onClick(null);
        } else {
            List<ItemClickBean> list = new ArrayList<>();

            // Accept types are grouped by the part before the slash, so image/png and image/jpeg
            // both map to the key image, with the later one kept; a type without a slash is its
            // own key.
            Map<String, String> acceptTypeMap = new HashMap<>();
            if (acceptTypes != null) {
                for (String acceptType : acceptTypes) {
                    String mediaType = acceptType;
                    if (acceptType.contains("/")) {
                        mediaType = acceptType.substring(0, acceptType.indexOf("/"));
                    }
                    acceptTypeMap.put(mediaType, acceptType);
                }
            }
            if (acceptTypeMap.isEmpty() || (acceptTypeMap.size() == 1 && ("".equals(new ArrayList<>(acceptTypeMap.keySet()).get(0)) ||
                    "*/*".equals(new ArrayList<>(acceptTypeMap.keySet()).get(0)) ||
                    "*".equals(new ArrayList<>(acceptTypeMap.keySet()).get(0))))) {
                list.add(takePhotoBean);

                ItemClickBean albumBean = new ItemClickBean();
                albumBean.setName("从文件中选择");
                albumBean.setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        imageUri = null;

                        //相册
                        Intent intentPick = new Intent(Intent.ACTION_GET_CONTENT);
                        intentPick.addCategory(Intent.CATEGORY_OPENABLE);
                        intentPick.setType("*/*");

                        startActivityForResult(intentPick, REQUEST_CODE);
                    }
                });
                list.add(albumBean);
            } else {
                if (acceptTypeMap.containsKey("image")) {
                    list.add(takePhotoBean);
                }
                if (acceptTypeMap.containsKey("video")) {
                    list.add(captureBean);
                }

                ItemClickBean albumBean = new ItemClickBean();
                albumBean.setName("从文件中选择");
                albumBean.setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        imageUri = null;

                        //相册
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        // Arrays.asList is backed by acceptTypes, so this sort also reorders that
                        // array, and the reordered array is what goes into EXTRA_MIME_TYPES. The
                        // comparator returns -1 when its first entry contains image and 0
                        // otherwise.
                        List<String> acceptTypeList = Arrays.asList(acceptTypes);
                        Collections.sort(acceptTypeList, new Comparator<String>() {
                            @Override
                            public int compare(String o1, String o2) {
                                if (o1.contains("image")) {
                                    return -1;
                                } else {
                                    return 0;
                                }
                            }
                        });
                        StringBuffer acceptType = new StringBuffer();
                        for (int i = 0; i < acceptTypeList.size(); i++) {
                            if (i > 0) {
                                acceptType.append(",");
                            }
                            acceptType.append(acceptTypeList.get(i));
                        }
                        intent.setType(acceptTypeList.size() > 1 ? "*/*" : acceptType.toString());
                        if (acceptTypeList.size() > 1) {
                            intent.putExtra(Intent.EXTRA_MIME_TYPES, acceptTypes);
                        }
                        startActivityForResult(intent, REQUEST_CODE);
                    }
                });
                list.add(albumBean);
            }


            // The labels are read from the same list the click handler indexes, so the tapped
            // position maps straight to its entry.
            String[] menus = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                menus[i] = list.get(i).getName();
            }
            new android.app.AlertDialog.Builder(activity)
                    .setTitle("请选择")
                    .setItems(menus, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            list.get(which).getClickListener().onClick(null);
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel sends a cancelled result through onActivityResult so the
                            // pending upload callback receives null; the dialog cannot be
                            // dismissed otherwise, so closing it always goes through an entry or
                            // this button.
                            onActivityResult(REQUEST_CODE, Activity.RESULT_CANCELED, null);
                        }
                    })
                    .setCancelable(false)
                    .show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The WebView was added in code, so it is taken off its parent before it is stopped and
        // destroyed along with the view.
        ViewParent parent = mWebView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(mWebView);
        }
        mWebView.stopLoading();
        mWebView.removeAllViews();
        mWebView.destroy();
    }

    /**
     * 返回回调方法
     *
     * @param resultCode 操作是否成功
     * @param data       回调参数
     */
    final void chooseBelow(int resultCode, Intent data) {
        // Answers the single-Uri callback. On RESULT_OK it passes the Uri in data for a picker
        // result, or imageUri when data is null because onActivityResult replaced it for a camera
        // capture or a shrunken copy; data without a Uri, or any other result code, passes null.
        // Callers check that the callback is set, and it is cleared afterwards so each request is
        // answered once.
        Log.e("ChenL", "返回调用方法--chooseBelow");

        if (Activity.RESULT_OK == resultCode) {
            // Runs on every OK result before the answer is sent, scanning imageUri even when the
            // chosen file came back in data.
            updatePhotos();
            Uri result = null;
            if (data != null) {
                result = data.getData();
                if (result != null) { //系统相册
                    Log.e("ChenL", "系统返回URI：" + result.toString());
                    mUploadCallbackBelow.onReceiveValue(result);
                } else {
                    mUploadCallbackBelow.onReceiveValue(null);
                }
            } else { //自定义拍照
                Log.e("ChenL", "自定义结果：" + imageUri.toString());
                mUploadCallbackBelow.onReceiveValue(imageUri);
            }

        } else {
            mUploadCallbackBelow.onReceiveValue(null);
        }
        mUploadCallbackBelow = null;
    }

    /**
     * 返回回调方法
     *
     * @param resultCode 操作是否成功
     * @param data       回调参数
     */
    final void chooseAbove(int resultCode, Intent data) {
        // Array version of chooseBelow for the newer callback: a picked Uri or imageUri is wrapped
        // in a one-element array, and a cancel or a missing Uri gives null. Callers check that the
        // callback is set, and it is cleared at the end.
        Log.e("ChenL", "返回调用方法--chooseAbove");
        if (Activity.RESULT_OK == resultCode) {
            updatePhotos();
            if (data != null) {
                Uri result = data.getData();

                if (result != null) { //系统相册
                    Uri[] dataUris = new Uri[]{result};
                    for (int i = 0; i < dataUris.length; i++) {
                        Log.e("ChenL", "系统返回URI：" + dataUris[i].toString());
                    }
                    mUploadCallbackAboveL.onReceiveValue(dataUris);
                } else {
                    mUploadCallbackAboveL.onReceiveValue(null);
                }


            } else { //自定义
                Log.e("ChenL", "自定义结果：" + imageUri.toString());
                mUploadCallbackAboveL.onReceiveValue(new Uri[]{imageUri});
            }

        } else {
            mUploadCallbackAboveL.onReceiveValue(null);
        }
        mUploadCallbackAboveL = null;
    }


    /**
     * 更新相册
     */
    private void updatePhotos() {
        // 通知相册更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // Broadcasts a media scan for imageUri so the camera output shows up in galleries; after a
        // picker launch, imageUri may be null and the intent then carries no data.
        intent.setData(imageUri);
        getActivity().sendBroadcast(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQUEST_CODE is handled here: the file work runs on an io thread and the answer is
        // delivered on the main thread.
        if (requestCode == REQUEST_CODE) {
            Observable.<Intent>create(emitter -> {
                        Intent result = data;

                        // A non-null imageUri means a camera launch came first. If its path has an
                        // image MIME type, the cached output_image.jpg is decoded, shrunk by
                        // sample size toward 1080 by 1080, saved back over the same file, and
                        // imageUri is rebuilt for it, while a video capture keeps its Uri. This
                        // runs whatever the result code, which only chooseBelow or chooseAbove
                        // checks later.
                        if (imageUri != null) { //系统相机

                            String mimeType = FileUtil.getFileMimeType(imageUri.getPath());
                            if (FileUtil.isImageFileType(mimeType)) {
                                File compressedBitmapFile = new File(getActivity().getCacheDir(), "output_image.jpg");
                                Bitmap bitmap = BitmapFactory.decodeFile(compressedBitmapFile.getPath());
                                bitmap = ImageUtil.compressBySampleSize(bitmap, 1080, 1080);
                                ImageUtil.save(bitmap, compressedBitmapFile, Bitmap.CompressFormat.JPEG, true);

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    imageUri = FileProvider.getUriForFile(getActivity(), "com.lorderen.app.zjsj.staff.fileprovider", compressedBitmapFile);
                                } else {
                                    imageUri = Uri.fromFile(compressedBitmapFile);
                                }
                            }


                            result = null;
                        } else if (data != null && data.getData() != null) {
                            // A picked file is resolved to a path. An image is shrunk into the
                            // cached output_image.jpg and a video is used in place, in both cases
                            // through imageUri with result cleared; other types keep data, so its
                            // own Uri is sent. An exception here is dropped, and data is then sent
                            // unchanged.
                            try {
                                //要转换成自己的路径
                                String filePath = ImageUtil.getPathByUrl(activity, data.getData());

                                String mimeType = FileUtil.getFileMimeType(filePath);
                                if (FileUtil.isImageFileType(mimeType)) {
                                    File compressedBitmapFile = new File(getActivity().getCacheDir(), "output_image.jpg");
                                    Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                                    bitmap = ImageUtil.compressBySampleSize(bitmap, 1080, 1080);
                                    ImageUtil.save(bitmap, compressedBitmapFile, Bitmap.CompressFormat.JPEG, true);

                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        imageUri = FileProvider.getUriForFile(getActivity(), "com.lorderen.app.zjsj.staff.fileprovider", compressedBitmapFile);
                                    } else {
                                        imageUri = Uri.fromFile(compressedBitmapFile);
                                    }

                                    result = null;
                                } else if (FileUtil.isVideoFileType(mimeType)) {
                                    File compressedBitmapFile = new File(filePath);

                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        imageUri = FileProvider.getUriForFile(getActivity(), "com.lorderen.app.zjsj.staff.fileprovider", compressedBitmapFile);
                                    } else {
                                        imageUri = Uri.fromFile(compressedBitmapFile);
                                    }

                                    result = null;
                                }
                            } catch (Exception e) {

                            }
                        }

                        // One value is emitted per result; in RxJava 3 emitting null is turned
                        // into a NullPointerException error, so every case where result was
                        // cleared reaches the error handler below instead of the value handler.
                        emitter.onNext(result);
                        emitter.onComplete();
                    }).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(result -> {
                        // runOnUiThread runs at once here, since observeOn already delivers on the
                        // main thread. The single-Uri callback wins when both are set, and a toast
                        // shows when neither is pending.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mUploadCallbackBelow != null) {
                                    chooseBelow(resultCode, result);
                                } else if (mUploadCallbackAboveL != null) {
                                    chooseAbove(resultCode, result);
                                } else {
                                    Toast.makeText(getActivity(), "发生错误", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }, throwable -> {
                        // Error path, reached whenever result was null or the work failed: the
                        // chooser gets the original resultCode with no data, so RESULT_OK still
                        // sends imageUri.
                        if (mUploadCallbackBelow != null) {
                            chooseBelow(resultCode, null);
                        } else if (mUploadCallbackAboveL != null) {
                            chooseAbove(resultCode, null);
                        } else {
                            Toast.makeText(getActivity(), "发生错误", Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            // Every other request code is handed to JSWorkSheetAPI with the raw result code and
            // data.
            jsWorkSheetAPI.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {

        if (mWebView != null) {
            // The page is swapped for an empty document and its history cleared before the WebView
            // is removed and destroyed, and the field is nulled so this block runs at most once.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();

            if (mWebView.getParent() != null) {
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            }
            mWebView.destroy();
            mWebView = null;
        }

        // CookieManager is shared by every WebView in the app, so destroying this fragment wipes
        // session and stored cookies for all of them and a later page starts with no login.
        // createInstance sets up CookieSyncManager for the sync call on versions before Lollipop,
        // while Lollipop and later write the removal out with flush.
        CookieSyncManager.createInstance(getBaseActivity());
        CookieManager cookieManager = CookieManager.getInstance();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeSessionCookies(null);// 移除
            cookieManager.removeAllCookie();
            cookieManager.flush();
        } else {
            cookieManager.removeSessionCookies(null);// 移除
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
        }

        super.onDestroy();
    }

}
