package com.reporter;

/** A tap on a view. */
public class ClickReport extends ReportEvent {
    public ClickReport() {
        super("click");
    }
}
