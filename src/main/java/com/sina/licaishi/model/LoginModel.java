package com.sina.licaishi.model;

import com.sina.licaishilibrary.model.VMLUserModel;

import java.io.Serializable;

/**
 * The answer of a login or bind (WeChat, Weibo, Huawei, one-key): the server's code and message,
 * the tokens to keep and the signed-in user.
 */
public class LoginModel implements Serializable {

    private String code;
    private String msg;
    private String access_token;
    private String token;
    private VMLUserModel user_info;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public VMLUserModel getUser_info() {
        return user_info;
    }

    public void setUser_info(VMLUserModel user_info) {
        this.user_info = user_info;
    }

    /**
     * Takes the tokens and the user of a phone login, so that it runs the same login flow.
     */
    public LoginModel from(LoginModel2 model2) {
        if (model2 != null) {
            access_token = model2.getAccess_token();
            token = model2.getToken();
            user_info = model2.getUser_info();
        }
        return this;
    }
}
