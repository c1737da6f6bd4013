package com.sina.licaishi.model;

import com.sina.licaishilibrary.model.WbUserModel;

import java.io.Serializable;

/**
 * The user's profile as saved by the server (name, gender, image).
 */
public class MSaveUserInfoModel implements Serializable {

    private WbUserModel user_info;

    public WbUserModel getUser_info() {
        return user_info;
    }

    public void setUser_info(WbUserModel user_info) {
        this.user_info = user_info;
    }
}
