package com.nortevio.chart.model;

/**
 * Pushed data that is not a chart line: trade ticks, instrument status and system alarms.
 */
public enum SubscribeType {
    TICK,
    INSTSTATUS,
    ALARM
}
