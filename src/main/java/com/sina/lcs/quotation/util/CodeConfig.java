/*
 * Integer constants for API result codes; only their values are defined here, with no logic.
 */
package com.sina.lcs.quotation.util;

public class CodeConfig {

    /**
     * 所有OK的API接口的code
     */
    public static final int OK = 200;

    /**
     * 没找到有关的个股,
     */
    public static final int NO_SUGGEST_STOCK = 13001;


    public static final int ERROR = 500;

    /**
     * 没有绑定手机
     */
    public static final int NEED_BIND_PHONE = 34006;
    /**
     * token过期
     */
    public static final int TOKEN_EXPIRED = 34023;

    /**
     * 需要重新登录
     */
    public static final int NEED_LOGIN = 34007;

    /**
     * 强制退出,
     */
    public static final int LOGIN_KICK = 34022;

    public static final int PAY_EXPIRED = 34024;

}
