/*
 * Base fragment that inflates its layout through a subclass-supplied ViewBinding, wraps it in a
 * multi-state container, and runs the subclass's initView and initData once per created view, on
 * the first resume. It stays registered on the default EventBus for as long as its view exists,
 * and it closes its own loading dialog when the view goes away. Every alert, toast, status bar,
 * URL and login call is forwarded to the host BaseMVCActivity captured in onCreateView, so those
 * methods work only after the view has been created.
 */
package com.lorderen.app.zjsj.staff.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.lorderen.app.zjsj.staff.base.activity.BaseMVCActivity;
import com.lorderen.app.zjsj.staff.base.view.AbstractView;
import com.lorderen.app.zjsj.staff.widget.loading.BDLoadingView;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.zy.multistatepage.MultiStateContainer;
import com.zy.multistatepage.MultiStatePage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @描述 fragment 基类
 */
public abstract class BaseMVCFragment extends Fragment implements AbstractView {
    /**
     * Set in onCreateView from getActivity() and null before that; every forwarding method below
     * relies on onCreateView having run.
     */
    public BaseMVCActivity activity;
    public MultiStateContainer multiStateContainer;//多状态容器
    /**
     * Copied from the activity once in onCreateView, so later changes to the activity's value are
     * not seen here.
     */
    public int pageSize;
    /**
     * Created by the first showLoading call and reused for the fragment's lifetime.
     */
    private BDLoadingView bdLoadingView;
    /**
     * True after the first onResume of the current view; it guards the one-time initView and
     * initData calls.
     */
    private boolean isShowed;

    /**
     * Registration is paired with the unregister in onDestroyView, so a view recreated from the
     * back stack registers again without being registered twice.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //注册事件总线
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //注销事件总线
        EventBus.getDefault().unregister(this);
        // Closes a loading dialog that is still showing when the view is torn down; does nothing
        // if no dialog was ever created.
        dissmissLoading();
        // A view created again (e.g. from the back stack) is set up again in onResume.
        isShowed = false;
    }

    /**
     * A subclass can return a view from its already inflated binding to limit the multi-state
     * container to that part of the layout; it is queried after getViewBinding, so it may read
     * binding fields.
     */
    public View getMultiStateView() {
        //内容填充的View
        return null;
    }

    /**
     * 相当于Activity的onCreate
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (BaseMVCActivity) getActivity();
        pageSize = activity.pageSize;
        View contentView = getViewBinding(inflater, container, savedInstanceState).getRoot();
        if (getMultiStateView() == null) {
            // 未指定多状态View时，整个内容包进多状态容器并返回容器
            multiStateContainer = MultiStatePage.bindMultiState(contentView);
            return multiStateContainer;
        } else {
            // Only the view chosen by the subclass is bound, and getMultiStateView is called again
            // here, so it must return the same view each time; the fragment's root stays the
            // unwrapped content view.
            multiStateContainer = MultiStatePage.bindMultiState(getMultiStateView());
        }
        return contentView;
    }

    /**
     * 获取ViewBinding
     *
     * @param savedInstanceState
     */
    protected abstract ViewBinding getViewBinding(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * 获得全局的，防止使用getContext()为空
     */
    @Override
    public BaseMVCActivity getBaseActivity() {
        return activity;
    }

    protected abstract void initView();

    protected abstract void initData();

    @Override
    public void onResume() {
        super.onResume();
        if (!isShowed) {
            // initView runs before initData so that data loading can use the views set up there;
            // later resumes of the same view skip both.
            initView();
            initData();
        }
        isShowed = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object event) {
    }

    @Override
    public void showLoading() {
        // Defaults to a dialog the user can cancel.
        showLoading(true);
    }

    /**
     * Show Loading
     *
     * @param cancel can cancel
     */
    @Override
    public void showLoading(boolean cancel) {
        // The dialog is built once, with the first call's cancel flag.
        if (bdLoadingView == null) {
            bdLoadingView = BDLoadingView.getBDLoadingView(getContext(), "Loading", cancel, null);
        }
        // If the dialog is already showing, the call does nothing, so a new cancel flag takes
        // effect only the next time it is shown.
        if (!bdLoadingView.isShowing()) {
            bdLoadingView.setCancelable(cancel);
            bdLoadingView.show();
        }
    }

    @Override
    public void dissmissLoading() {
        if (bdLoadingView != null && bdLoadingView.isShowing()) {
            bdLoadingView.dismiss();
        }
    }

    @Override
    public void showAlert(String msg) {
        // Dialogs and toasts are all shown by the host activity.
        activity.showAlert(msg);
    }

    @Override
    public void showAlert(String title, String msg) {
        activity.showAlert(title, msg);
    }

    @Override
    public void showAlert(String title, String msg, String btnText) {
        activity.showAlert(title, msg, btnText);
    }

    @Override
    public void showAlert(String title, String msg, String btnText, boolean cancelable) {
        activity.showAlert(title, msg, btnText, cancelable);
    }

    @Override
    public void showMessageDialog(String title, String msg, String okButtonText, OnDialogButtonClickListener okButtonClickListener) {
        activity.showMessageDialog(title, msg, okButtonText, okButtonClickListener);
    }

    @Override
    public void showMessageDialog(String title, String msg, String okButtonText, OnDialogButtonClickListener okButtonClickListener, boolean cancelable) {
        activity.showMessageDialog(title, msg, okButtonText, okButtonClickListener, cancelable);
    }

    @Override
    public void showMessageDialog(String title, String msg, String okButtonText, OnDialogButtonClickListener okButtonClickListener, String cancelButtonText, OnDialogButtonClickListener cancelButtonClickListener) {
        activity.showMessageDialog(title, msg, okButtonText, okButtonClickListener, cancelButtonText, cancelButtonClickListener);
    }

    @Override
    public void showMessageDialog(String title, String msg, String okButtonText, OnDialogButtonClickListener okButtonClickListener, String cancelButtonText, OnDialogButtonClickListener cancelButtonClickListener, boolean cancelable) {
        activity.showMessageDialog(title, msg, okButtonText, okButtonClickListener, cancelButtonText, cancelButtonClickListener, cancelable);
    }

    @Override
    public void showPermissionsOpenDialog(String msg) {
        activity.showPermissionsOpenDialog(msg);
    }

    @Override
    public void showToast(String msg) {
        activity.showToast(msg);
    }

    @Override
    public void showToast(int img, String msg) {
        activity.showToast(img, msg);
    }

    @Override
    public void showSuccessToast(String msg) {
        activity.showSuccessToast(msg);
    }

    @Override
    public void showFailToast(String msg) {
        activity.showFailToast(msg);
    }

    @Override
    public void showWarnToast(String msg) {
        activity.showWarnToast(msg);
    }

    /**
     * 设置状态栏颜色
     *
     * @param color color
     */
    public void setStatusBarColor(@ColorInt int color, boolean isDark) {
        // Status bar changes apply to the whole host activity, not only this fragment.
        activity.setStatusBarColor(color, isDark);
    }

    /**
     * @param view statusbar的view，想让状态栏紧贴内容，不能填充statusbar,所以手动给stausbar的view设置高度
     */
    public void setStatusBarColor(@ColorInt int color, boolean isDark, View view) {
        activity.setStatusBarColor(color, isDark, view);
    }

    /**
     * 跳转到页面
     *
     * @param url url
     */
    public void startUrl(String url) {
        activity.startUrl(url);
    }

    /**
     * 跳转到页面，可以设置是否显示标题栏
     *
     * @param url url
     */
    public void startUrl(String url, boolean showTitleBar) {
        activity.startUrl(url, showTitleBar);
    }

    /**
     * APP判断是否授权登录
     *
     * @return true:已登录
     */
    public boolean isLogin() {
        return activity.isLogin();
    }

}
