/*
 * Tests the JPush receiver path. Broadcasts built with JPushInterface.event reach the app's
 * receiver, and the tests check the results: the sound played, the notification and the H5 page
 * its tap opens, custom messages rebroadcast inside the app, and how alias results drive
 * JiGuangPushUtil's retries. KeptSoundPool is installed through @Config so the test can reach the
 * SoundPool the receiver creates. Each broadcast is followed by idling the main looper, because
 * its handling is posted.
 */
package com.lorderen.app.zjsj.staff.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;

import com.lorderen.app.zjsj.staff.AppTest;
import com.lorderen.app.zjsj.staff.R;
import com.lorderen.app.zjsj.staff.h5.H5Activity;
import com.lorderen.app.zjsj.staff.utils.UserUtils;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

/** What a push brings, as the JPush stand-in hands it to the app's receiver. */
@Config(shadows = PushMessageReceiverTest.KeptSoundPool.class)
public class PushMessageReceiverTest extends AppTest {

    /** Robolectric's SoundPool shadow, keeping the last pool a sound was loaded into. */
    @Implements(SoundPool.class)
    public static class KeptSoundPool extends ShadowSoundPool {
        /**
         * Static and overwritten on every load, so it points at the latest pool. It is read right
         * after the broadcast that creates that pool.
         */
        static KeptSoundPool last;

        @Implementation
        @Override
        protected int load(Context context, int resId, int priority) {
            last = this;
            return super.load(context, resId, priority);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void signInSetsTheAliasForTheUser() {
        signIn("lisi", "654321");
        idle();
        // Signing in sets the alias to the user's mobile number and leaves no tags.
        assertEquals("13900139000", JPushInterface.getAlias(app()));
        assertEquals(Collections.emptySet(), JPushInterface.getTags(app()));
    }

    @Test
    public void arrivalPlaysTheSoundAndOpeningOpensItsPage() throws Exception {
        signIn("zhangsan", "123456");
        app().sendBroadcast(JPushInterface.event(app(), JPushInterface.ACTION_NOTIFICATION_RECEIVED)
                .putExtra(JPushInterface.EXTRA_MSG_ID, "jp-m1001")
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "新工单待接单")
                .putExtra(JPushInterface.EXTRA_ALERT, "卫生间地漏返水，需上门疏通")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"url\":\"order-detail?orderId=WO202405200012&from=push\"}"));
        idle();
        // Marking the raw sound as loaded fires the load listener. The assertion shows that the
        // sound is played only then.
        KeptSoundPool.last.notifyResourceLoaded(R.raw.zhongjiancustompushaudio, true);
        assertTrue(KeptSoundPool.last.wasResourcePlayed(R.raw.zhongjiancustompushaudio));

        // The user taps the notification the push put in the status bar.
        List<Notification> shown = shadowOf(app().getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, shown.size());
        // Sending the contentIntent acts as a tap on the notification.
        shown.get(0).contentIntent.send();
        idle();
        Intent page = nextStarted(null);
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        // The offline H5 base, the push's own parameters (its "from" kept), then the common ones it lacks.
        String url = page.getStringExtra(H5Activity.KEY_URL);
        // The push's url goes under the asset h5 base with its own query kept, and an "&" is added
        // for the common parameters.
        String prefix = "file:///android_asset/h5/order-detail?orderId=WO202405200012&from=push&";
        assertTrue(url, url.startsWith(prefix));
        List<String> rest = Arrays.asList(url.substring(prefix.length()).split("&"));
        // Exactly two parameters are added, token and mobile. A parameter the push already has,
        // such as from, is not added again.
        assertEquals(url, 2, rest.size());
        assertTrue(url, rest.contains("token=" + UserUtils.getAuthToken()));
        assertTrue(url, rest.contains("mobile=13800138000"));
    }

    @Test
    public void registrationAndCustomMessagesAreHandedOn() {
        startAgreed();
        idle();
        app().sendBroadcast(JPushInterface.event(app(), JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_MSG_ID, "jp-c1")
                .putExtra(JPushInterface.EXTRA_MESSAGE, "工单WO202405200012已派发给您"));
        idle();
        String rid = null;
        String msg = null;
        // Scans every broadcast sent. The receiver sends the registration id and the custom
        // message on as separate broadcasts on this action.
        for (Intent intent : shadowOf(app()).getBroadcastIntents()) {
            if (!"com.jiguang.demo.message".equals(intent.getAction())) continue;
            // Handed on inside the app only.
            assertEquals(app().getPackageName(), intent.getPackage());
            if (intent.hasExtra("rid")) rid = intent.getStringExtra("rid");
            if (intent.hasExtra("msg")) msg = intent.getStringExtra("msg");
        }
        // rid must equal the registration id that JPush reports.
        assertEquals(JPushInterface.getRegistrationID(app()), rid);
        assertEquals("工单WO202405200012已派发给您", msg);
    }

    private static void aliasResult(int errorCode, String alias) {
        app().sendBroadcast(JPushInterface.event(app(), JPushInterface.ACTION_ALIAS_RESULT)
                .putExtra(JPushInterface.EXTRA_ERROR_CODE, errorCode)
                .putExtra(JPushInterface.EXTRA_ALIAS, alias));
        // Two idles let work posted during the first pass, such as a retry, also run before the
        // alias is read.
        idle();
        idle();
    }

    @Test
    public void aliasFailuresAreSetAgainOnlyWhenRetryableAndAFewTimes() {
        startAgreed();
        // Trace: success 0 clears the count. 6011 is not retried, so the alias stays unchanged.
        // 6002, 6014 and 6024 are each retried and set their alias, making three retries in a row.
        // A fourth 6002 is not retried, so the alias stays at the 6024 one.
        aliasResult(0, "13800138000");
        aliasResult(6011, "13700137001");
        assertFalse("13700137001".equals(JPushInterface.getAlias(app())));
        aliasResult(6002, "13700137002");
        assertEquals("13700137002", JPushInterface.getAlias(app()));
        aliasResult(6014, "13700137003");
        assertEquals("13700137003", JPushInterface.getAlias(app()));
        aliasResult(6024, "13700137004");
        assertEquals("13700137004", JPushInterface.getAlias(app()));
        aliasResult(6002, "13700137005");
        assertEquals("13700137004", JPushInterface.getAlias(app()));
        // A success starts the count again.
        aliasResult(0, "13700137004");
        // After the new success the count starts from zero, so 6002 is retried again.
        aliasResult(6002, "13700137006");
        assertEquals("13700137006", JPushInterface.getAlias(app()));
    }

    @Test
    public void aCallParkedWhileTheFirstIsInFlightKeepsItsAlias() {
        startAgreed();
        idle();
        // The second call arrives while the first is still in flight, so it is parked instead of
        // sent.
        JiGuangPushUtil.setAliasAndTags(app(), "13700137101", new HashSet<String>());
        JiGuangPushUtil.setAliasAndTags(app(), "13700137102", new HashSet<String>());
        // The first answer comes as its 8 s watchdog falls due; the parked call is then replayed.
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 8000);
        idle();
        idle();
        // The parked call's alias wins over the first call's.
        assertEquals("13700137102", JPushInterface.getAlias(app()));
    }
}
