/*
 * Gets one location for the page and reports it through the location callback stored in
 * ActivityResultUtil. A 1x1 window requests fine location permission and then picks the GPS or
 * network provider. It uses the last known fix or waits for updates, turns the position into an
 * address with Geocoder, and finishes. Denied permission, no provider, a geocoded address and a
 * geocoding failure each send one ResultJson through that same callback. So the callback must be
 * registered before any of them runs, which H5ActivityUtil does right after starting this
 * activity. onDestroy removes the update listener.
 */
package com.lorderen.app.zjsj.staff.h5.jsapi.utils.map;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.lorderen.app.zjsj.staff.h5.jsapi.utils.ActivityResultUtil;
import com.lorderen.app.zjsj.staff.h5.jsapi.utils.ResultJson;
import com.rxjava.rxlife.RxLife;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.util.List;
import java.util.Locale;

public class LocationTransparentActivity extends AppCompatActivity {
    private LocationManager locationManager;
    /**
     * Only fine location is requested; the network provider is still used below when GPS is not
     * enabled.
     */
    private String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION};
    // 定位提供者
    private String locationProvider = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On Lollipop and later the content is laid out behind a transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(new View(this));
        Window window = getWindow();
        // Shrinks the window to one pixel at the top-left corner, so the activity takes no visible
        // room while the permission dialog and the location work run.
        window.setGravity(Gravity.LEFT | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.height = 1;
        params.width = 1;
        window.setAttributes(params);
        // 获取定位权限
        new RxPermissions(this).request(perms).to(RxLife.toMain(this)).subscribe(granted -> {
            if (granted) {
                getLocation();
            } else {
                // A denial reports FAIL_CODE with a message and empty data, then closes the
                // activity.
                ResultJson resultJson = new ResultJson(ResultJson.FAIL_CODE, "无定位权限", "");
                ActivityResultUtil.getInstance().getLocationResultInterface().locationResult(resultJson.getJsonObj());
                finish();
            }
        });
    }

    // 获取地理位置
    public void getLocation() {
        // 获取定位服务
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // 获取当前可用的位置控制器
        List<String> list = locationManager.getProviders(true);
        // GPS wins when both providers are enabled; when neither is, the page gets FAIL_CODE and
        // getLocation returns before any lookup.
        if (list.contains(LocationManager.GPS_PROVIDER)) {
            // 是否为GPS位置控制器
            locationProvider = LocationManager.GPS_PROVIDER;
        } else if (list.contains(LocationManager.NETWORK_PROVIDER)) {
            // 是否为网络位置控制器
            locationProvider = LocationManager.NETWORK_PROVIDER;
        } else {
            Toast.makeText(this, "没有可用的位置提供器", Toast.LENGTH_SHORT).show();
            ResultJson resultJson = new ResultJson(ResultJson.FAIL_CODE, "没有可用的位置提供器", "");
            ActivityResultUtil.getInstance().getLocationResultInterface().locationResult(resultJson.getJsonObj());
            finish();
            return;
        }
        // A cached fix answers at once; only without one does the activity register the listener
        // and wait.
        Location location = locationManager.getLastKnownLocation(locationProvider);
        if (null != location) {
            getAddress(location);
        } else {
            // 绑定监听，有4个参数
            // 参数1，设备：有GPS_PROVIDER和NETWORK_PROVIDER两种
            //参数2，位置信息更新周期（单位：毫秒）
            //参数3，位置变化最小距离：当位置距离变化超过此值时，将更新位置信息
            //参数4，监听：位置刷新的时候，会调用其中的方法。
            locationManager.requestLocationUpdates(locationProvider, 3000, 1, locationListener);
        }
    }

    // 第四个参数，监听：位置刷新的时候，会调用其中的方法。
    // 触发事件处理的方法
    public LocationListener locationListener = new LocationListener() {
        // 位置发生改变后调用
        @Override
        public void onLocationChanged(Location location) {
            // 如果位置发生变化，重新获取地址
            if (null != location) {
                // The first lookup, found or failed, answers the page and calls finish(), and
                // onDestroy then removes the listener.
                getAddress(location);
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        // provider被enable时触发此函数，比如GPS被打开
        @Override
        public void onProviderEnabled(String provider) {
        }

        // provider的转态在可用、暂时不可用和无服务三个状态直接切换时触发此函数
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };

    /**
     * Asks Geocoder for at most one address. An empty list makes get(0) throw, and that lands in
     * the catch as a failure, as does any geocoder error. The reported latitude and longitude are
     * taken from the Address, not from the raw Location. The address fields are wrapped as a
     * string in data, for example {"code":9999,"msg":"","data":"{\"city\":...}"}.
     */
    private void getAddress(Location location) {
        if (location != null) {
            try {
                List<Address> addList = new Geocoder(this, Locale.getDefault()).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                Address address = addList.get(0);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("country", address.getCountryName());
                jsonObject.put("area", address.getAdminArea());
                jsonObject.put("city", address.getLocality());
                jsonObject.put("longitude", address.getLongitude());
                jsonObject.put("latitude", address.getLatitude());
                jsonObject.put("address", address.getFeatureName());
                ResultJson resultJson = new ResultJson(ResultJson.SUCCESS_CODE, "", jsonObject.toString());
                ActivityResultUtil.getInstance().getLocationResultInterface().locationResult(resultJson.getJsonObj());
                finish();
            } catch (Exception e) {
                e.printStackTrace();
                ResultJson resultJson = new ResultJson(ResultJson.FAIL_CODE, "获取地址失败", "");
                ActivityResultUtil.getInstance().getLocationResultInterface().locationResult(resultJson.getJsonObj());
                finish();
            }
        }
    }

    /**
     * locationManager is set only once getLocation has run, so an activity closed after a
     * permission denial has nothing to remove.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //释放定位监听
        if (this.locationManager != null && this.locationListener != null) {
            this.locationManager.removeUpdates(this.locationListener);
        }
    }
}
