/*
 * Shows the signed-in user's name, phone, roles and app version, and routes the row taps to their
 * actions. initView makes this fragment the click listener for five views, and onClick switches on
 * the view id. Clearing the cache empties the internal cache directory and, when it exists, the
 * external one, then reports one combined result. Logging out asks for confirmation first. It then
 * calls the server and, only on success, clears the local user, closes every screen and opens the
 * login page.
 */
package com.lorderen.app.zjsj.staff.ui.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.lorderen.app.zjsj.staff.Common;
import com.lorderen.app.zjsj.staff.R;
import com.lorderen.app.zjsj.staff.base.fragment.BaseMVCFragment;
import com.lorderen.app.zjsj.staff.databinding.FragmentMineBinding;
import com.lorderen.app.zjsj.staff.rxhttp.HttpWrapper;
import com.lorderen.app.zjsj.staff.rxhttp.observer.BaseObserver;
import com.lorderen.app.zjsj.staff.ui.LoginActivity;
import com.lorderen.app.zjsj.staff.utils.UserUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.kongzue.dialogx.interfaces.BaseDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.rxjava.rxlife.RxLife;

import java.io.File;

/**
 * <p>
 *     我的：当前用户的姓名、手机号、角色和 APP 版本；修改密码、清除缓存、隐私政策、过车、退出登录
 * </p>
 */
public class MineFragment extends BaseMVCFragment implements View.OnClickListener {

    private FragmentMineBinding layout;

    @Override
    protected ViewBinding getViewBinding(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored for initView and initData, which read the bound views through it.
        layout = FragmentMineBinding.inflate(inflater);
        return layout;
    }

    @Override
    protected void initView() {
        layout.tvChangPassword.setOnClickListener(this);
        layout.tvLogout.setOnClickListener(this);
        layout.viewClearCache.setOnClickListener(this);
        layout.viewPrivacyPolicy.setOnClickListener(this);
        layout.viewLeadThroughTrain.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        layout.tvUsername.setText(UserUtils.getRealName());
        layout.tvPhone.setText(UserUtils.getPhone());
        layout.tvRole.setText(UserUtils.getRoleNames());
        // The version name gets a V prefix, so 1.2.0 shows as V1.2.0.
        layout.tvVersion.setText("V" + AppUtils.getAppVersionName());
    }

    @Override
    public void onClick(View v) {
        // Only the five views registered in initView reach this switch. Any other id falls to
        // default and does nothing.
        switch (v.getId()) {
            case R.id.tv_chang_password:
                ActivityUtils.startActivity(ChangePasswordActivity.class);
                break;
            case R.id.view_clear_cache:
                clearCache();
                break;
            case R.id.view_privacy_policy:
                startUrl(Common.getCommonUrl(Common.CommonUrl.H5_PRIVACY_POLICY_URL), false);
                break;
            case R.id.view_lead_through_train:
                startUrl(Common.getCommonUrl(Common.CommonUrl.H5_LEAD_THROUGH_TRAIN_URL), false);
                break;
            case R.id.tv_logout:
                // Only the confirm button triggers logout. Cancel passes no listener, so it runs
                // nothing.
                showMessageDialog(getString(R.string.tip), "确定要退出登录吗？", getString(R.string.confirm), new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        logout();
                        return false;
                    }
                }, getString(R.string.cancel), null);
                break;
            default:
                break;
        }
    }

    /**
     * 清除缓存：内部和外部缓存目录
     */
    private void clearCache() {
        // The internal cache is cleared first, and the combined result starts from its outcome.
        boolean success = FileUtils.deleteAllInDir(activity.getCacheDir());
        // No external cache directory (no shared storage) leaves only the internal one to clear.
        File externalCacheDir = activity.getExternalCacheDir();
        if (externalCacheDir != null) {
            // &= evaluates its right side every time, so the external directory is still cleared
            // when the internal one failed. One failure anywhere makes the whole result false and
            // shows the failure toast. For example, internal true and external false gives false.
            success &= FileUtils.deleteAllInDir(externalCacheDir);
        }
        if (success) {
            showSuccessToast("缓存已清除");
        } else {
            showFailToast("清除缓存失败");
        }
    }

    /**
     * 退出登录：通知服务端后清除本地用户并回到登录页
     */
    private void logout() {
        HttpWrapper.getInstance().getApi_login().logout()
                .to(RxLife.toMain(this))
                .subscribe(new BaseObserver<String>(this) {
                    @Override
                    public void httpSuccess(String result) {
                        // Local sign-out happens only here, after the server has accepted the
                        // logout.
                        toLogin();
                    }
                });
    }

    private void toLogin() {
        UserUtils.clearUserInfo(activity);
        // Finishing every activity first leaves the login page as the only screen.
        ActivityUtils.finishAllActivities();
        ActivityUtils.startActivity(LoginActivity.class);
    }
}
