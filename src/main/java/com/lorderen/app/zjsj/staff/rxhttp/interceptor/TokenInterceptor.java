/*
 * Passes each outgoing OkHttp request on unchanged: intercept takes the chain's current request
 * and proceeds with it, returning the response as it comes back.
 */
package com.lorderen.app.zjsj.staff.rxhttp.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TokenInterceptor implements Interceptor {


    private volatile static long SESSION_KEY_REFRESH_TIME = 0;

    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        return chain.proceed(request);
    }
}
