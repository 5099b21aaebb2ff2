/*
 * Base activity that prepares each screen in a fixed order in onCreate. It sets the binding's root
 * as the content view, locks portrait, registers with EventBus, and binds a multi-state container.
 * It then sets a white status bar, wires title bar clicks, and only then calls initView and
 * initData. It implements the view contract's loading, dialog and toast methods. Loading uses one
 * lazily created loading view, dialogs use one custom layout, and toasts go through toast helpers.
 * onDestroy unregisters from EventBus and closes the loading view. Releasing a touch outside a
 * focused EditText hides the soft keyboard.
 */
package com.lorderen.app.zjsj.staff.base.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.lorderen.app.zjsj.staff.Common;
import com.lorderen.app.zjsj.staff.R;
import com.lorderen.app.zjsj.staff.base.view.AbstractView;
import com.lorderen.app.zjsj.staff.utils.CommonUtils;
import com.lorderen.app.zjsj.staff.utils.UserUtils;
import com.lorderen.app.zjsj.staff.widget.loading.BDLoadingView;
import com.lorderen.app.zjsj.staff.widget.toast.BDToast;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.BaseDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.zy.multistatepage.MultiStateContainer;
import com.zy.multistatepage.MultiStatePage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseMVCActivity extends AppCompatActivity implements AbstractView {
    /**
     * Called once in onCreate before anything else touches the layout; the binding's root becomes
     * the content view, so it must be buildable before initView runs.
     */
    protected abstract ViewBinding getViewBinding();
    /**
     * Set to this in onCreate; used as the host for dialogs and URL launches.
     */
    public AppCompatActivity activity;
    public MultiStateContainer multiStateContainer;
    /**
     * Set from Common.page.DEFAULT_PAGE_SIZE in onCreate, before initView and initData, so
     * subclasses can read or change it there.
     */
    public int pageSize;

    /**
     * Created on the first showLoading call and reused for the life of the activity.
     */
    private BDLoadingView bdLoadingView;

    protected abstract void initView();

    protected abstract void initData();

    /**
     * May return null; every title bar helper here checks for null before use.
     */
    protected abstract TitleBar getTitleBar();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(getViewBinding().getRoot());
        ScreenUtils.setPortrait(this);
        // EventBus rejects registration of a class with no @Subscribe method, which onEvent below
        // supplies; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        // The default getMultiStateView returns null, which binds the state pages to the whole
        // activity; overriding it confines them to one view.
        if (getMultiStateView() == null) {
            multiStateContainer = MultiStatePage.bindMultiState(this);
        } else {
            multiStateContainer = MultiStatePage.bindMultiState(getMultiStateView());
        }
        pageSize = Common.page.DEFAULT_PAGE_SIZE;
        // Must follow setContentView, because it looks up the title bar and gives it a top margin
        // equal to the status bar height.
        setStatusBarColor(Color.WHITE, true);
        setTitleBarListener();
        // initView and initData run last so they can rely on the binding, EventBus registration,
        // state container and page size already being set.
        initView();
        initData();
    }

    /**
     * Hook for subclasses: return a view to bind the multi-state pages to instead of the whole
     * activity.
     */
    public View getMultiStateView() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //取消注册EventBus
        EventBus.getDefault().unregister(this);
        //关闭Loading
        dissmissLoading();
    }

    @Override
    public void showLoading() {
        showLoading(true);
    }

    @Override
    public void showLoading(boolean cancelable) {
        // cancelable is passed at creation only the first time. Later calls apply it through
        // setCancelable only when the view is not already showing. A call made while loading is
        // visible keeps the earlier setting.
        if (bdLoadingView == null) {
            bdLoadingView = BDLoadingView.getBDLoadingView(this, "Loading",cancelable,null);
        }
        if (!bdLoadingView.isShowing()) {
            bdLoadingView.setCancelable(cancelable);
            bdLoadingView.show();
        }
    }

    @Override
    public void dissmissLoading() {
        // The null check covers screens that never showed loading, since onDestroy always calls
        // this.
        if (bdLoadingView != null && bdLoadingView.isShowing()) {
            bdLoadingView.dismiss();
        }
    }

    //一个按钮
    @Override
    public void showAlert(String msg) {
        // All one-button overloads funnel into the seven-argument showMessageDialog with no cancel
        // text, which hides the cancel button.
        showMessageDialog(null, msg, getString(R.string.confirm), null, null, null, true);
    }

    @Override
    public void showAlert(String title, String msg) {
        showMessageDialog(title, msg, getString(R.string.confirm), null, null, null, true);
    }

    @Override
    public void showAlert(String title, String msg, String btnOkTxt) {
        showMessageDialog(title, msg, btnOkTxt, null, null, null, true);
    }

    @Override
    public void showAlert(String title, String msg, String btnOkTxt, boolean cancelable) {
        showMessageDialog(title, msg, btnOkTxt, null, null, null, cancelable);
    }

    @Override
    public void showMessageDialog(String title, String msg, String btnOkTxt, OnDialogButtonClickListener OkOnDialogButtonClickListener) {
        showMessageDialog(title, msg, btnOkTxt, OkOnDialogButtonClickListener, null, null, true);
    }

    @Override
    public void showMessageDialog(String title, String msg, String btnOkTxt, OnDialogButtonClickListener OkOnDialogButtonClickListener, boolean cancelable) {
        showMessageDialog(title, msg, btnOkTxt, OkOnDialogButtonClickListener, null, null, cancelable);
    }

    //两个按钮
    @Override
    public void showMessageDialog(String title, String msg, String btnOkTxt, OnDialogButtonClickListener OkOnDialogButtonClickListener, String btnCancelTxt, OnDialogButtonClickListener CancelOnDialogButtonClickListener) {
        showMessageDialog(title, msg, btnOkTxt, OkOnDialogButtonClickListener, btnCancelTxt, CancelOnDialogButtonClickListener, true);
    }

    /**
     * @param title                            标题
     * @param msg                              内容
     * @param btnOkTxt                         OK按钮
     * @param OkOnDialogButtonClickListener    OK监听事件
     * @param btnCancelTxt                     取消按钮
     * @param CancelOnDialogButtonClickListener 取消监听事件
     * @param cancelable                       是否可以返回取消
     */
    @Override
    public void showMessageDialog(String title,
                                  String msg,
                                  String btnOkTxt,
                                  OnDialogButtonClickListener OkOnDialogButtonClickListener,
                                  String btnCancelTxt,
                                  OnDialogButtonClickListener CancelOnDialogButtonClickListener,
                                  boolean cancelable) {
        // Builds a dialog from widget_alert_dialog. An empty title hides the title row, and empty
        // cancel text hides the cancel button. Empty OK text falls back to the confirm string, so
        // the OK button always has a label.
        CustomDialog.build()
                .setCustomView(new OnBindView<CustomDialog>(R.layout.widget_alert_dialog) {
                    @Override
                    public void onBind(CustomDialog dialog, View v) {
                        TextView tv_title = v.findViewById(R.id.tv_title);
                        TextView tv_content = v.findViewById(R.id.tv_content);
                        Button btn_ok = v.findViewById(R.id.btn_ok);
                        Button btn_cancel = v.findViewById(R.id.btn_cancel);
                        tv_title.setText(title);
                        tv_title.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
                        tv_content.setText(msg);
                        btn_ok.setText(TextUtils.isEmpty(btnOkTxt) ? StringUtils.getString(R.string.confirm) : btnOkTxt);
                        btn_cancel.setText(btnCancelTxt);
                        btn_cancel.setVisibility(TextUtils.isEmpty(btnCancelTxt) ? View.GONE : View.VISIBLE);
                        // The listener's boolean result is ignored; the dialog is dismissed after
                        // every click, whatever the callback returns.
                        btn_ok.setOnClickListener(view -> {
                            if (OkOnDialogButtonClickListener != null) {
                                OkOnDialogButtonClickListener.onClick(dialog, view);
                            }
                            dialog.dismiss();
                        });
                        btn_cancel.setOnClickListener(view -> {
                            if (CancelOnDialogButtonClickListener != null) {
                                CancelOnDialogButtonClickListener.onClick(dialog, view);
                            }
                            dialog.dismiss();
                        });
                    }
                })
                .setMaskColor(getResources().getColor(R.color.dialog_mask))
                .setCancelable(cancelable)
                .show(activity);
    }

    /**
     * 提示未授权，去授权
     * @param msg 内容
     */
    @Override
    public void showPermissionsOpenDialog(String msg) {
        // Two-button prompt: Open sends the user to this app's system settings page, and Cancel
        // only closes the dialog.
        showMessageDialog(getString(R.string.tip),
                msg,
                getString(R.string.open),
                new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog dialog, View v) {
                        PermissionUtils.launchAppDetailsSettings();
                        return false;
                    }
                },
                getString(R.string.cancel),
                null);
    }


    @Override
    public void showToast(String msg) {
        BDToast.makeToast(msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(int img, String msg) {
        BDToast.makeToast(img,msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSuccessToast(String msg) {
        BDToast.showSuccessToast(msg);
    }

    @Override
    public void showFailToast(String msg) {
        BDToast.showFailToast(msg);
    }

    @Override
    public void showWarnToast(String msg) {
        BDToast.showWarnToast(msg);
    }

    /**
     * 设置状态栏颜色
     * @param color 颜色
     * @param isDark true黑色，false白色，
     */
    public void setStatusBarColor(@ColorInt int color, boolean isDark) {
        // isDark true turns on light status bar mode, meaning dark icons on the light colour set
        // in onCreate.
        BarUtils.setStatusBarColor(this, color);
        BarUtils.setStatusBarLightMode(this, isDark);
        if (getTitleBar() != null) {
            // Pushes the title bar down by the status bar height so it is not drawn under the
            // status bar.
            BarUtils.addMarginTopEqualStatusBarHeight(getTitleBar());
        }
    }

    /**
     * 设置状态栏颜色
     * @param color 颜色
     * @param isDark true黑色，false白色，
     * @param view 需要增加状态栏高度顶部外边距的view
     */
    public void setStatusBarColor(@ColorInt int color, boolean isDark, View view) {
        // Same as above, but the caller chooses which view gets the top margin instead of the
        // title bar.
        BarUtils.setStatusBarColor(this, color);
        BarUtils.setStatusBarLightMode(this, isDark);
        if (view != null) {
            BarUtils.addMarginTopEqualStatusBarHeight(view);
        }
    }

    /**
     * 设置标题
     * @param title 标题
     */
    public void setTitleBarTitle(String title) {
        if (getTitleBar() != null) {
            TextView tvTitleBarTitle =
                    getTitleBar().setLineVisible(false).findViewById(R.id.tvTitleBarTitle);
            tvTitleBarTitle.setText(title);
        }
    }

    private void setTitleBarListener() {
        // Routes the three title bar click areas to overridable hooks. Left defaults to back
        // navigation, and the centre and right hooks do nothing.
        if (getTitleBar() != null) {
            getTitleBar().setOnTitleBarListener(new OnTitleBarListener() {
                @Override
                public void onLeftClick(TitleBar titleBar) {
                    onTitleLeftClick();
                }

                @Override
                public void onTitleClick(TitleBar titleBar) {
                    onTitleCenterClick();
                }

                @Override
                public void onRightClick(TitleBar titleBar) {
                    onTitleRightClick();
                }
            });
        }
    }

    /**
     * 设置右侧标题
     *
     * @param title 右侧标题
     */
    public void setRightTitle(String title) {
        if (getTitleBar() != null) {
            // Right title text colour and a fixed 15F size are applied each time the text is set.
            getTitleBar().setRightTitle(title)
                    .setRightTitleColor(getResources().getColor(R.color.titlebar_right_color))
                    .setRightTitleSize(15F);
        }
    }

    /**
     * Catch-all subscriber that receives posted events on the main thread; subclasses override it
     * to react to events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object result) {

    }

    /**
     * 左侧标题返回
     */
    public void onTitleLeftClick() {
        onBackPressed(); //返回
    }


    /**
     * 点击title
     */
    public void onTitleCenterClick() {
    }

    /**
     * 点击右侧
     */
    public void onTitleRightClick() {
    }

    @Override
    public BaseMVCActivity getBaseActivity() {
        return this;
    }

    /**
     * 点击输入框以外区域时隐藏键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Focus is read before dispatching because the touch itself can move focus to another
        // view.
        View view = getCurrentFocus();
        boolean ret = super.dispatchTouchEvent(motionEvent);
        if (view instanceof EditText) {
            // Re-read after dispatch; if nothing holds focus any more, the event is reported as
            // not consumed.
            View v = getCurrentFocus();
            if (v == null) {
                return false;
            }
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            // Maps the raw screen point into the focused view's parent coordinates so it can be
            // compared with getLeft and getRight. Example: the view has left 20 and screen x 120,
            // and the touch has raw x 100. Then x = 100 + 20 - 120 = 0, which is below 20, so the
            // touch is outside.
            float x = motionEvent.getRawX() + v.getLeft() - location[0];
            float y = motionEvent.getRawY() + v.getTop() - location[1];
            // The keyboard is only hidden on release, so drags that start in the field and end
            // elsewhere still close it.
            if (motionEvent.getAction() == MotionEvent.ACTION_UP && (x < v.getLeft() || x >= v.getRight() || y < v.getTop() || y > v.getBottom())) {
                InputMethodManager im = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(),
                        0);
            }
        }
        // Returns the normal dispatch result whether or not the keyboard was hidden.
        return ret;
    }

    public void startUrl(String url) {
        // Defaults to showing the title bar.
        startUrl(url, true);
    }
    public void startUrl(String url, boolean showTitleBar) {
        // Launching is delegated to CommonUtils with this activity as the context.
        CommonUtils.startUrl(activity, url, showTitleBar);
    }

    public boolean isLogin() {
        // Delegates to UserUtils so screens can check login state without importing it.
        return UserUtils.isLogin();
    }
}
