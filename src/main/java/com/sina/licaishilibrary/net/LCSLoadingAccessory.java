/*
 * Shows a progress dialog through ProgressDialogUtil when a request starts and dismisses it when
 * the request finishes. Both steps run only while isShowLoading is true and an Activity was
 * supplied; the other hooks do nothing.
 */
package com.sina.licaishilibrary.net;

import android.app.Activity;

import com.sina.licaishi.commonuilib.utils.ProgressDialogUtil;
import com.pelrezo.framework.network.request.accessory.RequestAccessory;

public class LCSLoadingAccessory<T> implements RequestAccessory<T> {

    /**
     * Read at both start and finish, so it should be set before the request starts; LCSNetRequest
     * turns it off right after construction.
     */
    private boolean isShowLoading = true;
    private Activity mActivity;

    public LCSLoadingAccessory(Activity activity) {
        mActivity = activity;
    }

    public void setShowLoading(boolean isShowLoading) {
        this.isShowLoading = isShowLoading;
    }
    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public boolean onRequestStart(T request) {
        if (isShowLoading && mActivity != null) {
            ProgressDialogUtil.showLoading(mActivity);
        }
        return false;
    }

    @Override
    public boolean onRequestResponse(T request) {
        return false;
    }

    @Override
    public void onRequestCancelled(T request) {

    }

    @Override
    public void onRequestFailed(T request) {

    }

    @Override
    public void onRequestResponseHandledFinished(T request) {

    }

    /**
     * Uses the same flag and Activity check as onRequestStart, so a dialog shown there is
     * dismissed here.
     */
    @Override
    public void onRequestFinish(T request) {
        if (mActivity != null && isShowLoading) {
            ProgressDialogUtil.dismiss(mActivity);
        }
    }

    /**
     * Same effect as setShowLoading; both only store the flag.
     */
    public void showLoading(boolean isShowLoading){
        this.isShowLoading = isShowLoading;
    }
}
