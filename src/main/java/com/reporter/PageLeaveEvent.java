package com.reporter;

/** Leaving a page, usually with the time spent on it. */
public class PageLeaveEvent extends ReportEvent {
    public PageLeaveEvent() {
        super("page_leave");
    }
}
