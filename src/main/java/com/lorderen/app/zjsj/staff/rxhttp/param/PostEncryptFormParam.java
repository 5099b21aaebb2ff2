/*
 * Builds a POST form request through RxHttp's FormParam; getRequestBody returns the parent's form
 * body unchanged.
 */
package com.lorderen.app.zjsj.staff.rxhttp.param;

import okhttp3.RequestBody;

import rxhttp.wrapper.param.FormParam;
import rxhttp.wrapper.param.Method;

public class PostEncryptFormParam extends FormParam {

    public PostEncryptFormParam(String url) {
        super(url, Method.POST);
    }

    @Override
    public RequestBody getRequestBody() {

        return super.getRequestBody();
    }
}
