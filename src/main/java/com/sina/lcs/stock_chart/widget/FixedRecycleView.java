/*
 * Extends a load-more RecyclerView so that it keeps vertical nested pre-scroll and pre-fling
 * events to itself while it can still scroll in that direction, and offers them to a
 * nested-scrolling parent only at an edge. Pre-flings are further gated by isEnableDispatch, which
 * is false by default, so the parent sees none of them unless this flag is enabled. The remaining
 * nested-scroll and touch overrides simply delegate to the superclass.
 */
package com.sina.lcs.stock_chart.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.sina.lcs.baseui.recycleview.LoadMoreRecycleView;

public class FixedRecycleView extends LoadMoreRecycleView {
    private static final String TAG = "FixedRecycleView";

    public FixedRecycleView(Context context) {
        super(context);
    }

    public FixedRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only dispatchNestedPreFling reads this flag; neither pre-scroll overload consults it.
     */
    private boolean isEnableDispatch = false;

    /**
     * A positive dy scrolls toward the end of the content. Returning false leaves `consumed`
     * untouched, so the parent takes none of the delta. Example: dy=+30 in mid-list gives false
     * and the list scrolls itself; at the bottom the call goes to super. dx plays no part, and
     * dy=0 goes straight to super.
     */
    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        if (dy > 0) {
            //自身还能向下滚动时，不分发给父布局
            if (canScrollVertically(1)) {
                return false;
            }

        } else if (dy < 0) {
            //自身还能向上滚动时，不分发给父布局
            if (canScrollVertically(-1)) {
                return false;
            }
        }

        return super.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    /**
     * Applies the same edge rule to the overload that also carries the nested-scroll type, so
     * touch-driven and non-touch scrolls are treated alike.
     */
    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow, int type) {
        if (dy > 0) {
            if (canScrollVertically(1)) {
                String log = "canScrollVertically(1): " + canScrollVertically(1);
                return false;
            }
        } else if (dy < 0) {
            if (canScrollVertically(-1)) {
                String log = "canScrollVertically(-1): " + canScrollVertically(-1);
                return false;
            }
        }
        String log = "isEnableDispatch: " + isEnableDispatch;
        return super.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type);
    }

    /**
     * A negative velocityY is a fling toward the start of the content. A false return tells the
     * caller that the parent consumed nothing, so this view flings itself.
     */
    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        if (velocityY < 0) {
            if (canScrollVertically(-1)) {
                //自身还能向上滚动，未消耗
                return false;
            }
        } else if (velocityY > 0) {
            if (canScrollVertically(1)) {
                //自身还能向下滚动，未消耗
                return false;
            }
        }

        // At an edge, or when velocityY is 0, super runs only when isEnableDispatch is true.
        // Otherwise the && short-circuits, super is never called, and the parent receives no
        // pre-fling.
        return isEnableDispatch && super.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return super.onNestedFling(target, velocityX, velocityY, consumed);
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return super.onStartNestedScroll(child, target, nestedScrollAxes);
    }

    @Override
    public void onStopNestedScroll(View target) {
        super.onStopNestedScroll(target);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return super.onTouchEvent(e);
    }

    public boolean isEnableDispatch() {
        return isEnableDispatch;
    }

    public void setEnableDispatch(boolean enableDispatch) {
        isEnableDispatch = enableDispatch;
    }
}
