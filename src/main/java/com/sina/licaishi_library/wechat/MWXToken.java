/*
 * Serializable holder for the fields of a WeChat login token response: code, msg, name, image and
 * wx_actoken.
 */
package com.sina.licaishi_library.wechat;

import java.io.Serializable;

/**
 * wxlogin的token model
 */
public class MWXToken implements Serializable{

    public String code;
    public String msg;
    public String name;
    public String image;
    public String wx_actoken;
}
