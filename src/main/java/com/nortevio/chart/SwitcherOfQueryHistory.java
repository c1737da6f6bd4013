package com.nortevio.chart;

/**
 * Whether older K-lines may be fetched again: set once a history page has answered.
 */
public class SwitcherOfQueryHistory {

    private static final SwitcherOfQueryHistory INSTANCE = new SwitcherOfQueryHistory();

    private volatile boolean canFetch = true;

    public static SwitcherOfQueryHistory getInstance() {
        return INSTANCE;
    }

    public void setCanFetch(boolean canFetch) {
        this.canFetch = canFetch;
    }
}
