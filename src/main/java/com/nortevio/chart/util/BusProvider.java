/*
 * Holds one process-wide Otto event bus, created once; ThreadEnforcer.ANY lets it be used from any
 * thread.
 */
package com.nortevio.chart.util;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * 消息总线只需要一个就可以了
 */
public final class BusProvider {
    private static final Bus BUS = new Bus(ThreadEnforcer.ANY); //Android中的BUS，事件总线

    private BusProvider() {
    }

    public static Bus getInstance() {
        return BUS;
    }
}
