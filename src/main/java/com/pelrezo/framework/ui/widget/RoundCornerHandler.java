/*
 * Handler that, on message 1, decodes the BubbleImageView's res resource, combines it with the
 * view's iconBitmap through getRoundCornerImage and shows the result.
 */
package com.pelrezo.framework.ui.widget;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class RoundCornerHandler extends Handler {
    final BubbleImageView bubbleImageView;

    RoundCornerHandler(BubbleImageView bubbleImageView) {
        super();
        this.bubbleImageView = bubbleImageView;
    }

    @Override
    public void handleMessage(Message msg) {
        // Other message codes are ignored; the resource is decoded again on every message 1.
        if (msg.what == 1) {
            Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(bubbleImageView.getResources(), bubbleImageView.res);
            bitmap = bubbleImageView.getRoundCornerImage(bitmap, bubbleImageView.iconBitmap);
            bubbleImageView.setImageBitmap(bitmap);
        }
    }
}
