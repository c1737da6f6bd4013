package com.nortevio.chart.model;

/**
 * Whether a page wants its quote pushes on or off.
 */
public enum SubscribeStatus {
    SUBSCRIBE,
    UNSUBSCRIBE
}
