package com.reporter;

/** An event of no particular kind. */
public class DefaultReportEvent extends ReportEvent {
    public DefaultReportEvent() {
        super("custom");
    }
}
