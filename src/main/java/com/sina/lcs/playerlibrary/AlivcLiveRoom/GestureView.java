package com.sina.lcs.playerlibrary.AlivcLiveRoom;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * A transparent layer over the live player that turns touches into taps and slides: sideways,
 * or up and down on the left or right half.
 */
public class GestureView extends View {

    public interface GestureListener {
        /** A sideways slide, from the x where it began to the x now. */
        void onHorizontalDistance(float downX, float nowX);

        /** An up-or-down slide on the left half, from the y where it began to the y now. */
        void onLeftVerticalDistance(float downY, float nowY);

        /** An up-or-down slide on the right half. */
        void onRightVerticalDistance(float downY, float nowY);

        /** The finger lifted after a slide or a tap. */
        void onGestureEnd();

        void onSingleTap();

        void onDoubleTap();
    }

    private static final int SLIDE_NONE = 0;
    private static final int SLIDE_HORIZONTAL = 1;
    private static final int SLIDE_LEFT_VERTICAL = 2;
    private static final int SLIDE_RIGHT_VERTICAL = 3;

    private final GestureDetector detector;
    private GestureListener listener;
    private int slide = SLIDE_NONE;

    public GestureView(Context context) {
        super(context);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                slide = SLIDE_NONE;
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (listener != null) {
                    listener.onSingleTap();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (listener != null) {
                    listener.onDoubleTap();
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (e1 == null || listener == null) {
                    return false;
                }
                if (slide == SLIDE_NONE) {
                    if (Math.abs(e2.getX() - e1.getX()) > Math.abs(e2.getY() - e1.getY())) {
                        slide = SLIDE_HORIZONTAL;
                    } else {
                        slide = e1.getX() < getWidth() / 2f ? SLIDE_LEFT_VERTICAL : SLIDE_RIGHT_VERTICAL;
                    }
                }
                if (slide == SLIDE_HORIZONTAL) {
                    listener.onHorizontalDistance(e1.getX(), e2.getX());
                } else if (slide == SLIDE_LEFT_VERTICAL) {
                    listener.onLeftVerticalDistance(e1.getY(), e2.getY());
                } else {
                    listener.onRightVerticalDistance(e1.getY(), e2.getY());
                }
                return true;
            }
        });
    }

    public void setOnGestureListener(GestureListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && listener != null) {
            listener.onGestureEnd();
        }
        return true;
    }
}
