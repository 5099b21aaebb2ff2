/*
 * Builds a POST request with a JSON body through RxHttp's JsonParam; getRequestBody returns the
 * parent's body unchanged.
 */
package com.lorderen.app.zjsj.staff.rxhttp.param;

import okhttp3.RequestBody;

import rxhttp.wrapper.param.JsonParam;
import rxhttp.wrapper.param.Method;

public class PostEncryptJsonParam extends JsonParam {

    public PostEncryptJsonParam(String url) {
        super(url, Method.POST);
    }

    @Override
    public RequestBody getRequestBody() {

        return super.getRequestBody();
    }
}
