/*
 * Exercises the Mine tab, reached by signing in and tapping the fourth navigation child. One test
 * reads the header fields and checks that they are filled again when the fragment's view is
 * rebuilt. Another seeds both cache directories and checks that the clear-cache row empties them.
 * A third checks that the two links start H5Activity with the common query parameters. The last
 * signs out through the confirmation dialog and then asks the backend directly whether the old
 * token still works.
 */
package com.lorderen.app.zjsj.staff.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lorderen.app.zjsj.staff.AppTest;
import com.lorderen.app.zjsj.staff.MainActivity;
import com.lorderen.app.zjsj.staff.R;
import com.lorderen.app.zjsj.staff.h5.H5Activity;
import com.lorderen.app.zjsj.staff.ui.LoginActivity;
import com.lorderen.app.zjsj.staff.utils.UserUtils;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The Mine page, reached by signing in and tapping the fourth tab. */
public class MineFragmentTest extends AppTest {

    /** Signs in and opens the Mine tab. */
    private static MainActivity openMine(String account, String password) {
        MainActivity main = signIn(account, password);
        ((ViewGroup) main.findViewById(R.id.navigationBar)).getChildAt(3).performClick();
        // Runs the pending tab switch so the Mine fragment's views exist before the caller looks
        // them up.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void showsUserAndVersion() {
        MainActivity main = openMine("zhangsan", "123456");
        assertEquals("张三", text(main, R.id.tv_username));
        assertEquals("13800138000", text(main, R.id.tv_phone));
        assertEquals("维修主管", text(main, R.id.tv_role));
        assertEquals("V1.9", text(main, R.id.tv_version));

        // A view made again for the same fragment (as when it comes back from the back stack) is filled again.
        Fragment mine = main.getSupportFragmentManager().findFragmentByTag("f3");
        // Detaching destroys the fragment's view and attaching creates a new one, so the check
        // after this passes only if the fields are filled each time a view is made, not just once.
        main.getSupportFragmentManager().beginTransaction().detach(mine).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(mine).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("张三", ((TextView) mine.requireView().findViewById(R.id.tv_username)).getText().toString());
    }

    @Test
    public void clearCacheEmptiesTheCache() throws Exception {
        MainActivity main = openMine("zhangsan", "123456");
        // Both the internal and the external cache directory get a nested file, so emptying them
        // requires deleting subdirectories, not just top-level files.
        File[] dirs = {main.getCacheDir(), main.getExternalCacheDir()};
        for (File dir : dirs) {
            new File(dir, "images").mkdirs();
            Files.write(new File(dir, "images/a.jpg").toPath(), new byte[]{1, 2, 3});
        }
        main.findViewById(R.id.view_clear_cache).performClick();
        for (File dir : dirs) {
            // Zero entries means the directory itself is kept but the images subdirectory is gone
            // too.
            assertEquals(0, dir.list().length);
        }
        assertEquals("缓存已清除", lastToast());
    }

    @Test
    public void privacyPolicyAndThroughTrainOpenTheirPages() {
        MainActivity main = openMine("zhangsan", "123456");
        // The expected suffix is built from the current token; the URLs are compared with
        // endsWith, so the base address does not matter.
        String params = "?from=app&token=" + UserUtils.getAuthToken() + "&mobile=13800138000";
        main.findViewById(R.id.view_privacy_policy).performClick();
        Intent policy = nextStarted(main);
        assertEquals(H5Activity.class.getName(), policy.getComponent().getClassName());
        assertTrue(policy.getStringExtra(H5Activity.KEY_URL).endsWith("/agreement/index" + params));
        main.findViewById(R.id.view_lead_through_train).performClick();
        Intent train = nextStarted(main);
        assertEquals(H5Activity.class.getName(), train.getComponent().getClassName());
        assertTrue(train.getStringExtra(H5Activity.KEY_URL).endsWith("/zj-crossing-h5/through-train" + params));
    }

    @Test
    public void logoutEndsTheSessionAndShowsLogin() throws Exception {
        // lisi signs in only here: the stand-in's logout ends one of the user's sessions
        MainActivity main = openMine("lisi", "654321");
        String token = UserUtils.getAuthToken();
        main.findViewById(R.id.tv_logout).performClick();
        // Idles so the logout confirmation appears before its OK button is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        main.getWindow().getDecorView().findViewById(R.id.btn_ok).performClick();
        waitFor(main::isFinishing);
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        // After logout the stored token is the empty string and the user info is null.
        assertEquals("", UserUtils.getAuthToken());
        assertNull(UserUtils.getUserInfo());
        // the stand-in no longer knows the old token
        String answer = new OkHttpClient().newCall(new Request.Builder()
                .url(System.getProperty("staff.baseUrl") + "/cscec-access/user/getDetail")
                .header("Authorization", "Bearer " + token).build()).execute().body().string();
        // Passing the body as the message prints the server's answer when the check fails.
        assertTrue(answer, answer.contains("\"code\":403"));
    }
}
