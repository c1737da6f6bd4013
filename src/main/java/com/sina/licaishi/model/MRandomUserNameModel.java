/*
 * Holds the server's proposed nickname, which sits in the nested user model's name field and is
 * reached through getUser_info.
 */
package com.sina.licaishi.model;

import com.sina.licaishilibrary.model.WbUserModel;

import java.io.Serializable;

/**
 * A nickname the server proposes, in user_info.name.
 */
public class MRandomUserNameModel implements Serializable {

    private WbUserModel user_info;

    public WbUserModel getUser_info() {
        return user_info;
    }

    public void setUser_info(WbUserModel user_info) {
        this.user_info = user_info;
    }
}
