/*
 * Holds an int token next to a payload of caller-chosen type T, both read and written through
 * plain accessors.
 */
package com.sina.licaishi.model;

public class JsResponseModel<T> {
    private int token;

    private T ret;

    public T getRet() {
        return ret;
    }

    public int getToken() {
        return token;
    }

    public void setRet(T ret) {
        this.ret = ret;
    }

    public void setToken(int token) {
        this.token = token;
    }
}
