/*
 * Hosts one draggable child and moves it with a ViewDragHelper built after inflation around a
 * DraggerHelperCallback, which gets this view both as parent and as listener. The helper takes the
 * touch stream through the intercept and touch methods; the listener methods feed back drag
 * progress, kept for the limit check, and the close request, which ends the hosting activity.
 * Slides started by the move and close methods advance frame by frame through computeScroll.
 */
package com.android.uilib.drag_layout;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * A layout whose first child can be dragged away from the side given by the drag position; a drag
 * past the limit closes it and finishes the activity, a shorter one springs back to the centre.
 */
public class DraggerView extends FrameLayout implements DraggerHelperListener {

    public enum DragPosition {LEFT, RIGHT, TOP, BOTTOM}

    /**
     * Fraction of drag progress past which isDragViewAboveTheLimit turns true.
     */
    private static final float DRAG_LIMIT = 0.5f;

    private DragPosition dragPosition = DragPosition.TOP;
    private ViewDragHelper dragHelper;
    private View dragView;
    private DraggerCallback draggerCallback;
    /**
     * Last value from onViewPositionChanged; it stays 0 until the first drag moves the view.
     */
    private float progress;

    public DraggerView(Context context) {
        super(context);
    }

    public DraggerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DraggerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child 0 must exist once inflation ends; a view built in code without inflation keeps a
        // null helper, so the touch methods fall back to FrameLayout and moveToCenter and the
        // close methods must only be called on an inflated view.
        dragView = getChildAt(0);
        dragHelper = ViewDragHelper.create(this, 1f, new DraggerHelperCallback(this, dragView, this));
    }

    public void setDraggerPosition(DragPosition dragPosition) {
        this.dragPosition = dragPosition;
    }

    public DragPosition getDragPosition() {
        return dragPosition;
    }

    public void setDraggerCallback(DraggerCallback draggerCallback) {
        this.draggerCallback = draggerCallback;
    }

    public View getDragView() {
        return dragView;
    }

    public boolean isDragViewAboveTheLimit() {
        // Strictly greater: a progress of 0.6 is past the limit, exactly 0.5 is not.
        return progress > DRAG_LIMIT;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper != null && dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragHelper == null) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        // continueSettling returns true while a slide is still moving, so another frame is
        // requested until it stops.
        if (dragHelper != null && dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public void moveToCenter() {
        // The rest position is the top-left padding; with padding 0 the child goes back to (0, 0).
        slideTo(getPaddingLeft(), getPaddingTop());
        if (draggerCallback != null) {
            draggerCallback.notifyOpen();
        }
    }

    public void closeFromCenterToBottom() {
        // Slides a full view height down: in a 1920 px high view the child's top goes to 1920, off
        // the bottom edge.
        slideTo(getPaddingLeft(), (int) dragVerticalDragRange());
    }

    public void closeFromCenterToTop() {
        slideTo(getPaddingLeft(), (int) -dragVerticalDragRange());
    }

    public void closeFromCenterToRight() {
        slideTo((int) dragHorizontalDragRange(), getPaddingTop());
    }

    public void closeFromCenterToLeft() {
        slideTo((int) -dragHorizontalDragRange(), getPaddingTop());
    }

    private void slideTo(int left, int top) {
        // smoothSlideViewTo returns false when the child already sits at the target, and then
        // nothing is redrawn.
        if (dragHelper.smoothSlideViewTo(dragView, left, top)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public void onViewPositionChanged(float progress) {
        this.progress = progress;
        if (draggerCallback != null) {
            draggerCallback.onProgress(progress);
        }
    }

    @Override
    public void finishActivity() {
        if (draggerCallback != null) {
            draggerCallback.notifyClose();
        }
        // The callback hears of the close first; the activity is finished only when the context is
        // itself an Activity, so a context that merely wraps one is left running.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }

    @Override
    public float dragHorizontalDragRange() {
        // The full width and height are the drag ranges, the same distances the close methods
        // slide by.
        return getWidth();
    }

    @Override
    public float dragVerticalDragRange() {
        return getHeight();
    }
}
