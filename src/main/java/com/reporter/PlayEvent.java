package com.reporter;

/** The start of a video or live play. */
public class PlayEvent extends ReportEvent {
    public PlayEvent() {
        super("play");
    }
}
