/*
 * Wraps the home and workbench endpoints. Each method packs its arguments into a JsonObject, posts
 * it as a JSON body to a fixed path under the RxHttp base URL, and returns an Observable parsed as
 * a base response (a raw string, a model class or a list). Methods without arguments post an empty
 * object, leaving user context to the headers the global parameter hook adds. Several endpoints
 * are shared by two methods that differ only in body, or not at all.
 */
package com.lorderen.app.zjsj.staff.rxhttp.api;

import com.lorderen.app.zjsj.staff.model.AbnormalOrderNumBean;
import com.lorderen.app.zjsj.staff.model.PendingOrderBean;
import com.lorderen.app.zjsj.staff.model.request.RegisterUserInfoRequest;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class API_HOME {
    /**
     * 工单概览
     *
     * @param projectId
     * @param creatStartTime
     * @param creatEndTime
     * @return
     */
    public Observable<String> getOrderOverview(String projectId, String creatStartTime, String creatEndTime) {
        // The project id and both creation-time bounds are passed through as strings without
        // checks, so their format is whatever the caller supplies.
        JsonObject params = new JsonObject();
        params.addProperty("projectId", projectId);
        params.addProperty("creatStartTime", creatStartTime);
        params.addProperty("creatEndTime", creatEndTime);
        return RxHttp.postJson("/cscec-work-order-center/admin/statement/app/queryAppIndex")
                .addAll(params)
                .asBaseResponse(String.class);
    }

    /**
     * 巡检概览
     *
     * @param projectId
     * @param taskStartTime
     * @param taskEndTime
     * @return
     */
    public Observable<String> getXunjianOverview(String projectId, String taskStartTime, String taskEndTime) {
        JsonObject params = new JsonObject();
        params.addProperty("projectId", projectId);
        params.addProperty("taskStartTime", taskStartTime);
        params.addProperty("taskEndTime", taskEndTime);
        // The typeTag "01", together with a project and time range, is what sets this call apart
        // from getXunjianPending. That method posts to the same path with "02" and nothing else.
        params.addProperty("typeTag", "01");
        return RxHttp.postJson("/cscec-lorderen/zparking/statement/patrolStatistics")
                .addAll(params)
                .asBaseResponse(String.class);
    }

    /**
     * 我的工单统计
     *
     * @return
     */
    public Observable<String> getOrderPending() {
        JsonObject params = new JsonObject();
        return RxHttp.postJson("/cscec-work-order-center/admin/statement/app/queryAppIndex/singleUser")
                .addAll(params)
                .asBaseResponse(String.class);
    }

    /**
     * 我的巡检统计
     *
     * @return
     */
    public Observable<String> getXunjianPending() {
        JsonObject params = new JsonObject();
        params.addProperty("typeTag", "02");
        return RxHttp.postJson("/cscec-lorderen/zparking/statement/patrolStatistics")
                .addAll(params)
                .asBaseResponse(String.class);
    }

    /**
     * 我的待办
     *
     * @return
     */
    public Observable<List<PendingOrderBean>> getPendingOrderCount() {
        // asBaseResponseList parses the payload as a list of PendingOrderBean rather than a single
        // object.
        JsonObject params = new JsonObject();
        return RxHttp.postJson("/cscec-work-order-center/admin/pendingOrder/app/count")
                .addAll(params)
                .asBaseResponseList(PendingOrderBean.class);
    }

    /**
     * 异常待办个数
     *
     * @return
     */
    public Observable<AbnormalOrderNumBean> getAbnormalOrderNum() {
        JsonObject params = new JsonObject();
        return RxHttp.postJson("/cscec-work-order-center/admin/pendingOrder/app/abnormalWorkOrder")
                .addAll(params)
                .asBaseResponse(AbnormalOrderNumBean.class);
    }

    /**
     * 待巡检、待验收、待执行、待派工、待上报
     *
     * @return
     */
    public Observable<String> getXunjianOrderNum() {
        JsonObject params = new JsonObject();
        // Same path and same empty body as getXunjianWorkbenchCount, so the two methods send
        // identical requests.
        return RxHttp.postJson("/cscec-lorderen/zparking/statement/myTaskCounts")
                .addAll(params)
                .asBaseResponse(String.class);
    }

    /**
     * 获取权限列表
     *
     * @return
     */
    public Observable<String> getUserAccess() {
        JsonObject params = new JsonObject();
        // resourcePlatform is fixed to "1" on every call, and the resource tree comes back as an
        // unparsed string for the caller to decode.
        params.addProperty("resourcePlatform", "1");
        return RxHttp.postJson("/cscec-access/resource/getTree")
                .addAll(params)
                .asBaseResponse(String.class);
    }

    /**
     * 我的工单/我的巡检-数量/渠道/满意度
     *
     * @return
     */
    public Observable<String> getOrderWorkbenchCount() {
        JsonObject params = new JsonObject();
        return RxHttp.postJson("/cscec-work-order-center/admin/pendingOrder/getToOrderByUser")
                .addAll(params)
                .asBaseResponse(String.class);
    }

    /**
     * 我的工单/我的巡检-数量/渠道/满意度
     *
     * @return
     */
    public Observable<String> getXunjianWorkbenchCount() {
        JsonObject params = new JsonObject();
        return RxHttp.postJson("/cscec-lorderen/zparking/statement/myTaskCounts")
                .addAll(params)
                .asBaseResponse(String.class);
    }

    /**
     * 项目收费率
     *
     * @return
     */
    public Observable<String> getChargeRate(String projectId, String mode) {
        // Both the project id and mode are forwarded unchecked as JSON string fields.
        JsonObject params = new JsonObject();
        params.addProperty("projectId", projectId);
        params.addProperty("mode", mode);
        return RxHttp.postJson("/cscec-charge-report/admin/employee/projectChargeRate")
                .addAll(params)
                .asBaseResponse(String.class);
    }

    /**
     * 获取业主详情信息
     * @return
     */
    public Observable<String> getRegisterUserInfo(RegisterUserInfoRequest request) {
        // The request bean is serialized with Gson and parsed back into a tree so its fields can
        // go through addAll. The cast holds only when the bean serializes to a JSON object, not to
        // null or a primitive.
        JsonObject params = (JsonObject) JsonParser.parseString(GsonUtils.toJson(request));
        return RxHttp.postJson("/cscec-user-center/admin/houseAuth/sumPercentage")
                .addAll(params)
                .asBaseResponse(String.class);
    }
}
