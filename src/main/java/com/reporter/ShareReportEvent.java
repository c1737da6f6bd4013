package com.reporter;

/** A share to another app. */
public class ShareReportEvent extends ReportEvent {
    public ShareReportEvent() {
        super("share");
    }
}
