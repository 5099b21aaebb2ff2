/*
 * Wraps the system LocationManager around one app-wide caller listener, kept in static fields.
 * register checks that GPS or network location is on and drops any earlier registration. It then
 * sends the last known fix once and subscribes a single internal LocationListener to each enabled
 * provider on the main looper. That internal listener forwards fixes and status changes to
 * whichever OnLocationChangeListener is current. unregister removes the subscription and clears
 * the listener fields. Separate helpers check provider state, open the system settings and turn
 * coordinates into an address.
 */
package com.lorderen.app.zjsj.staff.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.RequiresPermission;

import com.blankj.utilcode.util.Utils;

import java.util.List;
import java.util.Locale;

/**
 * @Description 定位工具（系统 LocationManager，GPS 与网络定位）
 * One listener at a time: register() replaces the previous one, unregister() removes it.
 */
public class LocationUtils {

    private static final String TAG = "LocationUtils";

    /** The manager the current listener is registered with. */
    private static LocationManager mLocationManager;
    /**
     * The caller's listener. It is null when nothing is registered, which turns any late callback
     * into a no-op.
     */
    private static OnLocationChangeListener mListener;
    /**
     * The one object subscribed to every enabled provider, so a single removeUpdates call detaches
     * it from all of them.
     */
    private static MyLocationListener myLocationListener;

    /**
     * 定位服务（GPS 或网络定位）是否开启
     */
    public static boolean isLocationEnabled() {
        LocationManager lm = getLocationManager();
        // True when either provider is on; a null manager counts as disabled.
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /**
     * 打开定位服务设置页
     */
    public static void openGpsSettings() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // NEW_TASK is needed because the application context, not an activity, starts the settings
        // screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.getApp().startActivity(intent);
    }

    /**
     * 注册定位监听：先回调最近一次已知位置，再在 GPS 与网络定位中已开启的来源上接收更新
     *
     * @param minTime     更新的最小间隔（毫秒）
     * @param minDistance 更新的最小距离（米）
     * @return false when no provider is enabled or the listener is null
     */
    @RequiresPermission(anyOf = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    public static boolean register(long minTime, long minDistance, OnLocationChangeListener listener) {
        if (listener == null) {
            return false;
        }
        LocationManager lm = getLocationManager();
        // The checks return before unregister runs, so a refused call leaves any earlier
        // registration running.
        if (lm == null || !isLocationEnabled()) {
            Log.i(TAG, "register: no location provider is enabled");
            return false;
        }
        // The old subscription is removed while its listener is still in the fields; replacing the
        // fields first would leave it attached with no reference to remove it.
        unregister();
        mLocationManager = lm;
        mListener = listener;
        myLocationListener = new MyLocationListener();

        // GPS is preferred: the network fix is used only when GPS has none, whichever of the two
        // is newer.
        Location lastKnown = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (lastKnown == null) {
            lastKnown = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        if (lastKnown != null) {
            // Called synchronously inside register, on the caller's thread, before any update can
            // arrive.
            listener.getLastKnownLocation(lastKnown);
        }

        boolean registered = false;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (lm.isProviderEnabled(provider)) {
                // Passing the main looper delivers every update on the main thread, whatever
                // thread called register.
                lm.requestLocationUpdates(provider, minTime, minDistance, myLocationListener, Looper.getMainLooper());
                registered = true;
            }
        }
        // Can be false here only if both providers were switched off between the check above and
        // this loop.
        return registered;
    }

    /**
     * 注销定位监听
     */
    public static void unregister() {
        // Both null checks let unregister be called before any register, or called twice.
        if (mLocationManager != null && myLocationListener != null) {
            mLocationManager.removeUpdates(myLocationListener);
        }
        myLocationListener = null;
        // mLocationManager is left as it is; only the next register reassigns it.
        mListener = null;
    }

    /**
     * 由经纬度得到地址（系统 Geocoder，需网络）
     *
     * @return the first address, or null when none is found or the geocoder is unavailable
     */
    public static Address getAddress(double latitude, double longitude) {
        try {
            // A new Geocoder is made per call with the default locale, so the address text follows
            // the system language.
            Geocoder geocoder = new Geocoder(Utils.getApp(), Locale.getDefault());
            // This call blocks the calling thread until the lookup returns.
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                return addresses.get(0);
            }
        } catch (Exception e) {
            // I/O failures and out-of-range coordinates both end here and return null.
            Log.e(TAG, "getAddress: " + latitude + "," + longitude, e);
        }
        return null;
    }

    /** The current application's manager (looked up each time, not kept past its application). */
    private static LocationManager getLocationManager() {
        return (LocationManager) Utils.getApp().getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Subscribed to both providers, so GPS and network fixes arrive interleaved through the same
     * callbacks.
     */
    private static class MyLocationListener implements LocationListener {
        @Override
        public void onLocationChanged(Location location) {
            // The listener may unregister itself from its callback, so it is read once here.
            OnLocationChangeListener listener = mListener;
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            OnLocationChangeListener listener = mListener;
            if (listener != null) {
                listener.onStatusChanged(provider, status, extras);
            }
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }

    /**
     * onLocationChanged and onStatusChanged run on the main thread. getLastKnownLocation runs on
     * whatever thread called register.
     */
    public interface OnLocationChangeListener {

        /**
         * 最近一次已知位置（注册时回调一次，可能不调用）
         */
        void getLastKnownLocation(Location location);

        /**
         * 位置改变
         */
        void onLocationChanged(Location location);

        /**
         * 定位来源状态改变
         */
        void onStatusChanged(String provider, int status, Bundle extras);
    }
}
