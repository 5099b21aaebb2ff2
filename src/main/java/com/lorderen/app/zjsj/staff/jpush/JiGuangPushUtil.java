/*
 * Wraps the JPush SDK: start-up, collection authority, resuming push, and binding an alias with a
 * tag set. Binding allows one request in flight: isSettingAlias marks it, and a call made
 * meanwhile is parked in aliasN and tagSetN, keeping only the latest, until setAliasFinish replays
 * it. Each request posts message 0 to reset the retry count and a message 1 eight seconds later. A
 * failed SDK callback posts another message 1, and mJGHandler resends on each until its count
 * passes 3, then gives up. Binding, deleting and resuming push do nothing until the
 * "PrivacyIsAgree" preference is true.
 */
package com.lorderen.app.zjsj.staff.jpush;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;

import java.util.HashSet;
import java.util.Set;

public class JiGuangPushUtil {

    /**
     * True from the start of an alias request until setAliasFinish runs, on success or after the
     * last retry.
     */
    private static boolean isSettingAlias;

    /**
     * The latest alias parked while a request runs, or null when none waits. setAliasAndTags has a
     * parameter of the same name that hides it there.
     */
    private static String aliasN;

    private static Set<String> tagSetN;

    /**
     * 初始化SDK
     */
    public static void initSDK(Context context) {
        JPushInterface.setDebugMode(true);//将此行注释后将关闭Debug日志
        JPushInterface.init(context);
    }

    /**
     * 设置authority
     */
    public static void setAuth(Context context, boolean isCanUseLoc) {
        JCollectionAuth.setAuth(context, isCanUseLoc);
    }

    /**
     * 开启推送
     */
    public static void startPush(Context context) {

        // SPUtils returns false for a missing key, so this returns without resuming until consent
        // is stored as true.
        if (!SPUtils.getInstance().getBoolean("PrivacyIsAgree")) {
            return;
        }
        JPushInterface.resumePush(context);
    }

    /**
     * 绑定设备和标签
     */
    public static void setAliasAndTags(final Context context, String aliasN, Set<String> tagSetN) {

        if (!SPUtils.getInstance().getBoolean("PrivacyIsAgree")) {
            return;
        }

        // Only the newest parked pair survives: calls with A, B and C while A is running leave C
        // parked and drop B.
        if (isSettingAlias) {
            JiGuangPushUtil.aliasN = aliasN;
            JiGuangPushUtil.tagSetN = tagSetN;
        } else {
            isSettingAlias = true;
            mJGHandler.sendEmptyMessage(0);
            setAliasAndTagsN(context, aliasN, tagSetN);

            AliasAndTags aliasAndTags = new AliasAndTags();
            aliasAndTags.setContext(context);
            aliasAndTags.setAlias(aliasN);
            aliasAndTags.setTagSet(tagSetN);
            Message message = Message.obtain();
            message.what = 1;
            message.obj = aliasAndTags;
            // If nothing has finished the request within 8000 ms, the handler resends the same
            // alias and tags.
            mJGHandler.sendMessageDelayed(message, 8000);
        }

    }

    /**
     * Sends one request without the privacy check or the in-flight flag. Success ends the request
     * through setAliasFinish. Any other code posts a retry 8000 ms later carrying the callback's
     * alias and the original tag set.
     */
    public static void setAliasAndTagsN(final Context context, final String alias, final Set<String> tagSet) {

        LogUtils.i("setAliasAndTagsN : alias = " + alias + ", tagSet = " + tagSet);
        JPushInterface.setAliasAndTags(context, alias, tagSet, new TagAliasCallback() {

            @Override
            public void gotResult(int code, String alias, Set<String> tags) {
                LogUtils.i("setAliasAndTagsN: code = " + code);
                switch (code) {
                    case 0:
                        LogUtils.i("Set tag and alias success");
                        break;
                    case 6002:
                        LogUtils.i("Failed to set alias and tags due to timeout. Try again after 60s.");
                        break;
                    default:
                        LogUtils.i("Failed with errorCode = " + code);
                }

                if (code == 0) {
                    setAliasFinish(context, alias);
                } else {
                    AliasAndTags aliasAndTags = new AliasAndTags();
                    aliasAndTags.setContext(context);
                    aliasAndTags.setAlias(alias);
                    aliasAndTags.setTagSet(tagSet);
                    Message message = Message.obtain();
                    message.what = 1;
                    message.obj = aliasAndTags;
                    mJGHandler.sendMessageDelayed(message, 8000);
                }
                //code：返回码，0代表成功。
                //alias：别名，内容和设置时输入的是一致的。
                //tags：标签，内容和设置时输入的内容是一致的。
            }

        });
    }

    /**
     * The flag is cleared first so the replay starts a new request instead of being parked again,
     * and the finished request's pending watchdog or retry is dropped so it cannot resend its alias.
     * aliasN is nulled only after the call has read it. The replay is keyed on aliasN alone, so a
     * parked null alias is never replayed.
     */
    private static void setAliasFinish(Context context, String alias) {
        isSettingAlias = false;
        mJGHandler.removeMessages(1);

        if (aliasN != null) {
            setAliasAndTags(context, JiGuangPushUtil.aliasN, JiGuangPushUtil.tagSetN);
            JiGuangPushUtil.aliasN = null;
        }
    }

    /**
     * Message 0 resets count, and every message 1 while a request runs resends it and adds one.
     * Trace: count goes 0, 1, 2, 3, 4 over four resends, and the fifth message 1 sees 4 > 3,
     * resets count and ends the request through setAliasFinish.
     */
    private static Handler mJGHandler = new Handler() {
        private int count = 0;

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 0:
                    count = 0;
                    break;

                default:
                    // Messages arriving after the request has finished are dropped.
                    if (!isSettingAlias) {
                        return;
                    }
                    if (count > 3) {
                        count = 0;
                        AliasAndTags aliasAndTags = (AliasAndTags) msg.obj;
                        if (aliasAndTags != null) {
                            setAliasFinish(aliasAndTags.getContext(), aliasAndTags.getAlias());
                        }
                        return;
                    } else {
                        count = count + 1;
                    }

                    AliasAndTags aliasAndTags = (AliasAndTags) msg.obj;
                    if (aliasAndTags != null) {
                        setAliasAndTagsN(aliasAndTags.getContext(), aliasAndTags.getAlias(), aliasAndTags.getTagSet());
                    }
                    break;
            }
        }
    };

    /**
     * 删除alias
     */
    public static void deleteAlias(Context context) {

        // Deleting reuses the queued binding path with an empty alias and an empty set, so it may
        // be parked behind a running request.
        if (!SPUtils.getInstance().getBoolean("PrivacyIsAgree")) {
            return;
        }

        //如果tagSet变量为空，Set集合就不能为空，需要new一个
        //如果alias字段为空，保存别名的字符串为空
        setAliasAndTags(context, "", new HashSet<>());
    }


}
