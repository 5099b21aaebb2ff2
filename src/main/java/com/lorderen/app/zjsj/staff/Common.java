/*
 * Builds request URLs that carry shared query parameters, and holds string keys and H5 page
 * addresses. getCommonUrl turns a relative path into an absolute one on Url.baseUrl, then appends
 * the parameters after ? or &, depending on whether the URL already has a query. The one-argument
 * form uses getCommonParams, which carries the current auth token and phone. The CommonUrl
 * constants join Url base addresses with fixed paths.
 */
package com.lorderen.app.zjsj.staff;

import com.lorderen.app.zjsj.staff.rxhttp.Url;
import com.lorderen.app.zjsj.staff.utils.UserUtils;

import java.util.Map;

public class Common {
    public static final String LAUNCH_DD_AUTH_CODE = "launch_dd_auth_code";
    public static final String LAUNCH_DD_AUTH_OK = "launch_dd_auth_enable";
    public static final String JPUSH_STAFF_WO = "CSCEC_JPUSH_CATEGORY_9"; //工单
    public static final String JPUSH_STAFF_SYSTEM = "CSCEC_JPUSH_CATEGORY_7";//系统通知

    public static class page {
        /**
         * Default number of items requested per page.
         */
        public static final int DEFAULT_PAGE_SIZE = 10;
    }

    //token相关
    public static String getCommonUrl(String url) {
        // Example: with token T, phone P and Url.baseUrl B, "order/list" becomes B +
        // "/order/list?from=app&token=T&mobile=P".
        return getCommonUrl(url, getCommonParams());
    }

    public static String getCommonUrl(String url, String commonParams) {
        // Only one leading ? or & is removed, so "??a=1" keeps one ?; an empty parameter string
        // still gets a separator, leaving a URL that ends in ? or &.
        if (commonParams.startsWith("?") || commonParams.startsWith("&")) {
            commonParams = commonParams.substring(1, commonParams.length());
        }
        String params;
        // A ? anywhere in the URL switches the separator to &; for example,
        // H5_INSPECT_QUALITY_RECTIFY_ORDER_URL already has ?isManager=false, so it gets
        // "&from=app&token=...".
        if (url.contains("?")) {
            params = "&" + commonParams;
        } else {
            params = "?" + commonParams;
        }
        String urlNew = url;
        if (!url.startsWith("http") && !url.startsWith("file:///")) {
            urlNew = Url.baseUrl + (url.startsWith("/") ? "" : "/") + url;
        }
        return urlNew + params;
    }

    public static String getCommonUrl(String url, Map<String, String> commonParamsObj) {
        String commonParams = "";
        // A null or empty map yields an empty string, so the result ends with a bare ? or &; pairs
        // follow the map's iteration order, and keys and values are joined as given, with no
        // encoding.
        if (commonParamsObj != null && !commonParamsObj.isEmpty()) {
            for (String key : commonParamsObj.keySet()) {
                if (commonParams.length() > 0) {
                    commonParams += "&";
                }
                commonParams += key + "=" + commonParamsObj.get(key);
            }
        }
        return getCommonUrl(url, commonParams);
    }

    public static String getCommonParams() {
        // Token and phone are read on each call, so the result reflects the currently stored
        // values; the leading ? is stripped later by the two-argument overload.
        return "?from=app&token=" + UserUtils.getAuthToken() + "&mobile=" + UserUtils.getPhone();
    }

    // 需要跳转的H5的地址
    public static class CommonUrl {

        /**
         * Constants in this class are evaluated once, when CommonUrl is first loaded, so those
         * built from Url base strings keep the values those strings held at that moment and do not
         * follow later changes.
         */
        public static final String H5_USER_POLICY_URL = "https://m.baidu.com";

        // 隐私政策
        public static final String H5_PRIVACY_POLICY_URL = "https://app.example/work-web-app/agreement/index";

        // 我的缴费 URL
        public static final String H5_PAY_COST_URL = Url.baseH5AppUrl + "/employees/paycost/index";
        // 物业客户收费列表
        public static final String H5_PAY_COST_LIST_URL = Url.baseH5AppUrl + "/employees/paycost/property-list";
        // 抄表
        public static final String H5_WATER_METER_URL = Url.baseH5AppUrl + "/employees/paycost/water-meter";

        // 休服列表
        public static final String H5_REST_TASK_URL = Url.baseH5WorkLocalUrl + "/rest-task";
        // 添加保修单
        public static final String H5_REST_ORDER_URL = Url.baseH5WorkLocalUrl + "/rest-order";
        //新增任务
        public static final String H5_ADD_TASK_URL = Url.baseH5WorkLocalUrl + "/new-order";
        //我的工单
        public static final String H5_MY_ORDER_URL = Url.baseH5WorkLocalUrl + "/pending";
        //我的工单-抢单池
        public static final String H5_MY_GRAB_ORDER_URL = Url.baseH5WorkLocalUrl + "/grab-order-pool";
        //所有工单
        public static final String H5_ALL_WORK_ORDER_URL = Url.baseH5WorkLocalUrl + "/auth-order";

        // 巡检管理-综合巡检-巡检池
        public static final String H5_INSPECT_XUNJIAN_COMPREHENSIVE_POOL_URL = Url.baseH5WorkUrl + "/comprehensive-inspection/pool";
        // 巡检管理-综合巡检
        public static final String H5_INSPECT_XUNJIAN_COMPREHENSIVE_URL = Url.baseH5WorkLocalUrl + "/comprehensive-inspection/index";

        // 巡检管理-品质检查
        public static final String H5_INSPECT_QUALITY_CHECK_URL = Url.baseH5WorkUrl + "/inspection-quality";
        // 巡检管理-品质审核
        public static final String H5_INSPECT_QUALITY_APPROVE_URL = Url.baseH5WorkUrl + "/inspection-quality/index-manager";
        // 巡检管理-品质整改-整改单
        public static final String H5_INSPECT_QUALITY_RECTIFY_ORDER_URL = Url.baseH5WorkUrl + "/inspection-quality/rectification-list?isManager=false";
        // 巡检管理-品质整改-调度
        public static final String H5_INSPECT_DISPATCH_RECTIFY_ORDER_URL = Url.baseH5WorkUrl + "/inspection-quality/rectification-list?isManager=true";
        // 巡检管理-综合巡检-任务
        public static final String H5_INSPECT_ALL_TASK_URL = Url.baseH5WorkUrl + "/comprehensive-inspection/pool-all";
        //巡检管理-品质改进
        public static final String H5_INSPECT_QUALITY_IMPROVE_URL = Url.baseH5WorkUrl + "/inspection-quality/improvement-list";
        // 设备巡检管理-巡检池
        public static final String H5_INSPECT_XUNJIAN_WEIBAO_POOL_URL = Url.baseH5WorkUrl + "/device-inspection/pool";
        // 设备巡检管理-巡检
        public static final String H5_INSPECT_XUNJIAN_TASK_URL = Url.baseH5WorkLocalUrl + "/device-inspection/index";
        // 设备巡检管理-维保
        public static final String H5_INSPECT_WEIBAO_TASK_URL = Url.baseH5WorkLocalUrl + "/device-inspection/index";
        // 设备清单
        public static final String H5_DEVICE_CHECK_URL = Url.baseH5CrossingUrl + "/eq-EqList";
        // 综合巡检任务列表
        public static final String H5_DEVICE_ALL_TASK_URL = Url.baseH5WorkUrl +"/comprehensive-inspection/pool-all?equiment=true";
        // 仓库管理
        public static final String H5_WAREHOUSE_OUTWARE_URL = Url.baseH5CrossingUrl + "/owner-outWare";
        // 仓库装拣任务
        public static final String H5_WAREHOUSE_PICK_URL = Url.baseH5CrossingUrl + "/owner-pick";
        // 仓库在线盘点
        public static final String H5_WAREHOUSE_ONLINE_CHECK_URL = Url.baseH5CrossingUrl + "/owner-checkWare";
        // 固定资产盘点
        public static final String H5_WAREHOUSE_GUDING_CHECK_URL = Url.baseH5CrossingUrl + "/owner-gdCheckWare";
        //集财务报：收支汇总 （集团）
        public static final String H5_COCKPIT_GROUP_URL = Url.baseH5CrossingUrl + "/group-index";
        //集财务报：比市场传统 （项目）
        public static final String H5_COCKPIT_PROJECT_URL = Url.baseH5CrossingUrl + "/project-index";

        //预警列表
        public static final String H5_WARNING_LIST_URL = Url.baseH5CrossingUrl + "/elary-warning-list";

        //实时视频
        public static final String H5_REAL_TIME_VIDEO_URL = Url.baseH5CrossingUrl + "/security-video";
        //远程开门
        public static final String H5_OPEN_DOOR_URL = Url.baseH5CrossingUrl + "/owner-open";
        //过车
        public static final String H5_LEAD_THROUGH_TRAIN_URL = Url.baseH5CrossingUrl + "/through-train";

        // 巡检管理-综合巡检-巡检扫码
        public static final String H5_INSPECT_SCAN_URL = Url.baseH5WorkUrl + "/comprehensive-inspection/task-record";
    }
}
