package com.reporter;

/** A swipe between pages or cards. */
public class SlideEvent extends ReportEvent {
    public SlideEvent() {
        super("slide");
    }
}
