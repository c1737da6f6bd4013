package com.pelrezo.framework.finalteam.widget.zoonview;

import android.view.View;

/**
 * Listeners of a {@link PhotoView}.
 */
public final class PhotoViewAttacher {

    /** A single tap on the photo, at x and y as fractions (0 to 1) of the view's size. */
    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    private PhotoViewAttacher() {
    }
}
