package com.reporter;

/** A share to another app. */
public class ShareEvent extends ReportEvent {
    public ShareEvent() {
        super("share");
    }
}
