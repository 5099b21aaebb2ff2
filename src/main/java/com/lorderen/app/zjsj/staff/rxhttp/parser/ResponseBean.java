package com.lorderen.app.zjsj.staff.rxhttp.parser;

import java.io.Serializable;

/**
 * Envelope of every backend answer: {"code":200,"msg":"...","data":...}. ResponseParser reads it
 * with the type of data filled in, and only a code of 200 counts as success.
 */
public class ResponseBean<T> implements Serializable {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
