/*
 * Calls a presenter can make on its view: a loading dialog, alerts, message dialogs with one or
 * two buttons, a permission prompt and toasts, plus access to the host activity. BaseMVCFragment
 * implements the loading calls itself and forwards every other one to its activity.
 */
package com.lorderen.app.zjsj.staff.base.view;

import com.lorderen.app.zjsj.staff.base.activity.BaseMVCActivity;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;

/**
 * @描述 MVP， View 父接口
 */
public interface AbstractView {
    void showLoading();

    /**
     * cancel sets whether the user can dismiss the loading dialog.
     */
    void showLoading(boolean cancel);

    void dissmissLoading();

    /**
     * 获得全局的，防止使用getContext()为空
     */
    BaseMVCActivity getBaseActivity();

    void showAlert(String msg);

    void showAlert(String title, String msg);

    void showAlert(String title, String msg, String btnText);

    void showAlert(String title, String msg, String btnText, boolean cancelable);

    void showMessageDialog(String title, String msg, String okButtonText, OnDialogButtonClickListener okButtonClickListener);

    void showMessageDialog(String title, String msg, String okButtonText, OnDialogButtonClickListener okButtonClickListener, boolean cancelable);

    void showMessageDialog(String title, String msg, String okButtonText, OnDialogButtonClickListener okButtonClickListener, String cancelButtonText, OnDialogButtonClickListener cancelButtonClickListener);

    /**
     * The overloads differ only by an optional cancel button with its listener and a cancelable
     * flag; BaseMVCFragment passes all arguments straight through.
     */
    void showMessageDialog(String title, String msg, String okButtonText, OnDialogButtonClickListener okButtonClickListener, String cancelButtonText, OnDialogButtonClickListener cancelButtonClickListener, boolean cancelable);

    void showPermissionsOpenDialog(String msg);

    /**
     * 默认
     */
    void showToast(String msg);

    void showToast(int img, String msg);

    /**
     * 成功
     */
    void showSuccessToast(String msg);

    /**
     * 失败
     */
    void showFailToast(String msg);

    /**
     * 警告
     */
    void showWarnToast(String msg);

}
