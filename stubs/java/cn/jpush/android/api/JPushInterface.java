// Stand-in for the JPush SDK (push service, not served here). There is no push server: the SDK's
// state is recorded here, and a push reaches the app as a broadcast to its JPushMessageReceiver.
// init() gives the device a registration id and tells the receiver (REGISTRATION, then CONNECTION).
// setAliasAndTags() keeps alias and tags and answers the callback on the main thread: 0 after
// init(), ERROR_NOT_INIT before.
//
// Broadcasts the receiver understands (all extras optional): action ACTION_RECEIVE_MESSAGE (the one
// the manifest declares) with EXTRA_EVENT naming one of the ACTION_* below, or that ACTION_* itself
// as the intent's action.
//   ACTION_REGISTRATION_ID         EXTRA_REGISTRATION_ID                        -> onRegister
//   ACTION_CONNECTION_CHANGE       EXTRA_CONNECTION_CHANGE (boolean)            -> onConnected
//   ACTION_NOTIFICATION_RECEIVED   EXTRA_MSG_ID, EXTRA_NOTIFICATION_ID (int), EXTRA_NOTIFICATION_TITLE,
//                                  EXTRA_ALERT (content), EXTRA_EXTRA (JSON)   -> shows the notification,
//                                  then onNotifyMessageArrived; tapping it sends ACTION_NOTIFICATION_OPENED
//   ACTION_NOTIFICATION_OPENED     same extras                                  -> onNotifyMessageOpened
//   ACTION_NOTIFICATION_DISMISSED  same extras                                  -> onNotifyMessageDismiss
//   ACTION_NOTIFICATION_CLICK_ACTION the intent as sent                         -> onMultiActionClicked
//   ACTION_MESSAGE_RECEIVED        EXTRA_MSG_ID, EXTRA_TITLE, EXTRA_MESSAGE, EXTRA_CONTENT_TYPE,
//                                  EXTRA_EXTRA (JSON)                           -> onMessage
//   ACTION_COMMAND_RESULT          EXTRA_CMD (int), EXTRA_ERROR_CODE (int), EXTRA_MESSAGE -> onCommandResult
//   ACTION_TAG_RESULT, ACTION_CHECK_TAG_RESULT, ACTION_ALIAS_RESULT, ACTION_MOBILE_NUMBER_RESULT
//                                  EXTRA_SEQUENCE (int), EXTRA_ERROR_CODE (int), EXTRA_ALIAS,
//                                  EXTRA_TAGS (String[]), EXTRA_CHECK_TAG, EXTRA_TAG_CHECK_STATE (boolean),
//                                  EXTRA_MOBILE_NUMBER                          -> on...OperatorResult
//   ACTION_NOTIFICATION_SETTINGS_CHECK EXTRA_NOTIFICATION_SETTINGS_ON (boolean),
//                                  EXTRA_NOTIFICATION_SETTINGS_SOURCE (int)     -> onNotificationSettingsCheck
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.security.SecureRandom;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {

    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String EXTRA_EVENT = "cn.jpush.android.EVENT";

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_NOTIFICATION_DISMISSED = "cn.jpush.android.intent.NOTIFICATION_DISMISSED";
    public static final String ACTION_NOTIFICATION_CLICK_ACTION = "cn.jpush.android.intent.NOTIFICATION_CLICK_ACTION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_COMMAND_RESULT = "cn.jpush.android.intent.COMMAND_RESULT";
    public static final String ACTION_TAG_RESULT = "cn.jpush.android.intent.TAG_RESULT";
    public static final String ACTION_CHECK_TAG_RESULT = "cn.jpush.android.intent.CHECK_TAG_RESULT";
    public static final String ACTION_ALIAS_RESULT = "cn.jpush.android.intent.ALIAS_RESULT";
    public static final String ACTION_MOBILE_NUMBER_RESULT = "cn.jpush.android.intent.MOBILE_NUMBER_RESULT";
    public static final String ACTION_NOTIFICATION_SETTINGS_CHECK = "cn.jpush.android.intent.NOTIFICATION_SETTINGS_CHECK";

    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_CONTENT_TYPE = "cn.jpush.android.CONTENT_TYPE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_CMD = "cn.jpush.android.CMD";
    public static final String EXTRA_ERROR_CODE = "cn.jpush.android.ERROR_CODE";
    public static final String EXTRA_SEQUENCE = "cn.jpush.android.SEQUENCE";
    public static final String EXTRA_ALIAS = "cn.jpush.android.ALIAS";
    public static final String EXTRA_TAGS = "cn.jpush.android.TAGS";
    public static final String EXTRA_CHECK_TAG = "cn.jpush.android.CHECK_TAG";
    public static final String EXTRA_TAG_CHECK_STATE = "cn.jpush.android.TAG_CHECK_STATE";
    public static final String EXTRA_MOBILE_NUMBER = "cn.jpush.android.MOBILE_NUMBER";
    public static final String EXTRA_NOTIFICATION_SETTINGS_ON = "cn.jpush.android.NOTIFICATION_SETTINGS_ON";
    public static final String EXTRA_NOTIFICATION_SETTINGS_SOURCE = "cn.jpush.android.NOTIFICATION_SETTINGS_SOURCE";

    /** Stand-in's code for setAliasAndTags before init(). */
    public static final int ERROR_NOT_INIT = 6001;

    /** The application init() ran for (a new Application, as in a new test, starts uninitialised). */
    private static Context initedApp;
    private static String registrationId;
    private static String alias;
    private static Set<String> tags;

    /** Nothing here logs, so there is no debug output to switch. */
    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
        Context app = appOf(context);
        if (app == initedApp) {
            return;
        }
        initedApp = app;
        if (registrationId == null) {
            byte[] bytes = new byte[10];
            new SecureRandom().nextBytes(bytes);
            StringBuilder id = new StringBuilder();
            for (byte b : bytes) {
                id.append(String.format("%02x", b));
            }
            // Twenty hex digits from ten random bytes, cut to the first 19. The id is made only
            // once per process, so an init() for a new Application broadcasts the same id again.
            // The real SDK does not make the id on the device; it receives it from the JPush
            // server after registering.
            registrationId = id.substring(0, 19);
        }
        app.sendBroadcast(event(app, ACTION_REGISTRATION_ID).putExtra(EXTRA_REGISTRATION_ID, registrationId));
        app.sendBroadcast(event(app, ACTION_CONNECTION_CHANGE).putExtra(EXTRA_CONNECTION_CHANGE, true));
    }

    public static boolean isInited(Context context) {
        return initedApp != null && initedApp == appOf(context);
    }

    public static String getRegistrationID(Context context) {
        return isInited(context) ? registrationId : "";
    }

    /** Push is never stopped here, so there is nothing to resume. */
    public static void resumePush(Context context) {
    }

    /**
     * Keeps the alias and tags (a null one stays as it was) and answers the callback on the main
     * thread with the values that were set.
     */
    @Deprecated
    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
                                       final TagAliasCallback callback) {
        final int code;
        if (isInited(context)) {
            // This stub reports success whenever init() ran, because it asks no server. The real
            // SDK passes on the result of its request to the JPush server, which may be an error
            // code.
            code = 0;
            if (alias != null) {
                JPushInterface.alias = alias;
            }
            if (tags != null) {
                JPushInterface.tags = new LinkedHashSet<>(tags);
            }
        } else {
            code = ERROR_NOT_INIT;
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(code, alias, tags);
                }
            });
        }
    }

    /** Stand-in only: the alias last set (null if none). */
    public static String getAlias(Context context) {
        return alias;
    }

    /** Stand-in only: the tags last set (null if none). */
    public static Set<String> getTags(Context context) {
        return tags;
    }

    private static Context appOf(Context context) {
        return context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** A broadcast of this event to the app's own receiver (the manifest's RECEIVE_MESSAGE filter). */
    public static Intent event(Context context, String event) {
        Intent intent = new Intent(ACTION_RECEIVE_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_EVENT, event);
        return intent;
    }
}
