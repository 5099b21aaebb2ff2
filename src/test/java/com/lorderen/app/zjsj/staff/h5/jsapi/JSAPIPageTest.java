/*
 * Checks the lorderen.page calls from the debug page. openPage must answer code 0 and start
 * another H5Activity with the given URL and the title bar shown, and that container must then load
 * the URL. closePage must answer code 0 and finish the calling container. Both calls go straight
 * through BSWebView.call, with their payload under data.
 */
package com.lorderen.app.zjsj.staff.h5.jsapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lorderen.app.zjsj.staff.AppTest;
import com.lorderen.app.zjsj.staff.h5.H5Activity;
import com.lorderen.app.zjsj.staff.h5.H5ActivityTest;
import com.lorderen.app.zjsj.staff.h5.dsbridge.BSWebView;

import org.json.JSONObject;
import org.junit.Test;

/** lorderen.page, called from the debug page test-h5/js-page.html. */
public class JSAPIPageTest extends AppTest {

    @Test
    public void openPageOpensTheUrlInANewContainer() throws Exception {
        H5Activity h5 = H5ActivityTest.openDebugPage("JSAPI-Page");
        BSWebView webView = H5ActivityTest.webView(h5);
        String url = "file:///android_asset/test-h5/js-device.html";
        JSONObject result = new JSONObject(webView.call("lorderen.page.openPage",
                "{\"data\":{\"url\":\"" + url + "\"}}"));
        assertEquals(0, result.getInt("code"));

        // peekNextStartedActivity leaves the intent queued, so follow(h5) can still start the same
        // activity afterwards.
        Intent opened = shadowOf(app()).peekNextStartedActivity();
        assertEquals(H5Activity.class.getName(), opened.getComponent().getClassName());
        assertEquals(url, opened.getStringExtra(H5Activity.KEY_URL));
        assertTrue(opened.getBooleanExtra(H5Activity.KEY_SHOW_TITLE_BAR, false));
        H5Activity next = (H5Activity) follow(h5);
        // The new container loading the URL shows that the extra is read, not just passed along.
        assertEquals(url, shadowOf(H5ActivityTest.webView(next)).getLastLoadedUrl());
    }

    @Test
    public void closePageClosesTheContainer() throws Exception {
        H5Activity h5 = H5ActivityTest.openDebugPage("JSAPI-Page");
        JSONObject result = new JSONObject(H5ActivityTest.webView(h5).call("lorderen.page.closePage", "{\"data\":null}"));
        assertEquals(0, result.getInt("code"));
        assertTrue(h5.isFinishing());
    }
}
