/*
 * Builds the push-message requests: paging through one category, counting unread messages per tab,
 * and marking a single message or a whole category as read or hidden. Every call names the current
 * user by the phone number from UserUtils, under targetId in some bodies and uid in others. Three
 * of the five also send the same fixed config code.
 */
package com.lorderen.app.zjsj.staff.rxhttp.api;

import com.lorderen.app.zjsj.staff.model.MsgTabCountBean;
import com.lorderen.app.zjsj.staff.model.response.MsgResponse;
import com.lorderen.app.zjsj.staff.utils.UserUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.reactivex.rxjava3.core.Observable;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class API_MSG {
    /**
     * 获取工单消息
     *
     * @param page
     * @param limit
     * @return
     */
    public Observable<MsgResponse> getWorkOrderJPushList(int page, int limit, String categoryCode) {
        JsonObject params = new JsonObject();
        params.addProperty("targetId", UserUtils.getPhone());
        params.addProperty("categoryCode", categoryCode);
        params.addProperty("jpushConfigCode", "CSCEC_2.0_ASSISTANT");
        // page and limit go as JSON numbers, while the other fields are strings.
        params.addProperty("page", page);
        params.addProperty("limit", limit);
        return RxHttp.postJson("/cm/api/merchant/Jpush/getJPushList")
                .addAll(params)
                .asBaseResponse(MsgResponse.class);
    }

    /**
     * 获取各tab的未读数量
     *
     * @return
     */
    public Observable<List<MsgTabCountBean>> getCategoryUnreadMessages() {
        Map<String, Object> params = new HashMap<>();
        // Only these two category codes are queried, so the reply holds counts just for those
        // tabs. A new tab needs its code added to this list.
        List categoryCodeList = Arrays.asList("CSCEC_JPUSH_CATEGORY_7", "CSCEC_JPUSH_CATEGORY_9");
        params.put("targetId", UserUtils.getPhone());
        params.put("categoryCodeList", categoryCodeList);
        params.put("jpushConfigCode", "CSCEC_2.0_ASSISTANT");
        // Building a Map and serializing it with Gson turns the list into a JSON array. Reparsing
        // the result into a JsonObject lets addAll take all three fields at once.
        JsonObject jsonParams = (JsonObject) JsonParser.parseString(GsonUtils.toJson(params));
        return RxHttp.postJson("/cm/api/merchant/Jpush/getCategoryUnReadNum")
                .addAll(jsonParams)
                .asBaseResponseList(MsgTabCountBean.class);
    }

    /**
     * 标记为已读
     *
     * @return
     */
    public Observable<String> readJPush(String id) {
        // Marks one message by id. readAllJPush posts to this same path with categoryList instead
        // of id to mark a whole category.
        return RxHttp.postJson("/cm/api/merchant/Jpush/readJPush")
                .add("uid", UserUtils.getPhone())
                .add("id", id)
                .add("status", "1")
                .asBaseResponse(String.class);
    }

    /**
     * 清除所有未读消息
     *
     * @return
     */
    public Observable<String> clearJPush(String categoryCode) {
        // Arrays.asList wraps the single code in a one-element list, so the body sends
        // categoryList as an array, for example ["A"] for code "A".
        List categoryCodeList = Arrays.asList(categoryCode);
        return RxHttp.postJson("/cm/api/merchant/Jpush/cancelShow")
                .add("uid", UserUtils.getPhone())
                .add("categoryList", categoryCodeList)
                .add("status", "1")
                .add("jpushConfigCode", "CSCEC_2.0_ASSISTANT")
                .asBaseResponse(String.class);
    }

    /**
     * 消息已读
     *
     * @param categoryCode
     * @return
     */
    public Observable<String> readAllJPush(String categoryCode) {
        // Same path as readJPush, but it sends a one-element categoryList instead of an id, with
        // status "1" as before.
        List categoryCodeList = Arrays.asList(categoryCode);
        return RxHttp.postJson("/cm/api/merchant/Jpush/readJPush")
                .add("uid", UserUtils.getPhone())
                .add("categoryList", categoryCodeList)
                .add("status", "1")
                .asBaseResponse(String.class);
    }
}
