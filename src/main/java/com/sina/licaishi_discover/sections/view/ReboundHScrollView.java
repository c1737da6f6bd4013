/*
 * Lets a horizontal scroller be dragged past either end. When it cannot scroll further in the
 * drag's direction, each move shifts the first child's translation by half the finger's movement
 * instead of scrolling. On release or cancel, the child animates back to zero over 300 ms. lastX
 * is shared by the intercept and touch handlers, and pulling carries the overscroll state from
 * move to move until the shift returns to zero or the gesture ends.
 */
package com.sina.licaishi_discover.sections.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * A horizontal scroll view that rebounds: dragged past its start or end, its content follows the
 * finger at half the distance, and springs back when released.
 */
public class ReboundHScrollView extends HorizontalScrollView {
    private float lastX;
    private boolean pulling;

    public ReboundHScrollView(Context context) {
        super(context);
    }

    public ReboundHScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReboundHScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Recorded here too because a down that a child consumes never reaches onTouchEvent,
            // and the first intercepted move would otherwise measure from a stale point.
            lastX = ev.getX();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (content != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = ev.getX();
                    break;
                case MotionEvent.ACTION_MOVE: {
                    float dx = ev.getX() - lastX;
                    lastX = ev.getX();
                    boolean atStart = !canScrollHorizontally(-1);
                    boolean atEnd = !canScrollHorizontally(1);
                    float shift = content.getTranslationX();
                    // The content is pulled only while a pull is already under way, or when the
                    // drag pushes outward at a blocked edge; e.g. at the start with dx = 20, the
                    // shift grows by 10.
                    if (pulling || (atStart && dx > 0) || (atEnd && dx < 0)) {
                        shift += dx / 2;
                        // A shift that crosses back past zero at a single blocked edge is clamped
                        // to 0, which ends the pull; when both ends are blocked, either direction
                        // may displace the content.
                        if ((atStart && shift < 0 && !atEnd) || (atEnd && shift > 0 && !atStart)) {
                            shift = 0;
                        }
                        content.setTranslationX(shift);
                        pulling = shift != 0;
                        if (pulling) {
                            // Consuming the move keeps super from scrolling while the content is
                            // displaced.
                            return true;
                        }
                    }
                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (pulling) {
                        pulling = false;
                        content.animate().translationX(0).setDuration(300).start();
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }
}
