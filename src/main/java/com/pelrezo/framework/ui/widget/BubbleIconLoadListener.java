/*
 * Listener that stores a loaded bitmap as the BubbleImageView's icon, then signals the view's
 * bitmapHandler.
 */
package com.pelrezo.framework.ui.widget;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class BubbleIconLoadListener extends SimpleImageLoadingListener {
    final BubbleImageView bubbleImageView;

    BubbleIconLoadListener(BubbleImageView bubbleImageView) {
        super();
        this.bubbleImageView = bubbleImageView;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null) {
            bubbleImageView.iconBitmap = loadedImage;
            // The field is set before the message is sent, so the handler reads the new icon.
            bubbleImageView.bitmapHandler.sendEmptyMessage(1);
        }
    }
}
