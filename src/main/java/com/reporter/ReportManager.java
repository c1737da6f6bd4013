package com.reporter;

/** Reports events through EventReporter; start and end report a page's visit and its leave. */
public final class ReportManager {
    private ReportManager() {
    }

    public static void report(ReportEvent event) { EventReporter.report(event); }
    public static void send(ReportEvent event) { EventReporter.report(event); }
    public static void submit(ReportEvent event) { EventReporter.report(event); }
    public static void start(ReportEvent page) { EventReporter.report(page); }
    public static void end(ReportEvent page) { EventReporter.report(page); }
}
