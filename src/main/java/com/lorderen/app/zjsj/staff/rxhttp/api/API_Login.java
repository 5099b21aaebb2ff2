/*
 * Builds the sign-in and session requests. Three logins (code-based, account-password and
 * SMS-code) each return a UserBean and tag themselves with platform android. Helpers request the
 * SMS code, log out, fetch user details and fetch SIP info. GET calls send their arguments as
 * query parameters, POST calls as JSON body fields.
 */
package com.lorderen.app.zjsj.staff.rxhttp.api;

import com.lorderen.app.zjsj.staff.model.UserBean;
import com.lorderen.app.zjsj.staff.model.UserInfoBean;
import com.google.gson.JsonObject;

import io.reactivex.rxjava3.core.Observable;

import rxhttp.wrapper.param.RxHttp;

public class API_Login {
    /**
     * 钉钉登录
     *
     * @param code
     * @return Observable<UserBean>
     */
    public Observable<UserBean> loginByDing(String code) {
        // code and platform travel as query parameters of a GET, not in a JSON body as the other
        // two logins do.
        return RxHttp.get("/cscec-access/ding/login")
                .add("code", code)
                .add("platform", "android")
                .asBaseResponse(UserBean.class);
    }

    /**
     * 账号密码登录
     *
     * @param sysUserName : 账号
     * @param password    : 密码
     * @return Observable<UserBean>
     */
    public Observable<UserBean> loginByAccount(String sysUserName, String password) {
        JsonObject params = new JsonObject();
        params.addProperty("sysUserName", sysUserName);
        params.addProperty("password", password);
        params.addProperty("platform", "android");
        return RxHttp.postJson("/cscec-access/login")
                .addAll(params)
                .asBaseResponse(UserBean.class);
    }

    /**
     * 获取验证码
     *
     * @return Observable<String>
     */
    public Observable<String> getVerificationCode(String phone) {
        // This only asks the server to send a code. loginBySms must then be called with the code
        // the user receives.
        return RxHttp.get("/cscec-access/sendLoginSecureCode")
                .add("phone", phone)
                .asBaseResponse(String.class);
    }

    /**
     * 验证码登录
     *
     * @param phone
     * @param loginSecureCode
     * @return
     */
    public Observable<UserBean> loginBySms(String phone, String loginSecureCode) {
        // Fields are added one by one with add instead of through a JsonObject. Both forms end up
        // as members of the same JSON body.
        return RxHttp.postJson("/cscec-access/loginBySecureCode")
                .add("phone", phone)
                .add("loginSecureCode", loginSecureCode)
                .add("platform", "android")
                .asBaseResponse(UserBean.class);
    }

    /**
     * /cscec-access/logout
     * 退出登录接口
     *
     * @return
     */
    public Observable<String> logout() {
        // No parameters are sent, so the session is identified only by the Authorization and
        // userId headers added globally.
        return RxHttp.get("/cscec-access/logout")
                .asBaseResponse(String.class);
    }

    /**
     * 获取用户信息
     *
     * @return Observable<UserInfoBean>
     */
    public Observable<UserInfoBean> getUserInfo() {
        // The empty body means the user is identified through the global headers, not through any
        // field here.
        JsonObject params = new JsonObject();
        return RxHttp.postJson("/cscec-access/user/getDetail")
                .addAll(params)
                .asBaseResponse(UserInfoBean.class);
    }

    /**
     * 获取SIP信息
     *
     * @return Observable<String>
     */
    public Observable<String> getSipInfo(String userId) {
        // userId goes as a query parameter here, in addition to the userId header every request
        // already carries.
        return RxHttp.get("/cscec-iot-adapter/sip/biz/getStaffSipInfo")
                .add("userId", userId)
                .asBaseResponse(String.class);
    }
}
