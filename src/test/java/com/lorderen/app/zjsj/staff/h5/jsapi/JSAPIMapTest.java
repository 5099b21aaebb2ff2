/*
 * Tests lorderen.map on the map debug page through BridgeTest. A Geocoder shadow registered by
 * @Config names only the places listed before each test, so each location test controls whether an
 * address is found; the fix comes from the shadowed LocationManager, either as a live update or as
 * a cached last known location. getLocation opens a transparent activity that handles permission
 * and location, answers the callback and finishes. The navigation tests install the map packages
 * or only a market resolver, then check the intent started or the dialog or toast shown.
 */
package com.lorderen.app.zjsj.staff.h5.jsapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lorderen.app.zjsj.staff.h5.jsapi.utils.map.LocationTransparentActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** lorderen.map, the location and the map apps' navigation. */
@Config(shadows = JSAPIMapTest.PlaceGeocoder.class)
public class JSAPIMapTest extends BridgeTest {

    private static final String PAGE = "file:///android_asset/test-h5/js-map.html";

    /** The geocoding service of the run: names the places it is told about. */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        /**
         * A static list shared by every geocoder use in the run; place() empties and refills it
         * before each test.
         */
        static final List<Address> places = new ArrayList<>();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            List<Address> found = new ArrayList<>();
            for (Address place : places) {
                // A place matches when each coordinate is within 0.001 degrees: 30.5061 against
                // 30.5058 differs by 0.0003 and matches, while 31.2304 does not.
                if (Math.abs(place.getLatitude() - latitude) < 0.001 && Math.abs(place.getLongitude() - longitude) < 0.001) {
                    found.add(place);
                }
            }
            // At most maxResults places are returned, and an empty list when none match.
            return found.subList(0, Math.min(maxResults, found.size()));
        }
    }

    @Before
    public void place() {
        Address address = new Address(Locale.CHINA);
        address.setCountryName("中国");
        address.setAdminArea("湖北省");
        address.setLocality("武汉市");
        address.setFeatureName("光谷广场");
        address.setLatitude(30.5058);
        address.setLongitude(114.3978);
        // Clearing first matters because the list is static and would otherwise keep places added
        // by earlier tests.
        PlaceGeocoder.places.clear();
        PlaceGeocoder.places.add(address);
    }

    private LocationManager locationManager() {
        return (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
    }

    @Test
    public void getLocationAnswersTheAddressOfTheFix() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        open(PAGE);
        // The data argument is JSON null.
        int id = callAsync("lorderen.map.getLocation", "null");
        // The activity the container started for the location request.
        Activity locating = follow(h5);
        assertTrue(locating instanceof LocationTransparentActivity);

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.5058);
        fix.setLongitude(114.3978);
        fix.setTime(System.currentTimeMillis());
        // The simulated fix lies on the listed place, so geocoding finds its address.
        shadowOf(locationManager()).simulateLocation(fix);

        JSONObject answer = (JSONObject) answer(id);
        // Success: code 9999, with data a JSON string whose fields come from the Address: country,
        // admin area as area, locality as city, feature name as address.
        assertEquals(9999, answer.getInt("code"));
        JSONObject place = new JSONObject(answer.getString("data"));
        assertEquals("中国", place.getString("country"));
        assertEquals("湖北省", place.getString("area"));
        assertEquals("武汉市", place.getString("city"));
        assertEquals("光谷广场", place.getString("address"));
        assertEquals(30.5058, place.getDouble("latitude"), 1e-9);
        assertEquals(114.3978, place.getDouble("longitude"), 1e-9);
        assertTrue(locating.isFinishing());
    }

    @Test
    public void getLocationRefusedAnswersNoPermission() throws Exception {
        shadowOf(app()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        open(PAGE);
        int id = callAsync("lorderen.map.getLocation", "null");
        Activity locating = follow(h5);
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, the location activity has asked for permission; the reply holds a single
        // denied result.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(locating).getLastRequestedPermission();
        locating.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});

        JSONObject answer = (JSONObject) answer(id);
        // Failure answers carry code 9998 and a message in msg.
        assertEquals(9998, answer.getInt("code"));
        assertEquals("无定位权限", answer.getString("msg"));
        assertTrue(locating.isFinishing());
    }

    @Test
    public void getLocationWithoutProviderAnswersSo() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // With both providers disabled, the answer comes at once, with the same message also shown
        // as a toast.
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        open(PAGE);
        int id = callAsync("lorderen.map.getLocation", "null");
        Activity locating = follow(h5);

        JSONObject answer = (JSONObject) answer(id);
        assertEquals(9998, answer.getInt("code"));
        assertEquals("没有可用的位置提供器", answer.getString("msg"));
        assertEquals("没有可用的位置提供器", ShadowToast.getTextOfLatestToast());
        assertTrue(locating.isFinishing());
    }

    @Test
    public void getLocationOfAnUnnamedPlaceAnswersFailure() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        fix.setTime(System.currentTimeMillis());
        // a cached fix the geocoder knows no address for
        shadowOf(locationManager()).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        open(PAGE);
        int id = callAsync("lorderen.map.getLocation", "null");
        Activity locating = follow(h5);

        JSONObject answer = (JSONObject) answer(id);
        assertEquals(9998, answer.getInt("code"));
        assertEquals("获取地址失败", answer.getString("msg"));
        assertTrue(locating.isFinishing());
    }

    /**
     * Registers a minimal enabled package, enough for the package manager to report the app as
     * installed.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.enabled = true;
        shadowOf(app().getPackageManager()).installPackage(info);
    }

    /** A market app, so that the "install" links of these map apps resolve. */
    private void installMarket(String... mapApps) {
        // For each map package, the market details intent for that package is made to resolve to
        // one placeholder activity, so those links can be started.
        for (String mapApp : mapApps) {
            android.content.pm.ResolveInfo market = new android.content.pm.ResolveInfo();
            market.activityInfo = new android.content.pm.ActivityInfo();
            market.activityInfo.packageName = "com.example.market";
            market.activityInfo.name = "com.example.market.Details";
            shadowOf(app().getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mapApp)), market);
        }
    }

    private Intent started() {
        // Idles first because the launch may be posted; the tests rely on the result being null
        // when nothing was started.
        shadowOf(Looper.getMainLooper()).idle();
        return nextStarted(h5);
    }

    @Test
    public void navigationOpensTheInstalledMapApp() throws Exception {
        install("com.baidu.BaiduMap");
        install("com.autonavi.minimap");
        install("com.tencent.map");
        open(PAGE);

        call("lorderen.map.baiduNavi", "{\"dname\":\"光谷广场\"}");
        Intent baidu = started();
        assertEquals(Intent.ACTION_VIEW, baidu.getAction());
        assertEquals("com.baidu.BaiduMap", baidu.getPackage());
        // The expected uris carry the place name unencoded, just as the page passed it.
        assertEquals("baidumap://map/direction?mode=driving&&destination=光谷广场", baidu.getData().toString());

        call("lorderen.map.gaodeNavi", "{\"dname\":\"光谷广场\"}");
        Intent gaode = started();
        assertEquals("com.autonavi.minimap", gaode.getPackage());
        assertEquals("amapuri://route/plan?sourceApplication=sampleapp&dname=光谷广场&dev=0&t=0", gaode.getData().toString());

        // This app also takes dlat and dlon, which appear in the uri as tocoord in
        // latitude,longitude order.
        call("lorderen.map.tencentNavi", "{\"dlat\":30.5058,\"dlon\":114.3978,\"dname\":\"光谷广场\"}");
        Intent tencent = started();
        assertEquals("com.tencent.map", tencent.getPackage());
        assertEquals("qqmap://map/routeplan?type=drive&referer=YOUR_TENCENT_MAP_KEY&to=光谷广场&tocoord=30.5058,114.3978",
                tencent.getData().toString());
    }

    @Test
    public void navigationWithoutTheMapAppPointsToTheMarket() throws Exception {
        // No map app is installed, only the market links resolve.
        installMarket("com.baidu.BaiduMap", "com.autonavi.minimap", "com.tencent.map");
        open(PAGE);

        call("lorderen.map.baiduNavi", "{\"dname\":\"光谷广场\"}");
        // Nothing starts at first; a dialog names the missing app instead.
        assertNull(started());
        AlertDialog baidu = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您尚未安装百度地图", ((TextView) baidu.findViewById(android.R.id.message)).getText().toString());
        // The positive button opens the market link of the first app's package.
        baidu.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(Uri.parse("market://details?id=com.baidu.BaiduMap"), started().getData());

        call("lorderen.map.gaodeNavi", "{\"dname\":\"光谷广场\"}");
        AlertDialog gaode = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您尚未安装高德地图", ((TextView) gaode.findViewById(android.R.id.message)).getText().toString());
        // The negative button dismisses the dialog without starting anything.
        gaode.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertNull(started());
        assertTrue(!gaode.isShowing());

        call("lorderen.map.tencentNavi", "{\"dlat\":30.5058,\"dlon\":114.3978,\"dname\":\"光谷广场\"}");
        // The third app shows no dialog: a toast names the missing app and its market link starts
        // straight away.
        assertEquals("您尚未安装腾讯地图", ShadowToast.getTextOfLatestToast());
        assertEquals(Uri.parse("market://details?id=com.tencent.map"), started().getData());
    }
}
