/*
 * Callback through which a scan result is handed over as JSON.
 */
package com.lorderen.app.zjsj.staff.h5.jsapi.utils.qroce;

import com.alibaba.fastjson.JSONObject;

public interface ScanResultInterface {

    void scanResult(JSONObject jsonObject);

}
