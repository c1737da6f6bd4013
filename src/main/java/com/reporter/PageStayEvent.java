package com.reporter;

/** Leaving a page, usually with the time spent on it. */
public class PageStayEvent extends ReportEvent {
    public PageStayEvent() {
        super("page_leave");
    }
}
