/*
 * Drives LoginActivity, reached through startAgreed, through account-and-password, SMS-code and
 * DingTalk sign-in, and each path ends in assertOpensMain. That helper checks that MainActivity is
 * started and that UserUtils holds the signed-in user's phone and SIP account. The DingTalk case
 * installs a package under the DDShareApiV2 shadow and replays the answer that DDShareActivity
 * receives back into the open LoginActivity. expiredTokenLeavesOnlyLogin signs in, expires the
 * backend's tokens and follows into MainActivity. It then checks that MainActivity finishes back
 * to LoginActivity with the token and user cleared and no crash file written.
 */
package com.lorderen.app.zjsj.staff.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.widget.EditText;

import com.android.dingtalk.share.ddsharemodule.DDShareApiV2;
import com.lorderen.app.zjsj.staff.ddshare.DDShareActivity;

import com.lorderen.app.zjsj.staff.AppTest;
import com.lorderen.app.zjsj.staff.MainActivity;
import com.lorderen.app.zjsj.staff.R;
import com.lorderen.app.zjsj.staff.utils.UserUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;

/** Signing in from the Login screen the start leads to, and out on a 403. */
@Config(instrumentedPackages = "com.android.dingtalk.share.ddsharemodule", shadows = LoginActivityTest.DingTalkSigned.class)
public class LoginActivityTest extends AppTest {

    /** Stands in for DingTalk's signing key on the DingTalk app a test installs (it can't be had). */
    @Implements(DDShareApiV2.class)
    public static class DingTalkSigned {
        /**
         * Always answers true, so the signature check on the package the test installs passes;
         * instrumentedPackages in the class config lets this shadow reach the DingTalk SDK
         * classes.
         */
        @Implementation
        protected boolean checkSumConsistent(Context context, String packageName) {
            return true;
        }
    }

    private LoginActivity login() {
        return (LoginActivity) startAgreed();
    }

    private static void type(LoginActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void assertOpensMain(LoginActivity activity) {
        // Sign-in answers arrive asynchronously, so the test waits for the activity to finish
        // before it reads the started intent and the stored user.
        waitFor(activity::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        // Account, SMS and DingTalk sign-in must all resolve to the same backend user, the one
        // with this phone and SIP account 8001.
        assertEquals("13800138000", UserUtils.getPhone());
        assertEquals("8001", UserUtils.getSipInfo(activity).getSipAccount());
        assertTrue(UserUtils.isLogin());
    }

    @Test
    public void accountAndPassword() {
        LoginActivity activity = login();
        type(activity, R.id.et_account, "zhangsan");
        type(activity, R.id.et_pwd, "123456");
        // The first click, made before the agreement box is ticked, is refused with a toast.
        activity.findViewById(R.id.btn_login).performClick();
        assertEquals("请先阅读并同意《隐私政策》", lastToast());
        // Ticking the agreement box is what lets the second click through to the backend.
        activity.findViewById(R.id.check).performClick();
        activity.findViewById(R.id.btn_login).performClick();
        assertOpensMain(activity);
    }

    @Test
    public void wrongPasswordIsRefused() {
        LoginActivity activity = login();
        type(activity, R.id.et_account, "zhangsan");
        type(activity, R.id.et_pwd, "wrong");
        activity.findViewById(R.id.check).performClick();
        activity.findViewById(R.id.btn_login).performClick();
        // The refusal comes from the backend, so the test waits for the toast instead of reading
        // it at once.
        waitFor(() -> lastToast().equals("账号或密码错误"));
        assertFalse(activity.isFinishing());
        // After a refused login no user info is stored.
        assertNull(UserUtils.getUserInfo());
    }

    @Test
    public void smsCode() {
        LoginActivity activity = login();
        activity.findViewById(R.id.tab_login_sms).performClick();
        // A seven-digit number fails the phone check before any code is requested.
        type(activity, R.id.et_phone, "1380013");
        activity.findViewById(R.id.tv_get_code).performClick();
        assertEquals("请输入正确的手机号", lastToast());
        type(activity, R.id.et_phone, "13800138000");
        activity.findViewById(R.id.tv_get_code).performClick();
        // The get-code button becomes disabled once the request has gone out, which marks that the
        // backend has issued a code.
        waitFor(() -> !activity.findViewById(R.id.tv_get_code).isEnabled());
        activity.findViewById(R.id.check).performClick();
        // Picks a code that always differs from the issued one: if the backend issued 000000,
        // 111111 is typed instead.
        type(activity, R.id.et_security, "000000".equals(backend.smsCode("13800138000")) ? "111111" : "000000");
        activity.findViewById(R.id.btn_login).performClick();
        waitFor(() -> lastToast().equals("验证码错误"));
        // backend.smsCode returns the code it issued for this phone, so the second attempt must
        // succeed.
        type(activity, R.id.et_security, backend.smsCode("13800138000"));
        activity.findViewById(R.id.btn_login).performClick();
        assertOpensMain(activity);
    }

    @Test
    public void dingTalk() {
        LoginActivity activity = login();
        // With no DingTalk package installed, the tap only shows a toast.
        activity.findViewById(R.id.iv_dd_login).performClick();
        assertEquals("您还未安装钉钉，请先安装钉钉后使用", lastToast());
        PackageInfo dingTalk = new PackageInfo();
        dingTalk.packageName = "com.alibaba.android.rimet";
        dingTalk.applicationInfo = new android.content.pm.ApplicationInfo();
        dingTalk.applicationInfo.packageName = dingTalk.packageName;
        dingTalk.applicationInfo.metaData = new Bundle();
        // The SDK reads this metadata key from the installed package; together with the checksum
        // shadow, it makes the package count as installed.
        dingTalk.applicationInfo.metaData.putInt("android.intent.ding.SHARE_SDK_KEY", 20160101);
        shadowOf(activity.getPackageManager()).installPackage(dingTalk);
        // DingTalk answers the auth request by opening the callback activity with the auth code
        Intent answer = new Intent(app(), DDShareActivity.class)
                .putExtra("android.intent.ding.EXTRA_MESSAGE_APP_PACKAGE_NAME", dingTalk.packageName)
                .putExtra("android.intent.ding.EXTRA_COMMAND_TYPE", 100)
                .putExtra("android.intent.ding.EXTRA_BASEREQ_ERROR_CODE", 0)
                .putExtra("android.intent.ding.EXTRA_SEND_AUTH_CODE", "dd-auth-1001");
        // setup runs the callback activity's create, and in that step it handles the auth answer
        // and starts LoginActivity.
        DDShareActivity callback = Robolectric.buildActivity(DDShareActivity.class, answer).setup().get();
        Intent back = nextStarted(callback);
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        // Hands that intent to the LoginActivity that is already open, as onNewIntent, and not to
        // a new instance.
        new Instrumentation().callActivityOnNewIntent(activity, back);
        assertOpensMain(activity);
    }

    @Test
    public void expiredTokenLeavesOnlyLogin() {
        LoginActivity activity = login();
        type(activity, R.id.et_account, "lisi");
        type(activity, R.id.et_pwd, "654321");
        activity.findViewById(R.id.check).performClick();
        activity.findViewById(R.id.btn_login).performClick();
        waitFor(activity::isFinishing);
        // Tokens expire after sign-in, so the Home page's calls in MainActivity are answered with
        // 403.
        backend.expireTokens();
        Activity main = follow(activity);
        waitFor(main::isFinishing);
        // The Home round's later 403 answers find no screen left and end quietly: no crash report.
        long end = System.currentTimeMillis() + 1000;
        // One second of real time lets the round's remaining 403 answers arrive after MainActivity
        // has finished.
        waitFor(() -> System.currentTimeMillis() > end);
        // File.list returns null when the crash directory does not exist, so null here means no
        // crash report was written.
        assertNull(new File(app().getFilesDir(), "crash").list());
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        // Logout leaves the token as an empty string and the user info as null.
        assertEquals("", UserUtils.getAuthToken());
        assertNull(UserUtils.getUserInfo());
    }
}
