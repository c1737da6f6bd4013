package com.sina.licaishi.model;

import com.sina.licaishilibrary.model.VMLUserModel;

import java.io.Serializable;

/**
 * The answer of a phone login (password or verification code): the tokens and the signed-in user.
 */
public class LoginModel2 implements Serializable {

    private String access_token;
    private String token;
    private VMLUserModel user_info;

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
}
