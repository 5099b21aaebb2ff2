/*
 * Checks that after a sign-in, lorderen.user.getUserToken answers with the signed-in auth token.
 * The synchronous return only acknowledges the call with code 0. The real answer arrives under
 * callbackId 3 and wraps an inner envelope: code 9999, an empty msg, and data as JSON text that
 * carries the token.
 */
package com.lorderen.app.zjsj.staff.h5.jsapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.lorderen.app.zjsj.staff.AppTest;
import com.lorderen.app.zjsj.staff.h5.H5Activity;
import com.lorderen.app.zjsj.staff.h5.H5ActivityTest;
import com.lorderen.app.zjsj.staff.h5.dsbridge.BSWebView;
import com.lorderen.app.zjsj.staff.utils.UserUtils;

import org.json.JSONObject;
import org.junit.Test;

/** lorderen.user, called from the debug page test-h5/js-user.html. */
public class JSAPIUserTest extends AppTest {

    @Test
    public void getUserTokenAnswersTheSignedInToken() throws Exception {
        signIn("zhangsan", "123456");
        H5Activity h5 = H5ActivityTest.openDebugPage("JSAPI-User");
        BSWebView webView = H5ActivityTest.webView(h5);
        assertEquals(0, new JSONObject(webView.call("lorderen.user.getUserToken",
                "{\"data\":null,\"callbackId\":3}")).getInt("code"));

        // 3 is the callbackId sent with the call above. The two must match for answer to find this
        // reply.
        JSONObject answer = H5ActivityTest.answer(webView, 3);
        assertEquals(0, answer.getInt("code"));
        JSONObject envelope = answer.getJSONObject("data");
        assertEquals(9999, envelope.getInt("code"));
        assertEquals("", envelope.getString("msg"));
        // data is JSON text
        assertFalse(UserUtils.getAuthToken().isEmpty());
        assertEquals(UserUtils.getAuthToken(), new JSONObject(envelope.getString("data")).getString("token"));
    }
}
