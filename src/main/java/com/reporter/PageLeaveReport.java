package com.reporter;

/** Leaving a page, usually with the time spent on it. */
public class PageLeaveReport extends ReportEvent {
    public PageLeaveReport() {
        super("page_leave");
    }
}
