package com.sina.licaishi.model;

import java.io.Serializable;

/**
 * Answer to binding a phone number to a Huawei sign-in: code "0" bound, "1" already bound, and
 * the new access token.
 */
public class BindHwResp implements Serializable {

    private String code;
    private String access_token;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }
}
