/*
 * Content wrapper for SmartRefreshLayout that, when a refresh or load finishes, scrolls its
 * scrollable view sideways by the animated spinner values. It does this only when the view can
 * still scroll in that direction.
 */
package com.android.uilib.smartrefresh;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.AbsListView;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.impl.RefreshContentWrapper;
import com.scwang.smartrefresh.layout.util.SmartUtil;

public class RefreshContentHorizontal extends RefreshContentWrapper {
    RefreshContentHorizontal(@NonNull View view) {
        super(view);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Each frame scrolls by the change since the previous value, not by the absolute offset.
        int offset = (Integer) animation.getAnimatedValue();
        try {
            if (mScrollableView instanceof AbsListView) {
                SmartUtil.scrollListBy((AbsListView) mScrollableView, offset - mLastSpinner);
            } else {
                mScrollableView.scrollBy(offset - mLastSpinner, 0);
            }
        } catch (Throwable ignored) {
        }
        // The value is stored even when scrolling threw, so the next frame's change stays relative
        // to this one.
        mLastSpinner = offset;
    }

    @Override
    public ValueAnimator.AnimatorUpdateListener scrollContentWhenFinished(int spinner) {
        if (mScrollableView != null && spinner != 0) {
            // A negative spinner needs room to scroll right and a positive one needs room to
            // scroll left. Without that room, null means no content animation.
            if (!(spinner < 0 && ScrollBoundaryHorizontal.canScrollRight(mScrollableView)) &&
                    !(spinner > 0 && ScrollBoundaryHorizontal.canScrollLeft(mScrollableView))) {
                return null;
            }
            // This seeds the last value with the starting spinner, so the first frame moves only
            // by its difference from the start.
            mLastSpinner = spinner;
            return this;
        }
        return null;
    }
}
