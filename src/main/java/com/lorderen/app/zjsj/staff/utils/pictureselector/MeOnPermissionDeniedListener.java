/*
 * PictureSelector calls this when a permission it requested is refused. It picks a message from
 * the first refused permission and shows a modal DialogX dialog on the fragment's activity. The
 * dialog cannot be cancelled from outside, so it ends only through one of its two buttons, and
 * each button hands control back to the selector.
 */
package com.lorderen.app.zjsj.staff.utils.pictureselector;

import android.Manifest;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.luck.picture.lib.interfaces.OnCallbackListener;
import com.luck.picture.lib.interfaces.OnPermissionDeniedListener;
import com.luck.picture.lib.permissions.PermissionConfig;
import com.luck.picture.lib.permissions.PermissionUtil;

/**
 * @Description PictureSelector 权限被拒回调
 * Explains the missing permission and offers the app's settings page. "去设置" opens it with the
 * selector's request code, so PictureSelector checks the permission again on return; "取消" asks
 * it to check at once (call.onCall(true)), which closes the selector with its own hint when the
 * permission is still missing.
 */
public class MeOnPermissionDeniedListener implements OnPermissionDeniedListener {

    @Override
    public void onDenied(Fragment fragment, String[] permissionArray, int requestCode, OnCallbackListener<Boolean> call) {
        String tips;
        // Only the first entry decides the message; a null or empty array falls through to the
        // storage message.
        String permission = permissionArray != null && permissionArray.length > 0 ? permissionArray[0] : "";
        if (TextUtils.equals(permission, PermissionConfig.CAMERA[0])) {
            tips = "缺少相机权限\n可能会导致不能使用摄像头功能";
        } else if (TextUtils.equals(permission, Manifest.permission.RECORD_AUDIO)) {
            tips = "缺少录音权限\n可能会导致不能录制音频";
        } else {
            tips = "缺少存储权限\n可能会导致不能访问您设备上的照片、媒体内容和文件";
        }
        MessageDialog.build()
                .setTitle("权限申请")
                .setMessage(tips)
                .setCancelable(false)
                .setOkButton("去设置", new OnDialogButtonClickListener<MessageDialog>() {
                    @Override
                    public boolean onClick(MessageDialog dialog, View v) {
                        PermissionUtil.goIntentSetting(fragment, requestCode);
                        // Returning false lets the dialog close after the click.
                        return false;
                    }
                })
                .setCancelButton("取消", new OnDialogButtonClickListener<MessageDialog>() {
                    @Override
                    public boolean onClick(MessageDialog dialog, View v) {
                        if (call != null) {
                            // With no callback the selector is never told of the choice, and only
                            // the dialog closes.
                            call.onCall(true);
                        }
                        return false;
                    }
                })
                .show(fragment.requireActivity());
    }
}
