/*
 * Builds the password-change request. The current user's id from UserUtils, plus the old and new
 * passwords, go as JSON body fields, and the reply is parsed as a base response holding a string.
 */
package com.lorderen.app.zjsj.staff.rxhttp.api;

import com.lorderen.app.zjsj.staff.utils.UserUtils;
import com.google.gson.JsonObject;

import io.reactivex.rxjava3.core.Observable;

import rxhttp.wrapper.param.RxHttp;

public class API_Config {
    /**
     * 登录修改密码
     *
     * @param oriPassword
     * @param password
     * @return Observable<String>
     */
    public Observable<String> modifyUserPassword(String oriPassword, String password) {
        JsonObject params = new JsonObject();
        params.addProperty("sysUserId", UserUtils.getUserId());
        params.addProperty("oriPassword", oriPassword);
        params.addProperty("password", password);
        return RxHttp.postJson("/cscec-access/user/modifyPwd")
                .addAll(params)
                .asBaseResponse(String.class);
    }
}
