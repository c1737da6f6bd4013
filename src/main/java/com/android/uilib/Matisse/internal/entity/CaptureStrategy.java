package com.android.uilib.Matisse.internal.entity;

/** Where a photo taken from the picker is stored: public or private, and the file provider's authority. */
public class CaptureStrategy {

    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
