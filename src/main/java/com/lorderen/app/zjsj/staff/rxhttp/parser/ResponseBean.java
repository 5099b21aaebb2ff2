/*
 * Generic read-only envelope holding a status code, a message and a payload of type T. The payload
 * stays null when the answer carries no data.
 */
package com.lorderen.app.zjsj.staff.rxhttp.parser;

/**
 * Envelope of every backend answer: {"code":200,"msg":"...","data":...}. ResponseParser reads it
 * with the type of data filled in, and only a code of 200 counts as success.
 */
public class ResponseBean<T> {
    /**
     * Checked before data is used; any other value is treated as an error.
     */
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
