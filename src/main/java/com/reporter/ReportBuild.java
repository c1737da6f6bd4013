package com.reporter;

/** What a caller needs to fill in an event and send it. */
public interface ReportBuild {
    ReportBuild setEventName(String eventName);

    void report();
}
