package com.reporter;

/** Opening a picture in the previewer. */
public class ImagePreviewEvent extends ReportEvent {
    public ImagePreviewEvent() {
        super("image_preview");
    }
}
