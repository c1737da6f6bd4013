package com.reporter;

/** A visit to a page. */
public class PageVisitReport extends ReportEvent {
    public PageVisitReport() {
        super("page_visit");
    }
}
