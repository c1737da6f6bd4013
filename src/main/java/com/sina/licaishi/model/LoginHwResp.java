/*
 * Holds a login reply, made of two token strings, a code, a message and an int binding flag, with
 * plain accessors.
 */
package com.sina.licaishi.model;

import java.io.Serializable;

/**
 * Serializable with no serialVersionUID, so changing the fields changes the computed id and breaks
 * reading older serialized copies.
 */
public class LoginHwResp implements Serializable{

    private String access_token;
    private String code;
    /**
     * Reads 0 when never set.
     */
    private int has_bound;
    private String hw_actoken;
    private String msg;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getHas_bound() {
        return has_bound;
    }

    public void setHas_bound(int has_bound) {
        this.has_bound = has_bound;
    }

    public String getHw_actoken() {
        return hw_actoken;
    }

    public void setHw_actoken(String hw_actoken) {
        this.hw_actoken = hw_actoken;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
