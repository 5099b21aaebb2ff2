/*
 * Sets up RxHttp's global client. init builds an OkHttpClient with 60-second timeouts and a
 * TokenInterceptor, turns on logging in debug builds, and registers a hook that adds version,
 * device type, auth token and user id headers to every request.
 */
package com.lorderen.app.zjsj.staff.rxhttp;

import com.lorderen.app.zjsj.staff.rxhttp.interceptor.TokenInterceptor;
import com.lorderen.app.zjsj.staff.utils.UserUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.callback.Function;
import rxhttp.wrapper.param.Param;

public class RxHttpManager {
    /**
     * Call this before any request goes through RxHttp, since the client and the header hook are
     * registered here.
     */
    public static void init() {
        File RxHttpCache = new File(Utils.getApp().getCacheDir(), "RxHttpCache");
        RxHttpPlugins.init(getOkHttpClient())
                .setDebug(AppUtils.isAppDebug())//这里是日志调试开关
                .setOnParamAssembly(new Function<Param<?>, Param<?>>() {
                    // The header values are read inside apply, so each request uses the token and
                    // user id current at send time. A token stored after login is picked up
                    // without calling init again.
                    @Override
                    public Param<?> apply(Param<?> param) throws Exception {
                        return param
                                .addHeader("AppVersionCode", String.valueOf(AppUtils.getAppVersionCode()))
                                .addHeader("AppVersionName", AppUtils.getAppVersionName())
                                .addHeader("deviceType", "android")
                                .addHeader("Authorization", "Bearer " + UserUtils.getAuthToken())
                                .addHeader("userId", UserUtils.getUserId() + "");
                    }
                });
    }

    /**
     * Connect, read and write each time out after 60 seconds, and every call passes through
     * TokenInterceptor as an application interceptor.
     */
    private static OkHttpClient getOkHttpClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new TokenInterceptor())
                .build();
    }
}
