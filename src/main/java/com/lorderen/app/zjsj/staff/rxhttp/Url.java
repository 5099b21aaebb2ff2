package com.lorderen.app.zjsj.staff.rxhttp;

/**
 * 接口地址
 */
public class Url {
    public static final String prevSpace = "";
    //生产空间
    public static final String produceSpace = "https://pro.property-service.example";

    //测试空间
    public static final String testSpace = "https://living-dev.parking-platform.example";

    //生活网关地址
    public static String testUrl = System.getProperty("staff.testUrl", "https://cn-hangzhou-mgs-gw.cloud.alipay.com/mgw.htm/");

    // 接口地址
    public static String baseUrl = produceSpace;
    // h5地址
    public static String baseH5WorkUrl = baseUrl + "/zj-work-web-app";
    // 服务空间h5域名
    public static String baseH5AppUrl = baseUrl + "/zj-web-app";
    // 地磁设备管理平台H5
    public static String baseH5CrossingUrl = baseUrl + "/zj-crossing-h5";
    // 离线h5地址
    public static String baseH5WorkLocalUrl = "file:///android_asset/h5/index.html#";

    /**
     * Resets baseUrl to production (or to the system property staff.baseUrl, which points the app
     * at another backend), reads testUrl's setting staff.testUrl again and rebuilds the H5
     * addresses. They are concatenated once at class load and never follow later baseUrl changes
     * unless this runs.
     */
    public static void init() {
        baseUrl = System.getProperty("staff.baseUrl", produceSpace);
        testUrl = System.getProperty("staff.testUrl", testUrl);
        baseH5WorkUrl = baseUrl + "/zj-work-web-app";
        baseH5AppUrl = baseUrl + "/zj-web-app";
        baseH5CrossingUrl = baseUrl + "/zj-crossing-h5";
    }
}
