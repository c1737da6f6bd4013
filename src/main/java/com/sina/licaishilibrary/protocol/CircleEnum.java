/*
 * Maps route type strings such as "LCS:Plan" to enum constants, each of which holds its own
 * string. getMessageEnum does the reverse lookup through a string switch and falls back to PLAN.
 * getType and setType read and replace the string held by a constant.
 */
package com.sina.licaishilibrary.protocol;

public enum CircleEnum {
    PLAN("LCS:Plan"),
    VIEW("LCS:View"),
    ASK("LCS:Ask"),
    NOTICE("LCS:Notice"),
    PLANNER("LCS:Planner"),
    STOCK("LCS:Stock"),
    MSG("LCS:Msg"),
    PKG_DETAIL("LCS:Pkg_detail"),
    PLAN_DETAIL("LCS:Plan_detail"),
    ASK_DETAIL("LCS:ask_detail"),
    ORG_DISCOVER("ORG:main_discover"),
    VIEW_DETAIL("LCS:view_detail"),
    BALANCE_PREPAID("LCS:balance"),
    BALANCE_STORE("LCS:balance_store"),
    GIFT_ORDER("LCS:order"),
    STOCK_SEARCH("LCS:StockSearch"),
    STOCK_SEARCH_NEW("LCS:StockSearch_new"),
    STOCK_ASK("LCS:stock_ask"),//发表提问
    GIFT_SEARCH("LCS:search"),
    PRODUCT_NEWS("LCS:ProductNews"),//产品/服通知
    SELECT_STOCKS("LCS:SelectStock"), //自选股推送
    IMAGE_STOCKS("LCS:ImageStock"),
    STOCK_DETAIL("LCS:stockdetail"), //个股详情
    ANNOUNCEMENT("LCS:Announcement"), //页面通知
    SILK("LCS:Silk"), //lcs丝博士
    COURSE("LCS:Course"),// 课程
    MARKET_TOP("LCS:market_tag"),// 行情Tab
    MARKET_LIST("LCS:market_list");// 推荐-行情

    /**
     * Enum constants are single shared instances, so calling setType changes this string for every
     * user of that constant in the process.
     */
    private String type;

    CircleEnum(String type) {
        this.type = type;
    }

    /**
     * The match is exact and case-sensitive: "LCS:Ask" gives ASK, while "LCS:ask" gives the PLAN
     * default. The strings of STOCK_SEARCH, STOCK_SEARCH_NEW, PRODUCT_NEWS, ANNOUNCEMENT, SILK,
     * COURSE, MARKET_TOP and MARKET_LIST have no case here, so they also return PLAN. A null
     * argument throws NullPointerException, because a switch on a String cannot take null.
     */
    public static CircleEnum getMessageEnum(String type) {
        CircleEnum circleEnum = PLAN;
        switch (type) {
            case "LCS:Plan":
                circleEnum = PLAN;
                break;
            case "LCS:View":
                circleEnum = VIEW;
                break;
            case "LCS:Ask":
                circleEnum = ASK;
                break;
            case "LCS:Notice":
                circleEnum = NOTICE;
                break;
            case "LCS:Planner":
                circleEnum = PLANNER;
                break;
            case "LCS:Stock":
                circleEnum = STOCK;
                break;
            case "LCS:Msg":
                circleEnum = MSG;
                break;
            // "LCS:Pkg" has no constant of its own; it falls through to the next label, so both
            // "LCS:Pkg" and "LCS:Pkg_detail" give PKG_DETAIL.
            case "LCS:Pkg":
            case "LCS:Pkg_detail":
                circleEnum = PKG_DETAIL;
                break;
            case "LCS:ask_detail":
                circleEnum = ASK_DETAIL;
                break;
            case "LCS:view_detail":
                circleEnum = VIEW_DETAIL;
                break;
            case "LCS:Plan_detail":
                circleEnum = PLAN_DETAIL;
                break;
            case "ORG:main_discover":
                circleEnum = ORG_DISCOVER;
                break;
            case "LCS:balance":
                circleEnum = BALANCE_PREPAID;
                break;
            case "LCS:order":
                circleEnum = GIFT_ORDER;
                break;
            case "LCS:balance_store":
                circleEnum = BALANCE_STORE;
                break;
            case "LCS:search":
                circleEnum = GIFT_SEARCH;
                break;
            case "LCS:stock_ask":
                circleEnum = STOCK_ASK;
                break;
            case "LCS:SelectStock":
                circleEnum = SELECT_STOCKS;
                break;
            case "LCS:ImageStock":
                circleEnum = IMAGE_STOCKS;
                break;
            case "LCS:stockdetail":
                circleEnum = STOCK_DETAIL;
                break;
        }
        return circleEnum;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
