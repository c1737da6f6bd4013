/*
 * A universal-image-loader displayer that sets the bitmap straight onto the target.
 */
package com.pelrezo.framework.util;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * Shows a loaded bitmap as it is.
 */
public class ImageDisplayer implements BitmapDisplayer {
    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        // It adds no rounding, scaling or fade, and it ignores loadedFrom, so cached and network
        // images look alike.
        imageAware.setImageBitmap(bitmap);
    }
}
