/*
 * Keeps a user's uid, name and image, two qualification flags and a phone. None of its
 * constructors leaves uid, name, image, zs or zg null or empty, since empty input falls back to ""
 * or "1".
 */
package com.sina.licaishilibrary.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 公用的用户信息类(包括客服 机构消息)
 */
public class MCommonUserModel implements Serializable {

    private String uid = "";

    /**
     * 昵称
     */
    private String name = "";

    /**
     * 用户头像
     */
    private String image = "";

    /**
     * 是否有服务资格 zs用户认证 zg策略师资格  值 0 无 1有  其他客服 微信 机构信息无用
     */
    private String zs = "1";

    private String zg = "1";

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Unlike the other fields, it has no default and is null until setPhone runs; it is also the
     * only field with a setter.
     */
    private String phone;

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getUid() {
        return uid;
    }

    public String getZg() {
        return zg;
    }

    public String getZs() {
        return zs;
    }

    public MCommonUserModel() {
    }

    public MCommonUserModel(String uid, String name, String image) {
        // TextUtils.isEmpty catches null and "" but not blanks, so a value such as " " is kept as
        // given.
        if (TextUtils.isEmpty(uid)) {
            uid = "";
        }
        this.uid = uid;

        if (TextUtils.isEmpty(name)) {
            name = "";
        }
        this.name = name;

        if (TextUtils.isEmpty(image)) {
            image = "";
        }
        this.image = image;
    }

    /**
     * 带zg zs字段
     *
     * @param uid
     * @param name
     * @param image
     * @param zs
     * @param zg
     */
    public MCommonUserModel(String uid, String name, String image, String zs, String zg) {
        // Missing flags fall back to "1", matching the field initializers; for example, new
        // MCommonUserModel(u, n, i, null, "0") gives zs "1" and zg "0".
        if (TextUtils.isEmpty(zg)) {
            zg = "1";
        }
        if (TextUtils.isEmpty(zs)) {
            zs = "1";
        }
        this.zg = zg;
        this.zs = zs;

        if (TextUtils.isEmpty(uid)) {
            uid = "";
        }
        this.uid = uid;

        if (TextUtils.isEmpty(name)) {
            name = "";
        }
        this.name = name;

        if (TextUtils.isEmpty(image)) {
            image = "";
        }
        this.image = image;
    }
}
