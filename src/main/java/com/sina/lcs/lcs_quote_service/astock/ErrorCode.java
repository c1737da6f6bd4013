package com.sina.lcs.lcs_quote_service.astock;

/**
 * Reasons passed to CallBack.onError. OTHER covers anything not listed.
 */
public enum ErrorCode {

    // 超时
    TIME_OUT,

    // socket意外关
    SOCKET_CLOSED,

    // 没有登录
    NO_LOGIN,

    // token失效
    TOKEN_IS_EXPIRED,

    // 没绑定银行卡
    NO_BIND_BANK,

    // 密码不正确
    WRONG_PWD,

    OTHER,

}
