/*
 * Opens a driving route in one of three map apps. Each method builds that app's URI and sends an
 * ACTION_VIEW intent limited to the app's package. When the app is missing, baiduNavi and
 * gaodeNavi show a dialog that cannot be dismissed by cancelling and that offers the store page,
 * while tencentNavi shows a toast and goes straight to the store. In all three, a start latitude
 * of exactly 0 leaves the start out, so the app picks its own start. Two helpers convert
 * coordinates between the systems named in their doc comments.
 */
package com.lorderen.app.zjsj.staff.h5.jsapi.utils.map;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.AppUtils;

public class MapUtil {

    /**
     * These package names serve three uses: the install check, the intent's target package and the
     * market details URI.
     */
    public static final String PN_GAODE_MAP = "com.autonavi.minimap";//包名-高德地图
    public static final String PN_BAIDU_MAP = "com.baidu.BaiduMap";//包名-百度地图
    public static final String PN_TENCENT_MAP = "com.tencent.map";//包名-腾讯地图


    /**
     * Only the start point is passed through gaoDeToBaidu; the end coordinates are written as
     * given.
     */
    public static void baiduNavi(final Activity activity, double latitude_start, double longitude_start, String name_start,
                                 double latitude_end, double longitude_end, String name_end) {
        if (AppUtils.isAppInstalled(PN_BAIDU_MAP)) {
            StringBuilder url = new StringBuilder();// 路线规划
            url.append("baidumap://map/direction?mode=driving&");
            //起点
            if (latitude_start != 0) {
                // Index 0 of the returned array is latitude and index 1 is longitude, matching the
                // latlng:lat,lon order below.
                double[] gcj02ToBd09 = gaoDeToBaidu(latitude_start, longitude_start);
                // 起点名称可不填，地图自动定位起点
                url.append("origin=latlng:" + gcj02ToBd09[0] + "," + gcj02ToBd09[1]);
                url.append("|name:" + name_start);
            }
            //终点
            if (latitude_end != 0) {
                // If latitude_end is 0, the destination is the name alone. For example, name_end
                // "B" gives "&destination=B".
                url.append("&destination=" + "latlng:" + latitude_end + "," + longitude_end + "|name:" + name_end);
            } else {
                url.append("&destination=" + name_end);
            }

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage(PN_BAIDU_MAP);
            intent.setData(Uri.parse(url.toString()));
            activity.startActivity(intent);
        } else {
            // 百度地图app未安装，给用户一个安装提示
            new AlertDialog.Builder(activity).setMessage("您尚未安装百度地图")
                    .setCancelable(false)
                    .setPositiveButton("去安装", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Uri uri = Uri.parse("market://details?id=" + PN_BAIDU_MAP);
                            Intent it = new Intent(Intent.ACTION_VIEW, uri);
                            // resolveActivity returns null when no installed app handles market
                            // URIs, and then nothing is started, so startActivity cannot throw
                            // ActivityNotFoundException.
                            if (it.resolveActivity(activity.getPackageManager()) != null) {
                                activity.startActivity(it);
                            }
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
        }
    }

    /**
     * Unlike baiduNavi, no coordinate here is converted; the start and end values go into the URI
     * as passed.
     */
    public static void gaodeNavi(final Activity activity, double latitude_start, double longitude_start, String name_start,
                                 double latitude_end, double longitude_end, String name_end) {
        if (AppUtils.isAppInstalled(PN_GAODE_MAP)) {
            // 路线规划
            StringBuilder url = new StringBuilder();
            url.append("amapuri://route/plan?sourceApplication=sampleapp");

            //起点
            if (latitude_start != 0) {
                //起点名称可不填，地图自动定位起点
                url.append("&sname=" + name_start + "&slat=" + latitude_start + "&slon=" + longitude_start);
            }

            //终点
            if (latitude_end != 0) {
                // With end (31.2, 121.5, "B") this appends
                // "&dlat=31.2&dlon=121.5&dname=B&dev=0&t=0". When latitude_end is 0, the same dev
                // and t parameters follow the name alone.
                url.append("&dlat=" + latitude_end + "&dlon=" + longitude_end + "&dname=" + name_end + "&dev=0" + "&t=0");
            } else {
                url.append("&dname=" + name_end + "&dev=0" + "&t=0");
            }

            /*
             * 启动高德地图
             */
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage(PN_GAODE_MAP);
            intent.setData(Uri.parse(url.toString()));
            activity.startActivity(intent);
        } else {
            // 高德地图app未安装，给用户一个安装提示
            new AlertDialog.Builder(activity).setMessage("您尚未安装高德地图")
                    .setCancelable(false)
                    .setPositiveButton("去安装", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Uri uri = Uri.parse("market://details?id=" + PN_GAODE_MAP);
                            // This is the same store fallback as in baiduNavi, reached only by the
                            // install button.
                            Intent it = new Intent(Intent.ACTION_VIEW, uri);
                            if (it.resolveActivity(activity.getPackageManager()) != null) {
                                activity.startActivity(it);
                            }

                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
        }
    }

    /**
     * 启动腾讯地图
     *
     * @param toLat    终点纬度
     * @param toLng    终点经度
     * @param toName   终点名称
     */
    public static void tencentNavi(Activity activity, double fromLat, double fromLng, String fromName, double toLat, double toLng, String toName) {


        // The destination is always written with coordinates, because toLat is not checked for 0
        // the way the start is.
        if (AppUtils.isAppInstalled(PN_TENCENT_MAP)) {
            //导航
            // 路线规划
            StringBuilder url = new StringBuilder();
            url.append("qqmap://map/routeplan?type=drive&referer=" + "YOUR_TENCENT_MAP_KEY");
            //起点
            if (fromLat != 0) {
                //起点名称可不填，地图自动定位起点
                url.append("&from=" + fromName);
                url.append("&fromcoord=" + fromLat + "," + fromLng);

            }

            //终点
            url.append("&to=" + toName + "&tocoord=" + toLat + "," + toLng);

            /*
             * 启动腾讯地图
             */
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage(PN_TENCENT_MAP);
            intent.setData(Uri.parse(url.toString()));
            activity.startActivity(intent);

        } else {
            // There is no dialog here: the toast shows and the store page opens at once if some
            // app can handle it.
            Toast.makeText(activity, "您尚未安装腾讯地图", Toast.LENGTH_LONG).show();
            Uri uri = Uri.parse("market://details?id=" + PN_TENCENT_MAP);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            if (it.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(it);
            }
        }
    }

    /**
     * 高德坐标转换百度坐标
     */
    private static double[] gaoDeToBaidu(double gcj02_lat, double gcj02_lon) {
        // Treats (lat, lon) as a point in polar form. It nudges the radius z by 0.00002·sin and
        // the angle theta by 0.000003·cos, then adds 0.0065 to latitude and 0.006 to longitude.
        // Tracing (0, 0): z = 0 and theta = 0.000003, so the result is (0.0065, 0.006).
        double x = gcj02_lat, y = gcj02_lon;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * 52.35987755982988);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * 52.35987755982988);
        double bd_lat = z * Math.cos(theta) + 0.0065;
        double bd_lon = z * Math.sin(theta) + 0.006;
        return new double[]{bd_lat, bd_lon};
    }

    /**
     * 百度坐标转换高德坐标
     */
    public static double[] bdToGaoDe(double lat, double lon) {
        // Index 0 of the result holds the latitude and index 1 the longitude.
        double[] gd_lat_lon = new double[2];
        // Subtracts 0.0065 from longitude and 0.006 from latitude, then undoes the radius and
        // angle nudges. Tracing lat 0.006, lon 0.0065: x = 0 and y = 0, so z = 0 and the result is
        // (0, 0).
        double x = lon - 0.0065, y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * 52.35987755982988);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * 52.35987755982988);
        gd_lat_lon[0] = z * Math.cos(theta);
        gd_lat_lon[1] = z * Math.sin(theta);

        return gd_lat_lon;
    }

}
