/*
 * Walks the in-app debug screens reached through Pandora. Each test agrees to the privacy policy,
 * opens the debug function, picks a tab by its label and clicks views found by their text. A local
 * HTTP server, started once per class, answers the gateway, download and banner URLs. Those URLs
 * reach the app through system properties, which must be set before the screens read them. Checks
 * then cover on-screen text, written files, started activities and the JavaScript the bridge
 * evaluates.
 */
package com.lorderen.app.zjsj.staff.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorderen.app.zjsj.staff.AppTest;
import com.lorderen.app.zjsj.staff.R;
import com.lorderen.app.zjsj.staff.h5.dsbridge.BSWebView;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.File;
import java.io.IOException;

import backend.AppCalls;
import tech.linjiang.pandora.Pandora;

/**
 * The debug pages, opened through the function BDApplication adds to Pandora; their outside
 * servers (test gateway, download host, banner images) point at the stand-in on this machine.
 */
public class TestMainActivityTest extends AppTest {
    private static HttpServer outside;

    @BeforeClass
    public static void startOutside() throws IOException {
        outside = AppCalls.startOutside(backend);
        // The server picks its own port, so every URL is built from the address it reports.
        String base = "http://127.0.0.1:" + outside.getAddress().getPort();
        System.setProperty("staff.testUrl", base + "/gateway/");
        System.setProperty("staff.downloadUrl", base + "/download/metro.apk");
        for (int i = 1; i <= 4; i++) {
            System.setProperty("staff.bannerImage" + i, base + "/image/" + i + ".png");
        }
    }

    @AfterClass
    public static void stopOutside() {
        outside.stop(0);
    }

    /** Agrees to the privacy policy, picks the debug function in Pandora and opens the page on this tab. */
    private static Activity openTab(String tab) {
        Activity login = startAgreed();
        // open returns false when no debug function with this name is registered.
        assertTrue(Pandora.get().open("APP调试页"));
        Activity debug = follow(login);
        click(debug, tab);
        return debug;
    }

    @Test
    public void rpcTabAsksTestDomainForMetroStations() {
        Activity debug = openTab("RPC接口");
        View screen = debug.getWindow().getDecorView();
        // All four tab labels appear, in order.
        assertTrue(texts(screen).contains("UI组件\nRPC接口\nH5容器\n业务相关\nBannerView\n"));

        click(debug, "测试接口");
        // The gateway answer comes back asynchronously, so the test waits for the station text
        // instead of checking at once.
        waitFor(() -> texts(screen).contains("莘庄"));
        assertTrue(texts(screen).contains("success"));
    }

    @Test
    public void downloadWritesTheFileWithProgress() {
        // Granting the storage permission lets the download start without a prompt.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity debug = openTab("RPC接口");
        View screen = debug.getWindow().getDecorView();

        click(debug, "文件下载");
        waitFor(() -> texts(screen).contains("已成功下载至手机根目录下，请打印后进行后续操作"));
        File[] files = Environment.getExternalStorageDirectory().listFiles((dir, name) -> name.endsWith(".apk"));
        assertEquals(1, files.length);
        // The file must be the full 256 KiB served, which shows the whole body was written.
        assertEquals(256 * 1024, files[0].length());
    }

    @Test
    public void nativeCallsHandlerOfTheTestPage() throws IOException {
        Activity debug = openTab("H5容器");
        click(debug, "原生调JSAPI");
        Activity page = follow(debug);
        BSWebView webView = find(page.getWindow().getDecorView(), BSWebView.class);
        assertEquals("file:///android_asset/test-h5/native-call-js.html", shadowOf(webView).getLastLoadedUrl());
        // Opening the asset proves the page exists in the app's assets; the stream is closed at
        // once.
        app().getAssets().open("test-h5/native-call-js.html").close();

        click(page, "addValue-Syn 同步调用");
        shadowOf(Looper.getMainLooper()).idle();
        // The native call is serialized with its arguments [3,4] and callbackId 1.
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("{\"method\":\"addValueSyn\",\"data\":[3,4],\"callbackId\":1}"));
        // Replies as the page would, with 7 for callbackId 1. The app then shows 7 on screen.
        webView.returnValue("{\"callbackId\":1,\"data\":7}");
        waitFor(() -> texts(page.getWindow().getDecorView()).contains("7\n"));

        ((RecyclerView) page.findViewById(R.id.rvTest)).scrollToPosition(3); // the last row, below the screen
        click(page, "addValue-Async 异步调用");
        shadowOf(Looper.getMainLooper()).idle();
        // The asynchronous call gets the next callbackId, 2.
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("{\"method\":\"addValueAsyn\",\"data\":[3,4],\"callbackId\":2}"));
    }

    @Test
    public void jsCallNativePageReachesTheBridge() {
        Activity debug = openTab("业务相关");
        click(debug, "H5调试");
        Activity urlPage = follow(debug);
        click(urlPage, "跳转到URL");
        Activity h5 = follow(urlPage);
        BSWebView webView = find(h5.getWindow().getDecorView(), BSWebView.class);
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("file:///android_asset/test-h5/js-call-native.html"));

        String ret = webView.call("lorderen.device.getSystemInfo", "{\"data\":null,\"callbackId\":5}");
        assertTrue(ret, ret.startsWith("{\"code\":0"));
        // The synchronous return carries code 0. The same answer is then sent to the page through
        // __dsbridge_cb with callbackId 5.
        waitFor(() -> String.valueOf(shadowOf(webView).getLastEvaluatedJavascript()).startsWith("window.__dsbridge_cb&&window.__dsbridge_cb(5,{\"code\":0"));
    }

    @Test
    public void uiTabShowsStatePagesAndOpensRefreshPage() {
        Activity debug = openTab("UI组件");
        View screen = debug.getWindow().getDecorView();
        click(debug, "缺省页【无网络】");
        assertTrue(texts(screen).contains("网络连接失败，请检查网络"));
        click(debug, "点击重试");
        // The retry button answers with a toast.
        assertEquals("重试", lastToast());
        click(debug, "缺省页【空数据】");
        assertTrue(texts(screen).contains("暂无数据"));
        click(debug, "缺省页【成功页】");
        assertTrue(texts(screen).contains("下拉刷新、上拉加载"));

        click(debug, "下拉刷新、上拉加载");
        // The refresh demo opens as its own activity.
        assertEquals(TestRefreshActivity.class.getName(), nextStarted(debug).getComponent().getClassName());
    }

    /** Clicks the view showing this text (waiting until it is laid out). */
    private static void click(Activity activity, String text) {
        // Waits until a view with this text exists, then clicks it. Idling afterwards runs the
        // work the click posted.
        waitFor(() -> findText(activity.getWindow().getDecorView(), text) != null);
        findText(activity.getWindow().getDecorView(), text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first, so the first match in child order is returned. contentEquals compares any
     * CharSequence, such as spanned text. Returns null when nothing matches.
     */
    private static View findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Depth-first, and the root itself counts. Returns the first view of the type in child order,
     * or null.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
