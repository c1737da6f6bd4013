package com.reporter;

/** A visit to a page. */
public class PageVisitEvent extends ReportEvent {
    public PageVisitEvent() {
        super("page_visit");
    }
}
