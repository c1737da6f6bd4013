/*
 * Serializable holder for the fields the backend returns after Huawei authorization: tokens,
 * account name, avatar link, a bound flag and the openid.
 */
package com.sina.licaishi_library.huawei;

import java.io.Serializable;

/**
 * @desc 华为授权后后台接口返回的用户信息
 */
public class HuaweiToken implements Serializable {
    /**
     * 授权后返回的access_token
     */
    public String access_token;
    /**
     * 获取的用户华为账号名称
     */
    public String name;
    /**
     * 获取的用户华为账号头像链接
     */
    public String image;
    public String hw_actoken;
    /**
     * 是否已经绑定
     */
    public int has_bound;
    /**
     * 华为账号的openid
     */
    public String openid;
}
