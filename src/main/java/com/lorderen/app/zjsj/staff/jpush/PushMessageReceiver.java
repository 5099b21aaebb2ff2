/*
 * Handles JPush SDK callbacks for this app. Custom messages and the registration ID are
 * re-broadcast inside the app under one action. A tapped notification is turned into a URL from
 * its extras plus the app's common parameters, and opened. An arriving notification plays a
 * bundled sound. Tag, alias and mobile-number results go to the TagAliasOperatorHelper singleton
 * before the superclass handles them, and the other callbacks only log. lastSoundPool is static,
 * so it is shared by every receiver instance.
 */
package com.lorderen.app.zjsj.staff.jpush;

import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.util.Log;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.lorderen.app.zjsj.staff.Common;
import com.lorderen.app.zjsj.staff.R;
import com.lorderen.app.zjsj.staff.rxhttp.Url;
import com.lorderen.app.zjsj.staff.utils.CommonUtils;
import com.lorderen.app.zjsj.staff.utils.JsonUtil;
import com.lorderen.app.zjsj.staff.utils.StringUtil;

import java.util.Iterator;
import java.util.Map;

/**
 * 消息接收处理
 */
public class PushMessageReceiver extends JPushMessageReceiver {

    private static final String TAG = "PushMessageReceiver";

    /** The pool of the last sound played; the next playSound releases it. */
    private static SoundPool lastSoundPool;

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        Log.e(TAG, "[onMessage] " + customMessage);
        // The message text is re-broadcast to this app only, under this action with extra "msg".
        // onRegister uses the same action with extra "rid".
        Intent msgIntent = new Intent("com.jiguang.demo.message");
        msgIntent.setPackage(context.getPackageName());
        msgIntent.putExtra("msg", customMessage.message);
        context.sendBroadcast(msgIntent);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        Log.e(TAG, "[onNotifyMessageOpened] " + message);
        try {

            // Any exception here, such as missing extras or a null url, is caught and logged, and
            // the tap then opens nothing.
            MsgExtraBean item = JsonUtil.stringToObject(message.notificationExtras, MsgExtraBean.class);

            String url = item.getUrl();//已包含url参数的部分
            // A url not starting with "http" is treated as relative: "index.html#" is removed from
            // baseH5WorkLocalUrl and the url is appended to what remains.
            if (!url.startsWith("http")) {
                url = Url.baseH5WorkLocalUrl.replace("index.html#", "") + url;
            }

            // Parameters are read from the url as it came in the extras, before any base was put
            // in front.
            Map<String, String> urlParams = StringUtil.urlSplit(item.getUrl());//url已包含的参数（key-value）
            Map<String, String> commonParams = StringUtil.urlSplit(Common.getCommonParams());//自身全部参数（key-value）

            // Keys already in the url are removed from the common set, so the url's own values
            // win. If the url has a and the common set has a and b, only b is left to add.
            if (urlParams != null && !urlParams.isEmpty()) {
                Iterator<String> iterator = urlParams.keySet().iterator();
                while (iterator.hasNext()) {
                    commonParams.remove(iterator.next());
                }
            }

            CommonUtils.startUrl(context, Common.getCommonUrl(url, commonParams), false);
        } catch (Throwable throwable) {
            Log.e(TAG, "[onNotifyMessageOpened] failed", throwable);
        }
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        Log.e(TAG, "[onMultiActionClicked] 用户点击了通知栏按钮");
        String nActionExtra = intent.getExtras().getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");

        //开发者根据不同 Action 携带的 extra 字段来分配不同的动作。
        if (nActionExtra == null) {
            Log.d(TAG, "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null");
            return;
        }
        // Three values are recognised; any other value is logged as undefined and nothing else
        // happens.
        if (nActionExtra.equals("my_extra1")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮一");
        } else if (nActionExtra.equals("my_extra2")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮二");
        } else if (nActionExtra.equals("my_extra3")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮三");
        } else {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮未定义");
        }
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        Log.e(TAG, "[onNotifyMessageArrived] " + message);
        // Every arriving notification plays the custom sound through a newly built SoundPool, and
        // the previous one is released.
        playSound(context, R.raw.zhongjiancustompushaudio);
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
        Log.e(TAG, "[onNotifyMessageDismiss] " + message);
    }

    @Override
    public void onRegister(Context context, String registrationId) {
        Log.e(TAG, "[onRegister] " + registrationId);
        Intent msgIntent = new Intent("com.jiguang.demo.message");
        msgIntent.setPackage(context.getPackageName());
        msgIntent.putExtra("rid", registrationId);
        context.sendBroadcast(msgIntent);
    }

    @Override
    public void onConnected(Context context, boolean isConnected) {
        Log.e(TAG, "[onConnected] " + isConnected);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        Log.e(TAG, "[onCommandResult] " + cmdMessage);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        Log.e(TAG, "[onTagOperatorResult] " + jPushMessage);
        // Each operation result goes to the helper first, then to the superclass; the three
        // callbacks below keep the same order.
        TagAliasOperatorHelper.getInstance().onTagOperatorResult(context, jPushMessage);
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        Log.e(TAG, "[onCheckTagOperatorResult] " + jPushMessage);
        TagAliasOperatorHelper.getInstance().onCheckTagOperatorResult(context, jPushMessage);
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        Log.e(TAG, "[onAliasOperatorResult] " + jPushMessage);
        TagAliasOperatorHelper.getInstance().onAliasOperatorResult(context, jPushMessage);
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        Log.e(TAG, "[onMobileNumberOperatorResult] " + jPushMessage);
        TagAliasOperatorHelper.getInstance().onMobileNumberOperatorResult(context, jPushMessage);
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    @Override
    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
        // Here the superclass runs before the log line, the reverse of the result callbacks above.
        super.onNotificationSettingsCheck(context, isOn, source);
        Log.e(TAG, "[onNotificationSettingsCheck] isOn:" + isOn + ",source:" + source);

    }

    /**
     * Builds a pool with one stream, loads the raw resource and plays it once loading finishes. On
     * API 21 and above the pool is built with audio attributes on the music stream type; older
     * versions use the system stream.
     */
    public static void playSound(Context context, int id) {
        SoundPool soundPool;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SoundPool.Builder builder = new SoundPool.Builder();
            builder.setMaxStreams(1);
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            builder.setAudioAttributes(attrBuilder.build());
            soundPool = builder.build();
        } else {
            soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 5);
        }
        // Only one pool is kept: the previous one is released before the new one is stored, which
        // also stops any sound still coming from it.
        if (lastSoundPool != null) {
            lastSoundPool.release();
        }
        lastSoundPool = soundPool;
        // Loading is asynchronous, so playback starts in onLoadComplete rather than here.
        soundPool.load(context, id, 1);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Plays once at full volume on both channels: left and right volume 1, priority 0,
                // loop 0 meaning no repeat, and rate 1 meaning normal speed.
                soundPool.play(sampleId, 1, 1, 0, 0, 1);
            }
        });
    }
}
