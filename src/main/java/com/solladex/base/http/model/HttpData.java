/*
 * Holds the reply's msg and data, filled by JSON parsing. getMessage returns msg.
 */
package com.solladex.base.http.model;

/**
 * Envelope of every backend reply: {"code":200,"msg":"...","data":...}; code 200 is success.
 */
public class HttpData<T> {

    private String msg;
    private T data;

    public String getMessage() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
