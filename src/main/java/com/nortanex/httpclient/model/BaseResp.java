package com.nortanex.httpclient.model;

/**
 * The envelope of every answer: {ok, code, msg, data}.
 */
public class BaseResp<T> {
    private boolean ok;
    private int code;
    private String msg;
    private T data;

    public boolean isOk() {
        return ok;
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
