/*
 * Callback that receives one location result as a JSON envelope.
 */
package com.lorderen.app.zjsj.staff.h5.jsapi.utils.map;

import com.alibaba.fastjson.JSONObject;

public interface LocationResultInterface {
    void locationResult(JSONObject data);
}
