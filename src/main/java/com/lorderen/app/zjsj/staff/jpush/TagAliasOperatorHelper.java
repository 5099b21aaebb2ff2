/*
 * Singleton that receives JPush operation results: the push receiver calls one method per
 * operation type, and each method logs success or the error code. Only alias results act. A
 * timeout, busy or server-error code triggers a new alias request through JiGuangPushUtil and is
 * counted in aliasRetryCount. One counter serves every alias, and only an alias success resets it,
 * so after three retried failures no further retries happen until some alias succeeds.
 */
package com.lorderen.app.zjsj.staff.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;

import com.blankj.utilcode.util.LogUtils;

import java.util.HashSet;

/**
 * Handles the alias/tag operation results the push receiver hands over. Results are logged; an
 * alias failure with a retryable code is set again through JiGuangPushUtil, a few times at most.
 */
public class TagAliasOperatorHelper {

    /**
     * 6002 超时，6014 服务器繁忙，6024 服务器内部错误：这几种稍后重试即可
     */
    private static final int CODE_TIMEOUT = 6002;
    private static final int CODE_SERVER_BUSY = 6014;
    private static final int CODE_SERVER_ERROR = 6024;

    /**
     * JiGuangPushUtil retries its own requests too, so these extra retries stay few. The count
     * goes back to 0 on the next success.
     */
    private static final int MAX_RETRY = 3;

    private static volatile TagAliasOperatorHelper instance;

    /**
     * Shared by all aliases; it is reset only when an alias operation succeeds.
     */
    private int aliasRetryCount;

    private TagAliasOperatorHelper() {
    }

    public static TagAliasOperatorHelper getInstance() {
        // Double-checked locking on the volatile field, so only the first callers take the lock.
        if (instance == null) {
            synchronized (TagAliasOperatorHelper.class) {
                if (instance == null) {
                    instance = new TagAliasOperatorHelper();
                }
            }
        }
        return instance;
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        // The app sets no tags of its own (always an empty set together with the alias), so a
        // tag failure is only logged.
        if (jPushMessage.getErrorCode() == 0) {
            LogUtils.i("tag operation success, tags = " + jPushMessage.getTags());
        } else {
            LogUtils.i("tag operation failed, errorCode = " + jPushMessage.getErrorCode());
        }
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        if (jPushMessage.getErrorCode() == 0) {
            LogUtils.i("check tag success: " + jPushMessage);
        } else {
            LogUtils.i("check tag failed, errorCode = " + jPushMessage.getErrorCode());
        }
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        int errorCode = jPushMessage.getErrorCode();
        String alias = jPushMessage.getAlias();
        if (errorCode == 0) {
            // The reset gives later failures a fresh budget of MAX_RETRY retries.
            aliasRetryCount = 0;
            LogUtils.i("alias operation success, alias = " + alias);
            return;
        }
        LogUtils.i("alias operation failed, alias = " + alias + ", errorCode = " + errorCode);
        // Without the alias there is nothing to set again.
        if (alias != null && isRetryable(errorCode) && aliasRetryCount < MAX_RETRY) {
            aliasRetryCount++;
            LogUtils.i("retry set alias (" + aliasRetryCount + "/" + MAX_RETRY + ")");
            // Same shape as UserUtils.setUserInfo: the alias with an empty tag set. A request in
            // flight parks this one until it ends.
            JiGuangPushUtil.setAliasAndTags(context, alias, new HashSet<String>());
        }
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        if (jPushMessage.getErrorCode() == 0) {
            LogUtils.i("mobile number operation success");
        } else {
            LogUtils.i("mobile number operation failed, errorCode = " + jPushMessage.getErrorCode());
        }
    }

    private boolean isRetryable(int errorCode) {
        // Any other non-zero code, including codes not listed here, is treated as final and never
        // retried.
        return errorCode == CODE_TIMEOUT || errorCode == CODE_SERVER_BUSY || errorCode == CODE_SERVER_ERROR;
    }
}
