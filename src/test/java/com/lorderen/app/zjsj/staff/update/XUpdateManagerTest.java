/*
 * Tests the update check that runs when MainActivity opens, which compares the backend's latest
 * Android versionCode with the installed one (10, as the log line in the second test shows). Each
 * test sets the backend's version list before signIn, because the check happens as Main opens. A
 * newer code must bring up text with the version name and update content, and its update button
 * must start a VIEW intent for the download URL. An equal code must only log the comparison under
 * the XUpdateManager tag and show nothing.
 */
package com.lorderen.app.zjsj.staff.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorderen.app.zjsj.staff.AppTest;
import com.lorderen.app.zjsj.staff.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import backend.AppCalls;

/** The update check that runs when Main opens after a start from the splash screen. */
public class XUpdateManagerTest extends AppTest {

    @Test
    public void mainOffersNewerVersionAndOpensItsDownload() {
        // versionCode 11 is one above the installed 10, so this entry counts as newer; versionName
        // 2.0 is what the screen is expected to show.
        AppCalls.setVersions(backend, "[{\"platform\":\"android\",\"versionCode\":11,\"versionName\":\"2.0\","
                + "\"downloadUrl\":\"https://download.property-service.example/staff-2.0.apk\",\"updateContent\":\"新增巡检统计\"}]");
        MainActivity main = signIn("zhangsan", "123456");
        View screen = main.getWindow().getDecorView();
        // The shown text carries versionName (2.0), not versionCode (11), so the test waits on the
        // name.
        waitFor(() -> texts(screen).contains("发现新版本 2.0"));
        assertTrue(texts(screen).contains("新增巡检统计"));

        // find returns null when no TextView has exactly this text, so a missing button fails here
        // with a NullPointerException rather than an assertion.
        find(screen, "立即更新").performClick();
        Intent download = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        // The intent's data must be downloadUrl unchanged.
        assertEquals("https://download.property-service.example/staff-2.0.apk", download.getDataString());
    }

    @Test
    public void sameVersionShowsNothing() {
        AppCalls.setVersions(backend, "[{\"platform\":\"android\",\"versionCode\":10,\"versionName\":\"1.9\","
                + "\"downloadUrl\":\"https://download.property-service.example/staff-1.9.apk\",\"updateContent\":\"\"}]");
        // Clearing the log first ensures that get(0) below is this run's message, not one left by
        // an earlier test.
        ShadowLog.clear();
        MainActivity main = signIn("zhangsan", "123456");
        waitFor(() -> !ShadowLog.getLogsForTag("XUpdateManager").isEmpty());
        // Running the main looper's pending tasks after the log appears gives anything posted
        // along with it a chance to show before the absence check below.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("latest versionCode 10, installed 10", ShadowLog.getLogsForTag("XUpdateManager").get(0).msg);
        assertFalse(texts(main.getWindow().getDecorView()).contains("发现新版本"));
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string exactly;
     * contentEquals compares a CharSequence such as spanned text character by character. Gives
     * null when nothing matches.
     */
    private static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
