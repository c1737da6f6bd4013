/*
 * Names the routes that Weex pages can ask for, each with the string key used in route requests.
 * getRouterByName turns such a key back into its constant by scanning every value.
 */
package com.sina.licaishi.weex;

import android.text.TextUtils;

/**
 * 路由 枚举
 *
 */
public enum RouterEnum {

    /**
     * 搜索
     */
    SEARCH("search"),
    /**
     * 个人
     */
    MINE_MAIN("mine_main"),
    /**
     * 行情
     */
    QUOTATION("quotation"),
    /**
     * 打开webView
     */
    WEBVIEW("webview"),

    /**
     * 登陆
     */
    LOGIN("login"),

    /**
     * 行情大盘
     */
    QUOTE("quote"),
    /**
     * 视频详情
     */
    VIDEO_DETAIL("video_detail"),

    /**
     * 视频作者页
     */
    VIDEO_AUTHOR("video_author"),

    /**
     * banner
     */
    BANNER("banner"),

    /**
     * 推荐 H5 页面
     */
    SUGGEST_WEB("suggest_web"),

    /**
     * twenty_seven 页面
     */
    TWENTY_SEVEN("twenty_seven");

    /**
     * Route key such as "suggest_web" for SUGGEST_WEB; it is separate from the constant identifier
     * returned by Enum.name().
     */
    private String name;

    RouterEnum(String name) {
        this.name = name;
    }

    /**
     * Exact, case-sensitive match: "webview" gives WEBVIEW but "WebView" gives null; null or empty
     * input and unknown keys also give null.
     */
    public static RouterEnum getRouterByName(String name) {
        if (TextUtils.isEmpty(name)) return null;
        for (RouterEnum routerEnum : RouterEnum.values()) {
            if (routerEnum.name.equals(name)) {
                return routerEnum;
            }
        }
        return null;
    }

    public String getName() {
        return name;
    }
}
