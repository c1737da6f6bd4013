// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves: wraps the content view,
// finds the view in it that scrolls, tells the layout when that view is at its top or bottom and moves the content.
package com.scwang.smartrefresh.layout.impl;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.ScrollingView;

import com.scwang.smartrefresh.layout.api.RefreshContent;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider;
import com.scwang.smartrefresh.layout.util.SmartUtil;

import java.util.ArrayDeque;

/**
 * Wraps the content view for the layout: it finds, breadth first, the first descendant that
 * scrolls and, unless a boundary decider is set, lets pull-down or pull-up start only at that
 * view's scroll edges. It moves the content and any fixed header and footer by the spinner offset.
 * When a finish leaves an offset towards a side the view can still scroll to, it returns itself as
 * the animator listener and scrolls the view by each frame's change.
 */
public class RefreshContentWrapper implements RefreshContent, ValueAnimator.AnimatorUpdateListener {
    protected View mContentView;
    protected View mScrollableView;
    protected View mFixedHeader;
    protected View mFixedFooter;
    protected int mLastSpinner;
    protected RefreshKernel mKernel;
    protected ScrollBoundaryDecider mBoundaryDecider;
    protected boolean mEnableLoadMoreWhenContentNotFull = true;

    public RefreshContentWrapper(@NonNull View view) {
        mContentView = view;
        mScrollableView = findScrollableView(view);
    }

    /** The first view, breadth first, that scrolls its own content; the content itself if none does. */
    protected static View findScrollableView(View content) {
        ArrayDeque<View> queue = new ArrayDeque<>();
        queue.add(content);
        while (!queue.isEmpty()) {
            View view = queue.poll();
            if (view instanceof AbsListView || view instanceof ScrollView || view instanceof ScrollingView
                    || view instanceof NestedScrollingChild || view instanceof WebView) {
                return view;
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    queue.add(((ViewGroup) view).getChildAt(i));
                }
            }
        }
        return content;
    }

    @NonNull
    @Override
    public View getView() {
        return mContentView;
    }

    @Override
    public void moveSpinner(int spinner) {
        mContentView.setTranslationY(spinner);
        if (mFixedHeader != null) {
            mFixedHeader.setTranslationY(-Math.max(spinner, 0));
        }
        if (mFixedFooter != null) {
            mFixedFooter.setTranslationY(-Math.min(spinner, 0));
        }
    }

    @Override
    public boolean canRefresh() {
        return mBoundaryDecider != null ? mBoundaryDecider.canRefresh(mContentView) : !mScrollableView.canScrollVertically(-1);
    }

    @Override
    public boolean canLoadMore() {
        if (mBoundaryDecider != null) {
            return mBoundaryDecider.canLoadMore(mContentView);
        }
        return !mScrollableView.canScrollVertically(1)
                && (mEnableLoadMoreWhenContentNotFull || mScrollableView.canScrollVertically(-1));
    }

    @Override
    public void setScrollBoundaryDecider(ScrollBoundaryDecider boundary) {
        mBoundaryDecider = boundary;
    }

    @Override
    public void setEnableLoadMoreWhenContentNotFull(boolean enable) {
        mEnableLoadMoreWhenContentNotFull = enable;
    }

    @Override
    public void setUpComponent(RefreshKernel kernel, View fixedHeader, View fixedFooter) {
        mKernel = kernel;
        mFixedHeader = fixedHeader;
        mFixedFooter = fixedFooter;
        mScrollableView = findScrollableView(mContentView);
    }

    @Override
    public ValueAnimator.AnimatorUpdateListener scrollContentWhenFinished(int spinner) {
        if (mScrollableView != null && spinner != 0
                && ((spinner < 0 && mScrollableView.canScrollVertically(1)) || (spinner > 0 && mScrollableView.canScrollVertically(-1)))) {
            mLastSpinner = spinner;
            return this;
        }
        return null;
    }

    /** Scrolls the content by the change of the spinner since the last frame. */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int value = (Integer) animation.getAnimatedValue();
        if (mScrollableView instanceof AbsListView) {
            SmartUtil.scrollListBy((AbsListView) mScrollableView, value - mLastSpinner);
        } else {
            mScrollableView.scrollBy(0, value - mLastSpinner);
        }
        mLastSpinner = value;
    }
}
