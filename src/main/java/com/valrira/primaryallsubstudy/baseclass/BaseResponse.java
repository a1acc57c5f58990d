/*
 * Generic wrapper for a server reply: a status code, a message and a payload of type T, readable
 * only through getters.
 */
package com.valrira.primaryallsubstudy.baseclass;

/**
 * The course server's reply: code 0 means success, any other code comes with a message.
 */
public class BaseResponse<T> {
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
