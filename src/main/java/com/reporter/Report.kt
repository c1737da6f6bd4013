package com.reporter

/** Sends an event; the same as event.report(). */
fun track(event: ReportEvent) = EventReporter.report(event)

/** Sends an event; the same as event.report(). */
fun report(event: ReportEvent) = EventReporter.report(event)
