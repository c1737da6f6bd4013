/*
 * Lists the picture kinds the picker can offer, each paired with the MIME string that
 * SelectionCreator puts into the picker intent.
 */
package com.android.uilib.Matisse;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/** Picture kinds the picker may offer. */
public enum MimeType {
    JPEG("image/jpeg"),
    PNG("image/png"),
    GIF("image/gif"),
    WEBP("image/webp");

    private final String mimeTypeName;

    MimeType(String mimeTypeName) {
        this.mimeTypeName = mimeTypeName;
    }

    public String getMimeTypeName() {
        return mimeTypeName;
    }

    /**
     * An EnumSet keeps each constant once, so of(JPEG, PNG, JPEG) gives {JPEG, PNG}.
     */
    public static Set<MimeType> of(MimeType type, MimeType... rest) {
        EnumSet<MimeType> set = EnumSet.of(type);
        Collections.addAll(set, rest);
        return set;
    }
}
