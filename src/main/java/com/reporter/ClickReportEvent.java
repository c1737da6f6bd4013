package com.reporter;

/** A tap on a view. */
public class ClickReportEvent extends ReportEvent {
    public ClickReportEvent() {
        super("click");
    }
}
