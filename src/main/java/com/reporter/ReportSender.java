/*
 * Stateless static entry points: send, report, reportClick and reportPageVisit each pass the event
 * unchanged to EventReporter.report, adding no mark or common fields.
 */
package com.reporter;

/** Reports events through EventReporter. */
public final class ReportSender {
    private ReportSender() {
    }

    public static void send(ReportEvent event) { EventReporter.report(event); }
    public static void report(ReportEvent event) { EventReporter.report(event); }
    public static void reportClick(ReportEvent event) { EventReporter.report(event); }
    public static void reportPageVisit(ReportEvent event) { EventReporter.report(event); }
}
