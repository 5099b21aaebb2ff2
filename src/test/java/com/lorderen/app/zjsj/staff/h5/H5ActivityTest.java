/*
 * Drives the in-app web container under Robolectric the way the app opens it. The static helpers
 * start the container from an activity, from the debug screen or from the application context,
 * then idle the main looper so the page is loaded before the returned activity is used. fragment,
 * webView and answer let other test classes reach the hosted H5Fragment, its BSWebView and the
 * last answer the bridge evaluated. The tests cover the title bar, progress and title, back
 * through web history, a back button locked by the page, unknown bridge methods, and the file
 * chooser, which depends on permissions and on FileProvider roots reset before each test.
 */
package com.lorderen.app.zjsj.staff.h5;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.lorderen.app.zjsj.staff.AppTest;
import com.lorderen.app.zjsj.staff.Common;
import com.lorderen.app.zjsj.staff.MainActivity;
import com.lorderen.app.zjsj.staff.R;
import com.lorderen.app.zjsj.staff.h5.dsbridge.BSWebView;
import com.lorderen.app.zjsj.staff.test.TestMainActivity;
import com.lorderen.app.zjsj.staff.utils.CommonUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** The H5 container (H5Activity + H5Fragment) as a workbench module opens it. */
public class H5ActivityTest extends AppTest {

    /** Opens the url the way a workbench module does (CommonUtils.startUrl from Main). */
    public static H5Activity open(Activity from, String url, boolean showTitleBar) {
        // startUrl only asks for the activity; follow(from) must yield the started screen, and the
        // cast fails at once if anything other than an H5Activity was started.
        CommonUtils.startUrl(from, url, showTitleBar);
        H5Activity h5 = (H5Activity) follow(from);
        // Idling runs the work posted while the activity started, so the returned container
        // already has its fragment and web view.
        shadowOf(Looper.getMainLooper()).idle();
        return h5;
    }

    /** Opens a debug page: the debug screen's "H5容器" tab and its button with this text. */
    public static H5Activity openDebugPage(String button) {
        // setup() takes the debug screen through create, start and resume so that its pager and
        // lists exist.
        TestMainActivity test = Robolectric.buildActivity(TestMainActivity.class).setup().get();
        ((ViewPager2) test.findViewById(R.id.vp2)).setCurrentItem(2, false);
        // Idling after the page change lays out the third tab, so its buttons are attached and can
        // be searched.
        shadowOf(Looper.getMainLooper()).idle();
        // The search covers only attached views, and a RecyclerView keeps rows below the screen
        // unbound, hence the fallback that scrolls to them.
        View found = find(test.getWindow().getDecorView(), button);
        if (found == null) {
            // a row below the screen: scroll the list down to it
            RecyclerView list = (RecyclerView) ((RecyclerView) ((ViewPager2) test.findViewById(R.id.vp2)).getChildAt(0))
                    .getLayoutManager().findViewByPosition(2).findViewById(R.id.rvTest);
            // Scrolling to the last item assumes the wanted button is among the last rows; after
            // the idle the newly bound rows are searched again.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            shadowOf(Looper.getMainLooper()).idle();
            found = find(test.getWindow().getDecorView(), button);
        }
        // The button text is the assertion message, so a failure names the button that was not
        // found.
        assertNotNull(button, found);
        // The click starts the H5 container from the debug screen, which follow(test) then picks
        // up.
        found.performClick();
        H5Activity h5 = (H5Activity) follow(test);
        shadowOf(Looper.getMainLooper()).idle();
        return h5;
    }

    /**
     * Depth-first walk that returns the first Button whose text equals the given text exactly, or
     * null when no view matches; contentEquals compares against the CharSequence the button holds.
     */
    private static View find(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static H5Fragment fragment(H5Activity h5) {
        // The fragment is looked up by its container id, so this returns null until the fragment
        // has been added; this is why every open helper idles first.
        return (H5Fragment) h5.getSupportFragmentManager().findFragmentById(R.id.webviewFL);
    }

    public static BSWebView webView(H5Activity h5) {
        return fragment(h5).mWebView;
    }

    /** The answer the page's callback with this id received last. */
    public static JSONObject answer(BSWebView webView, int callbackId) throws Exception {
        // An asynchronous answer arrives as evaluated script of the form prefix, JSON, then ");".
        // The JSON is cut out between the prefix and the last two characters: for id 5 and the
        // script window.__dsbridge_cb&&window.__dsbridge_cb(5,{"code":0}); the parsed text is
        // {"code":0}. Only the last evaluated script is checked, so any later evaluation hides an
        // earlier answer.
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        String prefix = "window.__dsbridge_cb&&window.__dsbridge_cb(" + callbackId + ",";
        assertTrue(js, js != null && js.startsWith(prefix) && js.endsWith(");"));
        return new JSONObject(js.substring(prefix.length(), js.length() - 2));
    }

    /** Opens the offline order list as a notification does (an application context). */
    private static H5Activity openOrders() {
        // Starting from the application context leaves no starting activity, so follow is given
        // null.
        CommonUtils.startUrl(app(), Common.CommonUrl.H5_MY_ORDER_URL + Common.getCommonParams(), true);
        H5Activity h5 = (H5Activity) follow(null);
        shadowOf(Looper.getMainLooper()).idle();
        return h5;
    }

    @Test
    public void showsThePageWithTitleBarProgressAndTitle() {
        MainActivity main = signIn("zhangsan", "123456");
        String url = Common.CommonUrl.H5_MY_ORDER_URL + Common.getCommonParams();
        H5Activity h5 = open(main, url, true);
        BSWebView webView = webView(h5);
        ShadowWebView shadow = shadowOf(webView);
        // The order-list url resolves to a bundled asset page, with the common params appended
        // unchanged after the route.
        assertEquals("file:///android_asset/h5/index.html#/pending" + Common.getCommonParams(), shadow.getLastLoadedUrl());
        H5Fragment fragment = fragment(h5);
        assertTrue(fragment.rlTitleBar.isShown());
        assertTrue(webView.getSettings().getJavaScriptEnabled());

        // Progress and title are fed straight into the chrome client the fragment installed, so no
        // real page load is needed.
        WebChromeClient chrome = shadow.getWebChromeClient();
        chrome.onProgressChanged(webView, 40);
        assertTrue(fragment.progressBar.isShown());
        assertEquals(40, fragment.progressBar.getProgress());
        chrome.onReceivedTitle(webView, "我的工单");
        // At 100 the bar hides, and the title received earlier has reached the title bar text.
        chrome.onProgressChanged(webView, 100);
        assertFalse(fragment.progressBar.isShown());
        assertEquals("我的工单", ((TextView) h5.findViewById(R.id.tvTitleBarTitle)).getText().toString());

        // business pages draw their own header
        H5Activity plain = open(main, url, false);
        assertFalse(fragment(plain).rlTitleBar.isShown());
    }

    @Test
    public void backGoesThroughTheWebHistoryThenCloses() {
        H5Activity h5 = openOrders();
        BSWebView webView = webView(h5);
        ShadowWebView shadow = shadowOf(webView);
        // Two history entries leave one step to go back; the close button is asserted visible only
        // after the client is told of the visited history.
        shadow.pushEntryToHistory("file:///android_asset/h5/index.html#/pending");
        shadow.pushEntryToHistory("file:///android_asset/h5/index.html#/auth-order");
        shadow.getWebViewClient().doUpdateVisitedHistory(webView, "file:///android_asset/h5/index.html#/auth-order", false);
        View close = h5.findViewById(R.id.ivTitleBarClose);
        assertTrue(close.isShown());

        // title bar back, then the system back, each step back in the page's history
        h5.findViewById(R.id.ivTitleBarBack).performClick();
        // Title bar back performed exactly one goBack, the original url now points to the first
        // entry, and the activity stays open.
        assertEquals(1, shadow.getGoBackInvocations());
        assertEquals("file:///android_asset/h5/index.html#/pending", webView.getOriginalUrl());
        assertFalse(h5.isFinishing());
        // Pushing another entry gives the system back a page to return to, so it also goes back
        // instead of closing.
        shadow.pushEntryToHistory("file:///android_asset/h5/index.html#/new-order");
        h5.onBackPressed();
        assertEquals(2, shadow.getGoBackInvocations());
        assertFalse(h5.isFinishing());
        // no history left: back closes the page
        h5.onBackPressed();
        assertTrue(h5.isFinishing());

        // the close button closes the page whatever its history
        H5Activity other = openOrders();
        // Two entries would allow a back step, yet close finishes with no goBack at all.
        shadowOf(webView(other)).pushEntryToHistory("a");
        shadowOf(webView(other)).pushEntryToHistory("b");
        other.findViewById(R.id.ivTitleBarClose).performClick();
        assertTrue(other.isFinishing());
        assertEquals(0, shadowOf(webView(other)).getGoBackInvocations());
    }

    @Test
    public void lockedBackButtonAsksThePage() throws Exception {
        H5Activity h5 = openOrders();
        BSWebView webView = webView(h5);
        // The synchronous reply of an accepted call carries code 0.
        assertEquals(0, new JSONObject(webView.call("ZCPlugins.isLockBackButton", "{\"data\":true}")).getInt("code"));

        // While back is locked it neither finishes nor goes back; it evaluates script carrying
        // method "backClick", leaving the decision to the page.
        h5.onBackPressed();
        assertFalse(h5.isFinishing());
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(js, js.contains("\"method\":\"backClick\""));

        // Unlocking restores normal back: with no history left the page closes.
        assertEquals(0, new JSONObject(webView.call("ZCPlugins.isLockBackButton", "{\"data\":false}")).getInt("code"));
        h5.onBackPressed();
        assertTrue(h5.isFinishing());
    }

    @Test
    public void unknownMethodIsRefused() throws Exception {
        H5Activity h5 = openOrders();
        // An unknown method is refused with code -1, and its data names the method.
        JSONObject result = new JSONObject(webView(h5).call("lorderen.device.noSuchMethod", "{\"data\":null}"));
        assertEquals(-1, result.getInt("code"));
        assertTrue(result.getString("data"), result.getString("data").contains("lorderen.device.noSuchMethod"));
    }

    // ---- the file chooser (<input type="file">)

    /**
     * FileProvider keeps each authority's roots in a static cache, made with the first test's
     * directories; every test here has its own: start each without it.
     */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // sCache is a private static map in FileProvider, reached by reflection; clearing it makes
        // the next content uri rebuild its roots from this test's directories instead of the
        // directories of the first test that ran.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private static void grantCameraAndStorage() {
        // Camera and both storage permissions are granted together, so the chooser goes on without
        // asking.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Only the open mode, the accept types and the capture flag are given; the other members
     * return null.
     */
    private static WebChromeClient.FileChooserParams params(boolean capture, String... acceptTypes) {
        return new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return acceptTypes; }
            @Override public boolean isCaptureEnabled() { return capture; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return null; }
        };
    }

    /** Shows the page's file chooser; the returned reference gets what the page receives. */
    private static AtomicReference<Uri[]> choose(H5Activity h5, boolean capture, String... acceptTypes) {
        BSWebView webView = webView(h5);
        // The reference starts as an empty array, so a non-empty array means a result arrived and
        // null means the page was given nothing; the tests wait for either.
        AtomicReference<Uri[]> received = new AtomicReference<>(new Uri[0]);
        ValueCallback<Uri[]> callback = received::set;
        // onShowFileChooser must return true, meaning the container handles the request itself.
        assertTrue(shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, callback, params(capture, acceptTypes)));
        shadowOf(Looper.getMainLooper()).idle();
        return received;
    }

    private static void writeJpeg(File file) throws Exception {
        // Parent directories are created first, then a 40×30 red bitmap is written as a quality-90
        // JPEG, a small real image the image code can decode.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    @Test
    public void fileChooserCameraReturnsThePhoto() throws Exception {
        grantCameraAndStorage();
        H5Activity h5 = openOrders();
        // With capture set and a single image type, the camera is launched directly, without a
        // menu.
        AtomicReference<Uri[]> received = choose(h5, true, "image/*");

        ShadowActivity.IntentForResult camera = shadowOf(h5).getNextStartedActivityForResult();
        assertEquals(String.valueOf(camera.intent), MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // EXTRA_OUTPUT is the FileProvider uri of output_image.jpg in the cache directory; this is
        // why stale FileProvider roots would break the expected uri.
        assertEquals("content://com.lorderen.app.zjsj.staff.fileprovider/cache/output_image.jpg", output.toString());
        // the camera app writes the photo where it was asked to
        writeJpeg(new File(h5.getCacheDir(), "output_image.jpg"));
        shadowOf(h5).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // The result may be handled off the main thread, so the test waits until the callback
        // holds either null or a non-empty array.
        waitFor(() -> received.get() == null || received.get().length > 0);

        assertArrayEquals(new Uri[]{output}, received.get());
        assertTrue(new File(h5.getCacheDir(), "output_image.jpg").length() > 0);
    }

    @Test
    public void fileChooserAlbumReturnsThePickedFile() throws Exception {
        grantCameraAndStorage();
        H5Activity h5 = openOrders();
        AtomicReference<Uri[]> received = choose(h5, false, "image/*");

        // Without capture the chooser shows a two-entry menu: the first takes a photo and the
        // second picks from files.
        AlertDialog menu = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ShadowAlertDialog shadowMenu = shadowOf(menu);
        assertEquals(2, shadowMenu.getItems().length);
        assertEquals("相机拍照", shadowMenu.getItems()[0].toString());
        assertEquals("从文件中选择", shadowMenu.getItems()[1].toString());
        shadowMenu.clickOnItem(1);

        ShadowActivity.IntentForResult pick = shadowOf(h5).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        File picked = new File(h5.getExternalFilesDir(null), "album/p1.jpg");
        writeJpeg(picked);
        // The picked file comes back as a file uri in the data intent.
        shadowOf(h5).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        waitFor(() -> received.get() == null || received.get().length > 0);

        // a picked image comes back compressed into the cache, shared through the FileProvider
        assertArrayEquals(new Uri[]{Uri.parse("content://com.lorderen.app.zjsj.staff.fileprovider/cache/output_image.jpg")},
                received.get());
        // The camera and album paths end in the same cache file, output_image.jpg.
        assertTrue(new File(h5.getCacheDir(), "output_image.jpg").length() > 0);
    }

    @Test
    public void fileChooserWithSeveralTypesPicksAnyOfThemFromFiles() throws Exception {
        grantCameraAndStorage();
        H5Activity h5 = openOrders();
        choose(h5, false, "image/*", "video/*");
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(2);

        Intent pick = shadowOf(h5).getNextStartedActivityForResult().intent;
        assertEquals("*/*", pick.getType());
        assertArrayEquals(new String[]{"image/*", "video/*"}, pick.getStringArrayExtra(Intent.EXTRA_MIME_TYPES));
    }

    @Test
    public void fileChooserCancelledOrRefusedGivesThePageNothing() throws Exception {
        grantCameraAndStorage();
        H5Activity h5 = openOrders();
        AtomicReference<Uri[]> cancelled = choose(h5, false, "image/*", "video/*");
        AlertDialog menu = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Two accept types give three menu entries.
        assertEquals(3, shadowOf(menu).getItems().length);
        // The negative button cancels the chooser, and the page's callback receives null.
        menu.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor(() -> cancelled.get() == null);

        // camera and storage refused
        shadowOf(app()).denyPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        AtomicReference<Uri[]> refused = choose(h5, true, "image/*");
        ShadowActivity.PermissionsRequest request = shadowOf(h5).getLastRequestedPermission();
        int[] denied = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        h5.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        shadowOf(Looper.getMainLooper()).idle();
        // The shadow records the permission request itself as an activity started for result with
        // this action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(h5).getNextStartedActivityForResult().intent.getAction());
        // After the refusal an alert appears, and confirming it leaves the page with null.
        View ok = findOk();
        assertNotNull(ok);
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(refused.get());
    }

    /** The DialogX alert's button (the dialog attaches to the top activity's decor view). */
    private static View findOk() {
        // The alert is searched for in whatever activity is on top, and findViewById returns null
        // if btn_ok is not there.
        Activity top = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
        return top.getWindow().getDecorView().findViewById(R.id.btn_ok);
    }
}
