/*
 * A NestedScrollView that changes how drags and flings are split with a nested child, and that can
 * swallow touches inside a band of the screen. On upward drags (dy > 0) this view scrolls first
 * while it can still move down, and in either direction it takes over whenever the child cannot
 * move. Flings left by the outer parent are replayed here at two thirds speed. The three setters
 * configure a touch band, and dispatchTouchEvent decides on each ACTION_DOWN whether onTouchEvent
 * swallows that gesture.
 */
package com.sina.lcs.quotation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.sina.lcs.lcs_quote_service.Logger;
import com.sina.lcs.stock_chart.widget.FixedRecycleView;

import java.lang.reflect.Field;

public class FixedNestedScrollView extends NestedScrollView {
    /**
     * Scroll position from which the touch band takes effect; dispatchTouchEvent compares
     * getScrollY() against it.
     */
    private int canScrollY;
    /**
     * Band bounds in raw screen Y, shifted by touchOffset. -1 means unset, and if any of the three
     * values is negative the band is off in both dispatchTouchEvent and onTouchEvent.
     */
    private float rangeStart = -1f;
    private float rangeEnd = -1f;
    private int touchOffset = -1;
    /**
     * Decided on ACTION_DOWN and kept for the whole gesture, so later moves follow the decision
     * made at the down event.
     */
    private boolean cannotScroll;

    public FixedNestedScrollView(Context context) {
        super(context);
    }

    public FixedNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        // An upward fling while this view can still scroll toward its top returns false without
        // being offered to the parent.
        if (velocityY < 0 && canScrollVertically(-1)) {
            return false;
        } else {
            return super.dispatchNestedPreFling(velocityX, velocityY);
        }
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        boolean result = super.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);

        try {
            // When the parent consumed all of a nonzero dy, the superclass's private drag flag is
            // set through reflection so NestedScrollView treats the gesture as being dragged; if
            // the lookup fails, the exception is only printed.
            if (dy == consumed[1] && dy != 0) {
                Field mIsBeingDragged = getClass().getSuperclass().getDeclaredField("mIsBeingDragged");
                mIsBeingDragged.setAccessible(true);
                mIsBeingDragged.set(this, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && rangeStart >= 0 && rangeEnd >= 0 && touchOffset >= 0) {
            // Example: a range of 100 to 300 with offset 50 gives a band of 150 to 350. A down at
            // raw Y 200 with getScrollY() at or past canScrollY sets cannotScroll, and any other
            // down clears it.
            cannotScroll = getScrollY() >= canScrollY && ev.getRawY() >= rangeStart + touchOffset && ev.getRawY() <= rangeEnd + touchOffset;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void fling(int velocityY) {
        super.fling(velocityY);
        Logger.i("FixedNestedScrollView", "fling--velocityY: " + velocityY);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return super.onNestedFling(target, velocityX, velocityY, consumed);
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        boolean result = super.onNestedPreFling(target, velocityX, velocityY);
        // Only flings the parent left are handled here. Speed is cut to two thirds with a floor of
        // 1000 in magnitude: 3000 becomes 2000, 900 becomes 600 and is raised to 1000, and -900
        // becomes -1000 likewise. Returning true reports the fling as consumed to the child.
        if (!result) {
            if (velocityY > 0) {
                if (canScrollVertically(1)) {
                    int targetVelocityY = (int) Math.max(velocityY * 2f / 3f, 1000f);
                    fling(targetVelocityY);
                    result = true;
                }
            } else if (velocityY < 0) {
                if (canScrollVertically(-1)) {
                    int targetVelocityY = (int) Math.min(velocityY * 2f / 3f, -1000f);
                    fling(targetVelocityY);
                    result = true;
                }
            }
        }

        Logger.i("FixedNestedScrollView", "onNestedPreFling " + result);
        return result;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {

        //首先判断是否是FixedRecycleView，并判断否需要分发滑动
        if (target instanceof FixedRecycleView && !((FixedRecycleView) target).isEnableDispatch()) {
            // A FixedRecycleView with dispatch turned off keeps the whole delta, and consumed is
            // left untouched.
            return;
        }

        // super first offers the delta to this view's own parent, which may fill consumed[1]
        // before this view takes the rest.
        super.onNestedPreScroll(target, dx, dy, consumed);

        if (dy > 0) {
            //向上滑动
            //在scrollView没有滑动到底部时，优先滑动scrollView。
            if (canScrollVertically(1)) {
                // Scrolling by dy - consumed[1] uses only what the outer parent left, and
                // reporting all of dy as consumed leaves nothing for the child.
                scrollBy(0, dy - consumed[1]);
                consumed[1] = dy;
            } else if (!target.canScrollVertically(dy)) {
                //如果target不能滑动，则优先滑动scrollView。
                scrollBy(0, dy - consumed[1]);
                consumed[1] = dy;
            }

        } else {
            //向下滑动
            //如果target不能滑动，则优先滑动scrollView。
            if (!target.canScrollVertically(dy)) {
                // For a downward drag dy is negative, so this asks whether the child can still
                // move toward its top before this view takes the rest.
                scrollBy(0, dy - consumed[1]);
                consumed[1] = dy;
            }
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        //首先判断是否是FixedRecycleView，并判断否需要分发滑动
        if (target instanceof FixedRecycleView && !((FixedRecycleView) target).isEnableDispatch()) {
            // Same gate as onNestedPreScroll, so leftover scroll from a non-dispatching
            // FixedRecycleView never moves this view.
            return;
        }
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        return super.onStartNestedScroll(child, target, axes);
    }

    @Override
    public void onStopNestedScroll(View target) {
        super.onStopNestedScroll(target);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (rangeStart >= 0 && rangeEnd >= 0 && touchOffset >= 0) {
            // Inside the band the event is reported as handled without reaching super, so this
            // view does not scroll for it.
            return cannotScroll || super.onTouchEvent(ev);
        } else {
            return super.onTouchEvent(ev);
        }
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return super.startNestedScroll(axes);
    }

    /**
     * Added to both band bounds. Set it together with setTouchNoScrollRange and setCanScrollY
     * before the next ACTION_DOWN, since the band is only evaluated then.
     */
    public void touchOffset(int offset) {
        touchOffset = offset;
    }

    public void setTouchNoScrollRange(float start, float end) {
        rangeStart = start;
        rangeEnd = end;
    }

    public void setCanScrollY(int y) {
        canScrollY = y;
    }

}
