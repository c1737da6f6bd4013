package com.reporter;

/** A visit to a page. */
public class CourseVisitReport extends ReportEvent {
    public CourseVisitReport() {
        super("page_visit");
    }
}
