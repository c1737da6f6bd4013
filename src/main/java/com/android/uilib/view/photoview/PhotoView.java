/*
 * Adds pinch zoom to an image view once enable() is called. A ScaleGestureDetector watches every
 * touch, and each scale step multiplies the image matrix around the fingers' focus point, keeping
 * the total zoom between 1 and MAX_SCALE. When a pinch starts, the view's own touch handling gets
 * one ACTION_CANCEL and the rest of that gesture is consumed; otherwise events go on to the
 * ImageView as normal.
 */
package com.android.uilib.view.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image view that, once enable() is called, zooms its picture with two fingers (between its
 * own size and four times that); taps and long presses still reach its listeners.
 */
public class PhotoView extends ImageView {
    private static final float MAX_SCALE = 4f;
    private boolean mEnabled;
    /**
     * The total zoom so far relative to the start; each step is applied as a ratio to it.
     */
    private float mScale = 1f;
    /**
     * Whether the current gesture has become a pinch and is kept from the normal touch handling.
     */
    private boolean mScaling;
    private final ScaleGestureDetector mScaleDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the total rather than the step: from 3.5 with a scale factor of 1.5, 5.25
                // is clamped to 4, so the applied factor is 4 / 3.5, about 1.14.
                float scale = Math.max(1f, Math.min(MAX_SCALE, mScale * detector.getScaleFactor()));
                float factor = scale / mScale;
                mScale = scale;
                // Applies the step on a copy of the current image matrix, so earlier zoom and
                // position are kept.
                Matrix matrix = new Matrix(getImageMatrix());
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                // setImageMatrix takes effect only with the MATRIX scale type.
                setScaleType(ScaleType.MATRIX);
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    /** Turns the zoom gestures on. */
    public void enable() {
        mEnabled = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mEnabled) {
            mScaleDetector.onTouchEvent(event);
            // A new touch sequence starts without a pinch.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                mScaling = false;
            }
            // Happens once per pinch: the cancelled event stops any pending click or long press in
            // the ImageView.
            if (mScaleDetector.isInProgress() && !mScaling) {
                mScaling = true;
                MotionEvent cancel = MotionEvent.obtain(event);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
            }
            // Consumes every later event of a pinch gesture until the next ACTION_DOWN.
            if (mScaling) {
                return true;
            }
        }
        // When zoom is off, or no pinch has started, taps and long presses reach the listeners as
        // usual.
        return super.onTouchEvent(event);
    }
}
