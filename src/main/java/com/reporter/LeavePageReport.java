package com.reporter;

/** Leaving a page, usually with the time spent on it. */
public class LeavePageReport extends ReportEvent {
    public LeavePageReport() {
        super("page_leave");
    }
}
