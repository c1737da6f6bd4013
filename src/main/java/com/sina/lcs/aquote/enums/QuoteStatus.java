/*
 * Lists price direction states, each pairing an int code (2 rise, 1 fall, 0 flat) with a Chinese
 * label.
 */
package com.sina.lcs.aquote.enums;

public enum QuoteStatus {
    /** 涨 */
    RISE(2, "涨"),
    /** 跌 */
    FALL(1, "跌"),
    /** 平 */
    EQUAL(0, "平");
    private String describe;
    private int    status;

    private QuoteStatus(int status, String describe) {
        this.describe = describe;
        this.status = status;
    }
}
