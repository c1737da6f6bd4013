/*
 * Holds a single Otto Bus, and every getInstance call returns that same instance.
 */
package com.sina.lcs.aquote.utils;

import com.squareup.otto.Bus;

/**
 * otto 事件发布订阅总线
 */
public final class BusProvider {

    private static final Bus BUS = new Bus();

    public static Bus getInstance() {
        return BUS;
    }

    private BusProvider() {
    }
}
