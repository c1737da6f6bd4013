/*
 * Image loading listener that hands a loaded bitmap to a BubbleImageView and asks that view's
 * bitmapHandler to redraw.
 */
package com.pelrezo.framework.ui.widget;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class BubbleIconCompleteListener extends SimpleImageLoadingListener {
    final BubbleImageView bubbleImageView;

    BubbleIconCompleteListener(BubbleImageView bubbleImageView) {
        super();
        this.bubbleImageView = bubbleImageView;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // A null bitmap leaves the view untouched; message 1 is the code RoundCornerHandler acts
        // on.
        if (loadedImage != null) {
            bubbleImageView.iconBitmap = loadedImage;
            bubbleImageView.bitmapHandler.sendEmptyMessage(1);
        }
    }
}
