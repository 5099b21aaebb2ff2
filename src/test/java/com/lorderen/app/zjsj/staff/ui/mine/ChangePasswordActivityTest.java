/*
 * Drives the change-password screen end to end, starting from a signed-in Mine tab. open() signs
 * in through the shared AppTest helpers, switches to the fourth navigation tab and follows the
 * activity that the entry starts. fill() types the three fields and taps commit. The tests check
 * three things: the validation toasts come in field order, a rejected old password leaves the
 * screen open and the session signed in, and after a successful change only the new password signs
 * in again.
 */
package com.lorderen.app.zjsj.staff.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lorderen.app.zjsj.staff.AppTest;
import com.lorderen.app.zjsj.staff.MainActivity;
import com.lorderen.app.zjsj.staff.R;
import com.lorderen.app.zjsj.staff.ui.LoginActivity;
import com.lorderen.app.zjsj.staff.utils.UserUtils;

import org.junit.Test;

/** Changing the password from the Mine page. */
public class ChangePasswordActivityTest extends AppTest {

    /** Signs in, opens the Mine tab and taps the change-password entry. */
    private static ChangePasswordActivity open(String account, String password) {
        MainActivity main = signIn(account, password);
        ((ViewGroup) main.findViewById(R.id.navigationBar)).getChildAt(3).performClick();
        // Idles the main looper so the tab switch and its fragment view finish before
        // tv_chang_password is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.tv_chang_password).performClick();
        return (ChangePasswordActivity) follow(main);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void fill(Activity activity, String old, String password, String confirm) {
        type(activity, R.id.et_password_old, old);
        type(activity, R.id.et_password_new, password);
        type(activity, R.id.et_password_confirm, confirm);
        // Every call ends with a commit tap, so each fill is one submission attempt and the toast
        // it leaves is that attempt's answer.
        activity.findViewById(R.id.btn_commit).performClick();
    }

    @Test
    public void newPasswordIsTheOneThatLogsIn() {
        ChangePasswordActivity activity = open("lisi", "654321");
        fill(activity, "654321", "abc123", "abc123");
        // The screen finishes only after the server accepts the change, and follow() then hands
        // over the LoginActivity it started.
        waitFor(activity::isFinishing);
        LoginActivity login = (LoginActivity) follow(activity);
        type(login, R.id.et_account, "lisi");
        type(login, R.id.et_pwd, "654321");
        login.findViewById(R.id.check).performClick();
        login.findViewById(R.id.btn_login).performClick();
        // The old password must now be refused with the login error toast before the new one is
        // tried on the same screen.
        waitFor(() -> lastToast().equals("账号或密码错误"));
        type(login, R.id.et_pwd, "abc123");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void emptyAndMismatchedFieldsAreRefused() {
        ChangePasswordActivity activity = open("zhangsan", "123456");
        // Each call fills one more field, so the toasts show the checks in order: old, new,
        // confirm, then equality ("abc124" differs from "abc123" only in the last character).
        fill(activity, "", "", "");
        assertEquals("请输入原密码", lastToast());
        fill(activity, "123456", "", "");
        assertEquals("请输入新密码", lastToast());
        fill(activity, "123456", "abc123", "");
        assertEquals("请再次输入新密码", lastToast());
        fill(activity, "123456", "abc123", "abc124");
        assertEquals("两次输入的新密码不一致", lastToast());
    }

    @Test
    public void wrongOldPasswordIsRefused() {
        ChangePasswordActivity activity = open("zhangsan", "123456");
        fill(activity, "000000", "abc123", "abc123");
        // Checking the old password is a server round trip, so the test waits for the toast;
        // afterwards the screen must still be open and the user still signed in.
        waitFor(() -> lastToast().equals("原密码错误"));
        assertFalse(activity.isFinishing());
        assertTrue(UserUtils.isLogin());
    }
}
