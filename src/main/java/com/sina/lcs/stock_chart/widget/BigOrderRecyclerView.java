/*
 * RecyclerView whose nested pre-scroll and pre-fling dispatch decides, by direction, whether a
 * nested-scrolling parent gets to act first.
 */
package com.sina.lcs.stock_chart.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class BigOrderRecyclerView extends RecyclerView {
    public BigOrderRecyclerView(Context context) {
        super(context);
    }

    public BigOrderRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BigOrderRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns false on every path without calling super, so parents never receive pre-fling from
     * this list.
     */
    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        if (velocityY < 0) {
            if (canScrollVertically(-1)) {
                return false;
            }
        } else if (velocityY > 0) {
            if (canScrollVertically(1)) return false;
        }
        return false;
    }


    /**
     * This overload also returns false everywhere without calling super.
     */
    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        if (dy > 0) {
            if (canScrollVertically(1)) {
                return false;
            }
        } else {
            if (dy < 0) {
                if (canScrollVertically(-1)) {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * If the list can still scroll in dy's direction it keeps the motion itself; at an edge, or
     * when dy is 0, super offers it to the parent.
     */
    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, @Nullable int[] consumed, @Nullable int[] offsetInWindow, int type) {
        if (dy > 0) {
            if (canScrollVertically(1)) {
                return false;
            }
        } else {
            if (dy < 0) {
                if (canScrollVertically(-1)) {
                    return false;
                }
            }
        }
        return super.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type);
    }
}
