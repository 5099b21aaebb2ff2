package com.lorderen.app.zjsj.staff.rxhttp;

/**
 * Result callback: onSuccess carries the loaded content, onError an ErrorCode.
 */
public interface OnFinishListener {
    /**
     * 加载成功
     *
     * @param data 加载的内容
     */
    void onSuccess(Object data);

    /**
     * 加载失败
     *
     * @param code 错误对象
     */
    void onError(ErrorCode code);
}
