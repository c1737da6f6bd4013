/*
 * Adapts ViewDragHelper callbacks to a DraggerView and a DraggerHelperListener. Only the view's
 * drag view can be captured, and movement is clamped to the one direction chosen by
 * getDragPosition. Each position change records the absolute offset and reports offset divided by
 * the listener's range as progress. On release the view either closes toward an edge or returns to
 * center. When a drag or settle comes to rest with that shared offset equal to a full range,
 * finishActivity is called.
 */
package com.android.uilib.drag_layout;

import android.view.View;

import androidx.customview.widget.ViewDragHelper;

public class DraggerHelperCallback extends ViewDragHelper.Callback {
    private DraggerHelperListener draggerListener;
    private DraggerView draggerView;
    // 0 = idle, 1 = dragging, 2 = settling
    private int dragState = 0;
    /**
     * Absolute distance of the last reported position from the origin, kept so
     * onViewDragStateChanged can tell whether the view came to rest at the full range.
     */
    private int dragOffset = 0;
    public DraggerHelperCallback(DraggerView draggerView, View panelView, DraggerHelperListener draggerHelperListener) {
        this.draggerView = draggerView;
        this.draggerListener = draggerHelperListener;
    }

    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
        // Both bounds start at 0, so a move in the disallowed direction clamps to 0. For RIGHT
        // with range 600 and no padding, left 250 stays 250, left 700 becomes 600 and left -30
        // becomes 0.
        int leftBound = 0;
        int rightBound = 0;
        switch (draggerView.getDragPosition()) {
            case RIGHT:
                if (left > 0) {
                    leftBound = draggerView.getPaddingLeft();
                    rightBound = (int) draggerListener.dragHorizontalDragRange();
                }
                break;
            case LEFT:
                if (left < 0) {
                    leftBound = (int) -draggerListener.dragHorizontalDragRange();
                    rightBound = draggerView.getPaddingLeft();
                }
                break;
        }
        return Math.min(Math.max(left, leftBound), rightBound);
    }

    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
        // Mirrors the horizontal rule: TOP allows only a positive top (moving down) and BOTTOM
        // only a negative top (moving up).
        int topBound = 0;
        int bottomBound = 0;
        switch (draggerView.getDragPosition()) {
            case TOP:
                if (top > 0) {
                    topBound = draggerView.getPaddingTop();
                    bottomBound = (int) draggerListener.dragVerticalDragRange();
                }
                break;
            case BOTTOM:
                if (top < 0) {
                    topBound = (int) -draggerListener.dragVerticalDragRange();
                    bottomBound = draggerView.getPaddingTop();
                }
                break;
        }
        return Math.min(Math.max(top, topBound), bottomBound);
    }

    @Override
    public int getViewHorizontalDragRange(View child) {
        // The float range is truncated to int; a nonzero value lets ViewDragHelper treat the view
        // as draggable on this axis.
        return (int) draggerListener.dragHorizontalDragRange();
    }

    @Override
    public int getViewVerticalDragRange(View child) {
        return (int) draggerListener.dragVerticalDragRange();
    }

    @Override
    public void onViewDragStateChanged(int state) {
        // A repeated report of the same state is ignored, so the transition check below runs once
        // per change.
        if (state == this.dragState) {
            return;
        }
        // finish once a drag or settle comes to rest at the full range
        if ((dragState == 1 || dragState == 2)
                && state == 0) {
            // Requires exact equality with either range. Because the offset is absolute, negative
            // LEFT and BOTTOM positions count as well.
            if (dragOffset == draggerListener.dragHorizontalDragRange() || dragOffset == draggerListener.dragVerticalDragRange()) {
                draggerListener.finishActivity();
            }
        }
        dragState = state;
    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        super.onViewPositionChanged(changedView, left, top, dx, dy);
        float progress;
        switch (draggerView.getDragPosition()) {
            case TOP:
            case BOTTOM:
                dragOffset = Math.abs(top);
                // Dividing the int offset by the float range gives a float; an offset of 300 over
                // a range of 600 gives 0.5, and values past the range are capped to 1 below.
                progress = dragOffset / draggerListener.dragVerticalDragRange();
                break;
            case RIGHT:
            case LEFT:
            default:
                dragOffset = Math.abs(left);
                progress = dragOffset / draggerListener.dragHorizontalDragRange();
        }
        if (draggerListener != null) {
            draggerListener.onViewPositionChanged(progress >= 1f ? 1f : progress);
        }
    }

    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
        super.onViewReleased(releasedChild, xvel, yvel);
        // Past the limit, the view continues out on the side it was dragged toward (TOP drags
        // downward, so it closes to the bottom); otherwise it springs back to center.
        if (draggerView.isDragViewAboveTheLimit()) {
            switch (draggerView.getDragPosition()) {
                case TOP:
                    draggerView.closeFromCenterToBottom();
                    break;
                case RIGHT:
                    draggerView.closeFromCenterToRight();
                    break;
                case BOTTOM:
                    draggerView.closeFromCenterToTop();
                    break;
                case LEFT:
                    draggerView.closeFromCenterToLeft();
                    break;
                default:
                    draggerView.closeFromCenterToBottom();
                    break;
            }
        } else {
            draggerView.moveToCenter();
        }
    }

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        // Only the DraggerView's drag view is captured, so touches on other children do not start
        // a drag.
        if (child.equals(draggerView.getDragView())) {
            return true;
        }
        return false;
    }
}
