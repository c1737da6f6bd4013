package com.pelrezo.nsgregistcenter;

/**
 * Kinds of unread counts.
 */
public final class UnReaderType {
    /** Unread messages. */
    public static final int MSG_TYPE = 1;

    private UnReaderType() {
    }
}
