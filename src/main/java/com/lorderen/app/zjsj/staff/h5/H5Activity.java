/*
 * Single-screen container: it reads the url and the title-bar flag from its launch intent and puts
 * a new H5Fragment into R.id.webviewFL, and the fragment owns the page and its title. Back presses
 * go through the fragment first, and the activity's own back handling runs only when the fragment
 * reports success.
 */
package com.lorderen.app.zjsj.staff.h5;

import androidx.viewbinding.ViewBinding;

import com.lorderen.app.zjsj.staff.R;
import com.lorderen.app.zjsj.staff.base.activity.BaseMVCActivity;
import com.lorderen.app.zjsj.staff.databinding.ActivityH5Binding;
import com.lorderen.app.zjsj.staff.rxhttp.ErrorCode;
import com.lorderen.app.zjsj.staff.rxhttp.OnFinishListener;
import com.hjq.bar.TitleBar;

/**
 * H5 容器页: hosts an {@link H5Fragment} for the url of the intent (started by
 * CommonUtils.startUrl).
 */
public class H5Activity extends BaseMVCActivity {
    /**
     * 页面地址
     */
    public static final String KEY_URL = "url";
    /**
     * 是否显示原生标题栏 (返回、关闭、页面标题)
     */
    public static final String KEY_SHOW_TITLE_BAR = "showTitleBar";

    private ActivityH5Binding layout;

    private H5Fragment h5Fragment;

    @Override
    protected ViewBinding getViewBinding() {
        // The binding is kept in a field and also handed to the base class, which presumably uses
        // it as the content view.
        layout = ActivityH5Binding.inflate(getLayoutInflater());
        return layout;
    }

    @Override
    protected void initView() {
        String url = getIntent().getStringExtra(KEY_URL);
        // The title bar is shown when the extra is missing.
        boolean showTitleBar = getIntent().getBooleanExtra(KEY_SHOW_TITLE_BAR, true);
        // A missing url becomes an empty string, so the fragment never receives null.
        h5Fragment = new H5Fragment(url == null ? "" : url, showTitleBar);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.webviewFL, h5Fragment)
                .commit();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected TitleBar getTitleBar() {
        // 标题栏在 H5Fragment 中
        return null;
    }

    /**
     * 返回键先交给 H5Fragment: 页面锁定返回键时 (ZCPlugins.isLockBackButton) 由页面的 backClick 处理;
     * 否则交给 OnBackPressedDispatcher, 即 H5Fragment 注册的回调 (网页后退, 无历史时关闭页面)
     */
    @Override
    public void onBackPressed() {
        // Before the fragment or its WebView exists there is nothing to delegate to, so the
        // default back handling runs directly.
        if (h5Fragment == null || h5Fragment.mWebView == null) {
            super.onBackPressed();
            return;
        }
        h5Fragment.onBackPressed(new OnFinishListener() {
            @Override
            public void onSuccess(Object data) {
                // H5Activity.super calls the superclass method and skips this override, so the
                // call cannot loop back into the fragment.
                H5Activity.super.onBackPressed();
            }

            @Override
            public void onError(ErrorCode code) {

            }
        });
    }
}
