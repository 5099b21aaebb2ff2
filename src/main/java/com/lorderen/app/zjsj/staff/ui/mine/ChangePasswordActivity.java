/*
 * Lets the signed-in user change the password from three fields. Each field has a toggle that
 * switches it between masked and plain text while keeping the cursor where it was. Tapping commit
 * runs validate first and calls modifyPassword only when every check passes. modifyPassword reads
 * the same fields again with the same trimming, so it sends exactly what was checked. On server
 * success the stored login is cleared, every screen is closed and the login page opens.
 */
package com.lorderen.app.zjsj.staff.ui.mine;

import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ToggleButton;

import androidx.viewbinding.ViewBinding;

import com.lorderen.app.zjsj.staff.R;
import com.lorderen.app.zjsj.staff.base.activity.BaseMVCActivity;
import com.lorderen.app.zjsj.staff.databinding.ActivityChangePasswordBinding;
import com.lorderen.app.zjsj.staff.rxhttp.HttpWrapper;
import com.lorderen.app.zjsj.staff.rxhttp.observer.BaseObserver;
import com.lorderen.app.zjsj.staff.ui.LoginActivity;
import com.lorderen.app.zjsj.staff.utils.UserUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.hjq.bar.TitleBar;
import com.rxjava.rxlife.RxLife;

/**
 * 修改密码：原密码、新密码、确认新密码。成功后清除登录信息，用新密码重新登录。
 */
public class ChangePasswordActivity extends BaseMVCActivity {

    private ActivityChangePasswordBinding layout;

    @Override
    protected ViewBinding getViewBinding() {
        // Assigns layout. getTitleBar and initView read it, so they depend on this having run
        // first.
        layout = ActivityChangePasswordBinding.inflate(getLayoutInflater());
        return layout;
    }

    @Override
    protected TitleBar getTitleBar() {
        return layout.includeTitleBar.titleBar;
    }

    @Override
    protected void initView() {
        setTitleBarTitle("修改密码");
        // The three pairs are wired the same way, and each toggle affects only the field passed
        // with it.
        setPasswordToggle(layout.ivPasswordOld, layout.etPasswordOld);
        setPasswordToggle(layout.ivPasswordNew, layout.etPasswordNew);
        setPasswordToggle(layout.ivPasswordConfirm, layout.etPasswordConfirm);
        layout.btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validate()) {
                    modifyPassword();
                }
            }
        });
    }

    @Override
    protected void initData() {
    }

    /**
     * The toggle shows the password while checked and hides it otherwise.
     */
    private void setPasswordToggle(ToggleButton toggleButton, EditText editText) {
        toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                showPassword(toggleButton, editText, isChecked);
            }
        });
    }

    private void showPassword(ToggleButton toggleButton, EditText editText, boolean visible) {
        // Setting a transformation method moves the cursor, so its position is saved here and
        // restored at the end.
        int index = editText.getSelectionStart(); // 记住光标位置
        int length = editText.getText().toString().length();
        // No selection gives -1, and an index past the text would be out of range for
        // setSelection. Both cases put the cursor at the end. For example, 6 characters with index
        // -1 leave the cursor at 6.
        if (index <= -1 || index >= length) {
            index = length;
        }
        if (visible) {
            // 密码可见
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            toggleButton.setBackgroundResource(R.mipmap.icon_password_visible);
        } else {
            // 密码不可见
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            toggleButton.setBackgroundResource(R.mipmap.icon_password_invisible);
        }
        editText.setSelection(index);
    }

    private boolean validate() {
        // Values are trimmed, so surrounding spaces are never part of a password. " abc " and
        // "abc" count as equal.
        String oldPwd = layout.etPasswordOld.getText().toString().trim();
        String newPwd = layout.etPasswordNew.getText().toString().trim();
        String confirmPwd = layout.etPasswordConfirm.getText().toString().trim();
        // Checks run in order and stop at the first failure, so each tap shows at most one
        // warning. The mismatch check runs last, once all three fields are known to be non-empty.
        if (TextUtils.isEmpty(oldPwd)) {
            showWarnToast("请输入原密码");
            return false;
        }
        if (TextUtils.isEmpty(newPwd)) {
            showWarnToast("请输入新密码");
            return false;
        }
        if (TextUtils.isEmpty(confirmPwd)) {
            showWarnToast("请再次输入新密码");
            return false;
        }
        if (!newPwd.equals(confirmPwd)) {
            showWarnToast("两次输入的新密码不一致");
            return false;
        }
        return true;
    }

    /**
     * Both passwords are sent as upper-case MD5, the same form the account login sends.
     */
    private void modifyPassword() {
        // These are read again with the same trimming as validate, so the hashed values match what
        // was checked.
        String oldPwd = layout.etPasswordOld.getText().toString().trim();
        String newPwd = layout.etPasswordNew.getText().toString().trim();
        HttpWrapper.getInstance().getApi_config().modifyUserPassword(
                        EncryptUtils.encryptMD5ToString(oldPwd).toUpperCase(),
                        EncryptUtils.encryptMD5ToString(newPwd).toUpperCase())
                .to(RxLife.toMain(this))
                .subscribe(new BaseObserver<String>(this) {
                    @Override
                    public void httpSuccess(String result) {
                        showSuccessToast("密码修改成功，请重新登录");
                        // The old login is dropped, so the next sign-in uses the new password.
                        UserUtils.clearUserInfo(activity);
                        // User info is cleared before all activities finish and the login page
                        // starts. That leaves the login page as the only screen, with no stored
                        // session behind it.
                        ActivityUtils.finishAllActivities();
                        ActivityUtils.startActivity(LoginActivity.class);
                    }
                });
    }
}
