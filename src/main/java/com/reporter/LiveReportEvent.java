package com.reporter;

/** An event in a live room. */
public class LiveReportEvent extends ReportEvent {
    public LiveReportEvent() {
        super("live");
    }
}
