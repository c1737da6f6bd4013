/*
 * SmartRefreshLayout that, once attached, replaces its content wrapper with
 * RefreshContentHorizontal. It then hands the new wrapper the settings the old one had.
 */
package com.android.uilib.smartrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SmartRefreshContent extends SmartRefreshLayout {
    public SmartRefreshContent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The instanceof check stops a second attach from wrapping the content again.
        if (mRefreshContent != null && !(mRefreshContent instanceof RefreshContentHorizontal)) {
            mRefreshContent = new RefreshContentHorizontal(mRefreshContent.getView());
            // Ids of 0 or less mean no fixed header or footer, and null is passed instead.
            View fixedHeader = mFixedHeaderViewId > 0 ? findViewById(mFixedHeaderViewId) : null;
            View fixedFooter = mFixedFooterViewId > 0 ? findViewById(mFixedFooterViewId) : null;
            // The fresh wrapper starts with none of the layout's settings, so the boundary
            // decider, the load-more flag and the kernel are applied again here.
            mRefreshContent.setScrollBoundaryDecider(mScrollBoundaryDecider);
            mRefreshContent.setEnableLoadMoreWhenContentNotFull(mEnableLoadMoreWhenContentNotFull);
            mRefreshContent.setUpComponent(mKernel, fixedHeader, fixedFooter);
        }
    }
}
