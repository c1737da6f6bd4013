package com.reporter;

/** An event of the stock-tools pages. */
public class EventTrackStockSdk extends ReportEvent {
    public EventTrackStockSdk() {
        super("stock_sdk");
    }
}
