package com.reporter;

/** Reports events through EventReporter. */
public final class Reporter {
    private Reporter() {
    }

    public static void report(ReportEvent event) { EventReporter.report(event); }
}
