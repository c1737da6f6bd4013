package com.reporter;

/** A visit to a page. */
public class PageViewEvent extends ReportEvent {
    public PageViewEvent() {
        super("page_visit");
    }
}
