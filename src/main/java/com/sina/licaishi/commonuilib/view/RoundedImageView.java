/*
 * RoundedImageView stores a corner radius, and onDraw clips the canvas to a rounded rectangle
 * covering the whole view before the image is drawn.
 */
package com.sina.licaishi.commonuilib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view whose picture is clipped to rounded corners of a radius in pixels.
 */
public class RoundedImageView extends AppCompatImageView {

    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    private float cornerRadius;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCornerRadius(float radius) {
        // Negative radii become 0, which turns clipping off.
        cornerRadius = Math.max(0f, radius);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A zero radius skips building the path and draws exactly as the plain image view does.
        if (cornerRadius <= 0f) {
            super.onDraw(canvas);
            return;
        }
        // The path is rebuilt on every draw from the current size, so it follows any resize.
        bounds.set(0, 0, getWidth(), getHeight());
        clip.reset();
        clip.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        // Saving and restoring limits the clip to the image, so drawing after onDraw is not
        // clipped.
        int save = canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
