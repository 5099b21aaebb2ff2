/*
 * Tests the lorderen.media bridge calls made from the js-media test page. Each test opens the page
 * and makes a call. It then plays the picker's part, either by calling the onResultCallListener
 * that the call installed on PictureSelector's shared SelectorConfig, or by reading the activity,
 * fragment or intent the call started. Finally it checks the JSON answer the page got. Because the
 * config is one shared object, picker() shows only what the latest call set up. It must therefore
 * be read after that call. The @Before hook clears PictureSelector's static click guard so the
 * first call of every test is not dropped.
 */
package com.lorderen.app.zjsj.staff.h5.jsapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.PictureOnlyCameraFragment;
import com.luck.picture.lib.PictureSelectorPreviewFragment;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.basic.PictureSelectorTransparentActivity;
import com.luck.picture.lib.config.SelectorConfig;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * lorderen.media through MediaUtil and PictureSelector. The picker's own screens are not
 * driven: a pick is what the picker hands to the result listener MediaUtil gave it.
 */
public class JSAPIMediaTest extends BridgeTest {

    private static final String PAGE = "file:///android_asset/test-h5/js-media.html";

    /**
     * PictureSelector drops a call that comes within 600 ms (SystemClock.elapsedRealtime) of its
     * last one, kept in a static field: the run's clock restarts with each test.
     */
    @Before
    public void pastDoubleClickGuard() throws Exception {
        // lastClickTime is private and static, so reflection is needed, and its value would
        // otherwise carry over from one test to the next.
        java.lang.reflect.Field last = com.luck.picture.lib.utils.DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        // Zeroing is not enough alone, because each test's clock starts near zero. After 700 ms of
        // idling, elapsedRealtime is past the 600 ms window counted from a last click at 0.
        laterThanTheGuard();
    }

    private static void laterThanTheGuard() {
        // idleFor moves the main looper's clock forward and runs whatever falls due. 700 ms is
        // chosen to clear the 600 ms window.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(700));
    }

    private static File image(String name) throws Exception {
        File file = new File(app().getCacheDir(), name);
        // Writes a real all-black 16×12 JPEG so the path exists and has bytes. The picBase64 check
        // needs something to encode.
        ImageIO.write(new BufferedImage(16, 12, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    private static SelectorConfig picker() {
        // Always returns the one config object held by SelectorProviders. Read it only after the
        // call whose settings are being checked.
        return SelectorProviders.getInstance().getSelectorConfig();
    }

    private static ArrayList<LocalMedia> picked(LocalMedia... media) {
        ArrayList<LocalMedia> list = new ArrayList<>();
        for (LocalMedia m : media) list.add(m);
        return list;
    }

    private static List<String> paths(List<LocalMedia> media) {
        List<String> paths = new ArrayList<>();
        for (LocalMedia m : media) paths.add(m.getPath());
        return paths;
    }

    @Test
    public void chooseImageAnswersTheCompressedPicks() throws Exception {
        open(PAGE);
        // The returned id ties this call to answer(id) further down. No answer exists until the
        // result listener is fired.
        int id = callAsync("lorderen.media.chooseImage", "{\"isEnableCrop\":false,\"maxSelectNum\":3}");
        Activity gallery = follow(h5);
        assertEquals(PictureSelectorSupporterActivity.class, gallery.getClass());
        // What the picker asks for (on SDK 33 and later its media permission) is declared.
        shadowOf(Looper.getMainLooper()).idle();
        String[] asked = shadowOf(gallery).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(app().getPackageManager().getPackageInfo(app().getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions).containsAll(Arrays.asList(asked)));
        // The options flow into the config: maxSelectNum 3 is kept, crop off leaves no crop
        // engine, and a compress engine is installed.
        assertEquals(3, picker().maxSelectNum);
        assertNull(picker().cropFileEngine);
        assertNotNull(picker().compressFileEngine);

        LocalMedia a = new LocalMedia();
        a.setPath("content://media/external/images/media/1");
        a.setCompressPath(image("a.jpg").getPath());
        LocalMedia b = new LocalMedia();
        b.setPath("content://media/external/images/media/2");
        b.setCompressPath(image("b.jpg").getPath());
        picker().onResultCallListener.onResult(picked(a, b));

        JSONObject answer = (JSONObject) answer(id);
        // 9999 is what this call answers after a pick; the cancel test below gets 9998.
        assertEquals(9999, answer.getInt("code"));
        // data is JSON text, so it is parsed a second time.
        JSONArray pictures = new JSONArray(answer.getString("data"));
        assertEquals(2, pictures.length());
        assertEquals(a.getCompressPath(), pictures.getJSONObject(0).getString("picPath"));
        assertEquals(b.getCompressPath(), pictures.getJSONObject(1).getString("picPath"));
        // A non-empty picBase64 shows that the file at picPath was read.
        assertFalse(pictures.getJSONObject(0).getString("picBase64").isEmpty());
    }

    @Test
    public void chooseImageWithCropAnswersTheCutPictures() throws Exception {
        open(PAGE);
        int id = callAsync("lorderen.media.chooseImage", "{\"isEnableCrop\":true,\"maxSelectNum\":1}");
        // Turning crop on installs a crop engine.
        assertNotNull(picker().cropFileEngine);

        LocalMedia a = new LocalMedia();
        a.setCompressPath(image("a.jpg").getPath());
        // When both paths are set, the cut path is the one reported as picPath, as the assertion
        // below checks.
        a.setCutPath(image("a-cut.jpg").getPath());
        picker().onResultCallListener.onResult(picked(a));

        JSONObject answer = (JSONObject) answer(id);
        assertEquals(a.getCutPath(), new JSONArray(answer.getString("data")).getJSONObject(0).getString("picPath"));
    }

    @Test
    public void chooseImageWithoutOptionsOpensThePickerWithItsDefaults() throws Exception {
        open(PAGE);
        // With empty options the picker falls back to 9 picks and no crop.
        callAsync("lorderen.media.chooseImage", "{}");
        assertEquals(9, picker().maxSelectNum);
        assertNull(picker().cropFileEngine);
    }

    @Test
    public void cancelledChoiceAnswersCancel() throws Exception {
        open(PAGE);
        int id = callAsync("lorderen.media.chooseImage", "{\"isEnableCrop\":false,\"maxSelectNum\":3}");
        // Cancelling goes through onCancel instead of onResult.
        picker().onResultCallListener.onCancel();

        JSONObject answer = (JSONObject) answer(id);
        assertEquals(9998, answer.getInt("code"));
        assertEquals("取消操作", answer.getString("msg"));
        // data is JSON null here, not an empty array.
        assertTrue(answer.isNull("data"));
    }

    @Test
    public void takePhotoAnswersTheShot() throws Exception {
        open(PAGE);
        int id = callAsync("lorderen.media.takePhoto", "null");
        // Idling commits the fragment transaction. Taking a photo adds a camera-only fragment to
        // h5 instead of starting a new activity.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(h5.getSupportFragmentManager().findFragmentByTag(PictureOnlyCameraFragment.TAG));

        LocalMedia shot = new LocalMedia();
        shot.setCompressPath(image("shot.jpg").getPath());
        picker().onResultCallListener.onResult(picked(shot));

        JSONObject answer = (JSONObject) answer(id);
        assertEquals(9999, answer.getInt("code"));
        assertEquals(shot.getCompressPath(), new JSONArray(answer.getString("data")).getJSONObject(0).getString("picPath"));
    }

    @Test
    public void previewImageShowsTheImage() throws Exception {
        open(PAGE);
        // previewImage answers code 0 at once. The preview itself is a started activity.
        assertEquals(0, call("lorderen.media.previewImage", "\"https://cdn.example/a.jpg\"").getInt("code"));

        Intent preview = nextStarted(h5);
        assertEquals(PictureSelectorTransparentActivity.class.getName(), preview.getComponent().getClassName());
        // The external-preview flag and the selectedPreviewResult list are what the transparent
        // activity shows.
        assertTrue(preview.getBooleanExtra("com.luck.picture.lib.external_preview", false));
        assertEquals(List.of("https://cdn.example/a.jpg"), paths(picker().selectedPreviewResult));
        // A URL ending in .jpg is previewed as image/jpeg.
        assertEquals("image/jpeg", picker().selectedPreviewResult.get(0).getMimeType());
    }

    @Test
    public void previewImagesOpensAtTheAskedImageOrTheFirst() throws Exception {
        open(PAGE);
        String images = "[\"https://cdn.example/a.jpg\",\"https://cdn.example/b.jpg\",\"https://cdn.example/c.jpg\"]";
        call("lorderen.media.previewImages", "{\"images\":" + images + ",\"position\":2}");
        Intent preview = nextStarted(h5);
        // The asked position, 2, is inside the list of three, so it is kept.
        assertEquals(2, preview.getIntExtra("com.luck.picture.lib.current_preview_position", -1));
        assertEquals(List.of("https://cdn.example/a.jpg", "https://cdn.example/b.jpg", "https://cdn.example/c.jpg"),
                paths(picker().selectedPreviewResult));

        // The second call needs the click guard passed again, or it would be dropped.
        laterThanTheGuard();
        call("lorderen.media.previewImages", "{\"images\":" + images + ",\"position\":5}");
        // Position 5 is beyond the three images, so the preview opens at 0.
        assertEquals(0, nextStarted(h5).getIntExtra("com.luck.picture.lib.current_preview_position", -1));
    }

    /**
     * Audio and video are shown as a preview fragment inside h5. The fragment's list is private
     * mData, read by reflection once idling has committed the fragment.
     */
    private List<LocalMedia> previewed() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = h5.getSupportFragmentManager().findFragmentByTag(PictureSelectorPreviewFragment.TAG);
        assertNotNull(fragment);
        java.lang.reflect.Field data = PictureSelectorPreviewFragment.class.getDeclaredField("mData");
        data.setAccessible(true);
        @SuppressWarnings("unchecked")
        List<LocalMedia> media = (List<LocalMedia>) data.get(fragment);
        return media;
    }

    @Test
    public void audioPlayOpensThePlayerOnTheFile() throws Exception {
        open(PAGE);
        call("lorderen.media.audioPlay", "\"https://media.example/audio/my-notice.mp3\"");

        LocalMedia audio = previewed().get(0);
        assertEquals("https://media.example/audio/my-notice.mp3", audio.getPath());
        assertEquals("notice.mp3", audio.getFileName());
        assertEquals("audio/amr", audio.getMimeType());
    }

    @Test
    public void videoPlayOpensThePlayerOnTheFile() throws Exception {
        // Robolectric's MediaPlayer shadow needs media info registered for this source before it
        // can prepare: a 60000 ms length and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://media.example/video/guide.mp4"),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        open(PAGE);
        call("lorderen.media.videoPlay", "\"https://media.example/video/guide.mp4\"");

        LocalMedia video = previewed().get(0);
        assertEquals("https://media.example/video/guide.mp4", video.getPath());
        assertEquals("guide.mp4", video.getFileName());
        assertEquals("video/mp4", video.getMimeType());
        // Video preview switches auto play on in the shared config.
        assertTrue(picker().isAutoVideoPlay);
    }
}
