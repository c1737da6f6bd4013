/*
 * Clears a SwipeRefreshLayout's refreshing spinner when a request finishes; every other hook does
 * nothing, and the boolean ones return false.
 */
package com.sina.licaishilibrary.net;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sina.licaishilibrary.R;
import com.pelrezo.framework.network.request.accessory.RequestAccessory;

public class LCSSwipeRefreshAccessory implements RequestAccessory<LCSNetRequest> {

    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Also sets all four scheme colors to lcs_red, so the layout must be non-null or
     * setColorSchemeResources throws.
     */
    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        mSwipeRefreshLayout = swipeRefreshLayout;
        swipeRefreshLayout.setColorSchemeResources(R.color.lcs_red, R.color.lcs_red, R.color.lcs_red, R.color.lcs_red);
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public boolean onRequestStart(LCSNetRequest request) {
        return false;
    }

    @Override
    public boolean onRequestResponse(LCSNetRequest request) {
        return false;
    }

    @Override
    public void onRequestCancelled(LCSNetRequest request) {

    }

    @Override
    public void onRequestFailed(LCSNetRequest request) {

    }

    @Override
    public void onRequestResponseHandledFinished(LCSNetRequest request) {

    }

    @Override
    public void onRequestFinish(LCSNetRequest request) {
        // The null check covers an accessory whose layout was never set; refreshing is cleared
        // only when the spinner is actually showing.
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }
}
