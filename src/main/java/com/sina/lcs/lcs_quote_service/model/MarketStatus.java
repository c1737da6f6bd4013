/*
 * Market trading phases keyed by an int code, each with display text. fromValue scans all six
 * constants and returns null for any code outside 0 to 5, so callers must check for null. OPEN and
 * CLOSE_MARKET share the same text.
 */
package com.sina.lcs.lcs_quote_service.model;

/**
 * 市场状态
 */
public enum MarketStatus {

    NO_OPEN(0, "未开盘"), //未开盘
    CALL_AUCTION(1, "集合竞价"), //集合竞价
    TRADING(2, "交易中"), //交易中
    STOP(3, "休盘中"), //休盘中
    OPEN(4, "已收盘"), // 已收盘
    CLOSE_MARKET(5, "已收盘");// 已收盘

    private int value;
    private String desc;

    MarketStatus(int value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    public static MarketStatus fromValue(int value) {
        for (MarketStatus marketStatus : values()) {
            if (marketStatus.value == value) {
                return marketStatus;
            }
        }

        return null;
    }

    public String getDesc() {
        return desc;
    }
}
