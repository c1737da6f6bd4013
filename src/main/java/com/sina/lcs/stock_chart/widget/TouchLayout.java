/*
 * A FrameLayout that reports a tap without consuming touches. It records where a gesture went
 * down, and on up it calls onTouched if the finger moved less than 8 px on both axes. The result
 * of FrameLayout's own interception is always returned unchanged, so child views handle events as
 * usual.
 */
package com.sina.lcs.stock_chart.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TouchLayout extends FrameLayout {

    private float startX;
    private float startY;
    /**
     * Measured in raw pixels, not dp. For example, a move of 5 px in x and 3 px in y counts as a
     * tap, while 8 px on either axis does not.
     */
    private static final int LIMIT_SCALE = 8;

    private TouchLayout.OnTouchedListener onTouchedListener;

    public TouchLayout(@NonNull Context context) {
        super(context);
    }

    public TouchLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            startX = event.getX();
            startY = event.getY();
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float nowX = event.getX();
            float nowY = event.getY();
            // Uses strict less-than, so a move of exactly LIMIT_SCALE on either axis is not a tap.
            if (Math.abs(nowY - startY) < LIMIT_SCALE && Math.abs(nowX - startX) < LIMIT_SCALE) {
                if (onTouchedListener != null) onTouchedListener.onTouched();
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    public void setOnTouchedListener(OnTouchedListener onTouchedListener) {
        this.onTouchedListener = onTouchedListener;
    }

    public interface OnTouchedListener {
        void onTouched();
    }

}
