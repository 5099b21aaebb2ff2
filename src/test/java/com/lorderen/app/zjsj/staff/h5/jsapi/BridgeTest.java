/*
 * Base for bridge tests: open starts a page and stores its H5Activity and BSWebView in fields that
 * the other helpers read, so it must run first. call makes synchronous requests. callAsync gives
 * each request a fresh callback id, which answer and answered match against the script the bridge
 * evaluated last. Only that last script is kept, so an answer must be read before another call
 * replaces it.
 */
package com.lorderen.app.zjsj.staff.h5.jsapi;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import com.lorderen.app.zjsj.staff.AppTest;
import com.lorderen.app.zjsj.staff.h5.H5Activity;
import com.lorderen.app.zjsj.staff.h5.dsbridge.BSWebView;
import com.lorderen.app.zjsj.staff.utils.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens a page in the H5 container as the app does (CommonUtils.startUrl) and calls the bridge
 * as the page would: {@code _dsbridge.call(name, {"data":..,"callbackId":..})}; asynchronous
 * answers are read from the script the bridge evaluates.
 */
public abstract class BridgeTest extends AppTest {
    protected H5Activity h5;
    protected BSWebView webView;
    /**
     * Ids start at 1 for each test instance, and every asynchronous call takes the next one, so
     * two answers cannot share an id.
     */
    private int nextCallbackId = 1;

    protected void open(String url) {
        CommonUtils.startUrl(app(), url, true);
        h5 = (H5Activity) follow(null);
        // The web view is found by walking the decor view, so any layout holding one BSWebView
        // works; the field is null if none is found.
        webView = find(h5.getWindow().getDecorView());
    }

    /** Calls a bridge method with this JSON argument; returns the synchronous answer. */
    protected JSONObject call(String method, String argJson) throws JSONException {
        // argJson is inserted as raw JSON text, so callers pass "null", a quoted string or an
        // object.
        return new JSONObject(webView.call(method, "{\"data\":" + argJson + "}"));
    }

    /** Calls a bridge method waiting for an answer; returns the callback id to pass to {@link #answer}. */
    protected int callAsync(String method, String argJson) throws JSONException {
        int id = nextCallbackId++;
        JSONObject ret = new JSONObject(webView.call(method, "{\"data\":" + argJson + ",\"callbackId\":" + id + "}"));
        // A non-zero code means the bridge refused the call and no answer will follow, so the test
        // fails here instead of waiting.
        if (ret.getInt("code") != 0) throw new AssertionError(method + ": " + ret);
        return id;
    }

    /** The data of the asynchronous answer with this callback id (waits for it). */
    protected Object answer(int id) throws JSONException {
        String prefix = "window.__dsbridge_cb&&window.__dsbridge_cb(" + id + ",";
        waitFor(() -> {
            String js = shadowOf(webView).getLastEvaluatedJavascript();
            return js != null && js.startsWith(prefix);
        });
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        // Cutting at lastIndexOf keeps a ");" inside the JSON from ending it early; for id 2 and
        // the script prefix + {"data":1}); the parsed text is {"data":1}.
        JSONObject result = new JSONObject(js.substring(prefix.length(), js.lastIndexOf(");")));
        return result.get("data");
    }

    /** Whether an answer with this callback id was evaluated last. */
    protected boolean answered(int id) {
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        return js != null && js.startsWith("window.__dsbridge_cb&&window.__dsbridge_cb(" + id + ",");
    }

    private static BSWebView find(View view) {
        if (view instanceof BSWebView) return (BSWebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                BSWebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
