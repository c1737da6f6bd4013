/*
 * Caches the user token and its expiry in static fields. Both hold defaults until init reads the
 * stored user data.
 */
package com.sina.licaishi.util.login;

import com.sina.licaishi.util.UserUtil;
import com.pelrezo.framework.FrameworkApp;

import java.util.Date;

public class SylToken {

    public static String token = "";
    public static Date expire = new Date();

    public static void init(){
        token = UserUtil.getToken(FrameworkApp.getInstance());
        expire = new Date(UserUtil.getTokenExpire(FrameworkApp.getInstance()));
    }
}
