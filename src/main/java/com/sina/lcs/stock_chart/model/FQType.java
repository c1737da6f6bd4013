/*
 * Lists the K-line adjustment modes, each holding a fixed int code that getValue returns; BFQ is
 * 0.
 */
package com.sina.lcs.stock_chart.model;

import java.io.Serializable;

/**
 * K 线复权模式
 */

public enum FQType implements Serializable {
    QFQ(1),// 前复权
    HFQ(2),// 后复权
    BFQ(0);
    private int value;

    FQType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
