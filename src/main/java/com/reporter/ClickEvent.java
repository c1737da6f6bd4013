package com.reporter;

/** A tap on a view. */
public class ClickEvent extends ReportEvent {
    public ClickEvent() {
        super("click");
    }
}
