/*
 * Builds the reply envelope sent to the page: an integer code, a message and a data string.
 * SUCCESS_CODE is 9999 and FAIL_CODE is 9998.
 */
package com.lorderen.app.zjsj.staff.h5.jsapi.utils;

import com.alibaba.fastjson.JSONObject;

public class ResultJson {
    public static int FAIL_CODE = 9998;
    public static int SUCCESS_CODE = 9999;
    private int code;
    private String msg;
    private String data;

    public ResultJson(int code, String data) {
        this.code = code;
        this.msg = "";
        this.data = data;

    }

    public ResultJson(int code, String msg, String data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    /**
     * Data is always a string, so nested JSON arrives as text, for example
     * {"code":9998,"msg":"...","data":""}.
     */
    public JSONObject getJsonObj() {
        JSONObject json = new JSONObject();
        json.put("code", code);
        json.put("msg", msg);
        json.put("data", data);
        return json;
    }
}
