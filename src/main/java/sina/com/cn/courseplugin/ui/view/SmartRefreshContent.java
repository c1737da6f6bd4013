/*
 * SmartRefreshLayout subclass that, when attached to a window, replaces any refresh content that
 * is not already a RefreshContentWrapper with a new RefreshContentWrapper around the same view.
 */
package sina.com.cn.courseplugin.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.impl.RefreshContentWrapper;

public class SmartRefreshContent extends SmartRefreshLayout {
    public SmartRefreshContent(Context context) {
        super(context);
    }

    public SmartRefreshContent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The new wrapper starts unconfigured, so the scroll boundary decider, the
        // load-more-when-not-full flag and the kernel with fixed header and footer are applied
        // again; the instanceof check stops a later reattach from wrapping twice.
        if (mRefreshContent != null && !(mRefreshContent instanceof RefreshContentWrapper)) {
            mRefreshContent = new RefreshContentWrapper(mRefreshContent.getView());
            // An id of 0 or less means no fixed header and is passed on as null; the footer works
            // the same way.
            View fixedHeader = this.mFixedHeaderViewId > 0 ? this.findViewById(this.mFixedHeaderViewId) : null;
            View fixedFooter = this.mFixedFooterViewId > 0 ? this.findViewById(this.mFixedFooterViewId) : null;
            mRefreshContent.setScrollBoundaryDecider(mScrollBoundaryDecider);
            mRefreshContent.setEnableLoadMoreWhenContentNotFull(super.mEnableLoadMoreWhenContentNotFull);
            mRefreshContent.setUpComponent(mKernel, fixedHeader, fixedFooter);
        }
    }
}
