package com.reporter;

/** A visit to a page. */
public class PageEvent extends ReportEvent {
    public PageEvent() {
        super("page_visit");
    }
}
