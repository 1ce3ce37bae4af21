package com.rennovex.net;

/**
 * Envelope of every backend reply: {"code": 2000, "msg": "...", "data": {...}}. Gson fills it
 * through the no-arg constructor; the (code, msg) constructor builds the local -404 reply used in
 * onErrorReturn.
 */
public class ResultBean<T> {
    private int code;
    private String msg;
    private T data;

    public ResultBean() {
    }

    public ResultBean(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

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
