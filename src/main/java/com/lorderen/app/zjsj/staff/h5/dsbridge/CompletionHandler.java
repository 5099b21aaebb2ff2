package com.lorderen.app.zjsj.staff.h5.dsbridge;

/**
 * Handed to an asynchronous JS API method (signature {@code (Object msg, CompletionHandler<T>)}).
 * complete(value) sends the value back to the page's callback; see {@link BSWebView}.
 */
public interface CompletionHandler<T> {
    /**
     * 返回结果给 H5 页面
     *
     * @param retValue JSONObject (fastjson / org.json), String, Number, Boolean or null
     */
    void complete(T retValue);
}
