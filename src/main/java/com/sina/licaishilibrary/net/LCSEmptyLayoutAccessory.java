/*
 * Request accessory that, once armed through showEmptyLayout, asks the hosting
 * SinaBaseActionBarActivity to show an empty layout with a reason and a reload listener. Two hooks
 * act: a failed request shows the request's own error text, and a finished successful response
 * with no temp object shows the configured reason. Failures whose DataWrapper code marks an
 * expired login are handed to ModuleProtocolUtils instead. The remaining hooks do nothing, and the
 * boolean ones return false.
 */
package com.sina.licaishilibrary.net;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.sina.licaishilibrary.ui.activity.SinaBaseActionBarActivity;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.request.accessory.RequestAccessory;
import com.pelrezo.framework.network.volley.ApiEvent;

public class LCSEmptyLayoutAccessory implements RequestAccessory<LCSNetRequest> {

    /**
     * Stays false until showEmptyLayout is called, so an installed but unarmed accessory never
     * shows an empty layout, though the login-code check still runs on failure.
     */
    private boolean isShowEmptyLayout;
    /**
     * May be null or empty; onRequestResponseHandledFinished then falls back to the default
     * failure text.
     */
    private String mEmptyLayoutReason;
    /**
     * Null when the one-argument showEmptyLayout was used; it is passed to the activity as it is.
     */
    private View.OnClickListener mOnReloadClickListener;

    /**
     * Arms the accessory; a later call replaces the reason and listener instead of adding to them.
     */
    public void showEmptyLayout(String emptyReason, View.OnClickListener onClickListener) {
        isShowEmptyLayout = true;
        mEmptyLayoutReason = emptyReason;
        mOnReloadClickListener = onClickListener;
    }

    public void showEmptyLayout(String emptyReason) {
        showEmptyLayout(emptyReason, null);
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
        // The parsed response object; a null or non-DataWrapper result skips the login check and
        // goes straight to the empty-layout branch.
        Object tag = request.getmResponseObject();
        if (tag != null && tag instanceof DataWrapper) {
            DataWrapper wrapperInfo = (DataWrapper) tag;
            String wrapperCode = wrapperInfo.code;
            boolean result = false;
            // 登录状态失效的错误码
            switch (wrapperCode == null ? "" : wrapperCode) {
                case "-701":
                case "-1001":
                case "-1030":
                case "-1031":
                case "-1032":
                case "-2004":
                    result = true;
                    break;
            }
            // Login-expired codes go to dealLoginState and return before any empty layout is
            // shown; dealLoginState runs only for an Activity context, and Integer.valueOf succeeds
            // because every matching code is numeric.
            if (result) {
                if (request.getContext() instanceof Activity) {
                    ModuleProtocolUtils.dealLoginState((Activity) request.getContext(),
                            new ApiEvent(Integer.valueOf(wrapperInfo.code), wrapperInfo.getMsg()), true);
                }
                return;
            }
        }
        if (isShowEmptyLayout) {
            // This branch uses the request's error message rather than mEmptyLayoutReason, falling
            // back to the default text only when that message is empty.
            String errorMessage = request.getError().getErrorMessage();
            showEmptyLayout(request, TextUtils.isEmpty(errorMessage) ? "数据请求失败" : errorMessage);
        }
    }

    @Override
    public void onRequestResponseHandledFinished(LCSNetRequest request) {
        // LCSResponseAccessory sets the temp object to wrapper.data for a code "0" response, so a
        // response such as code "0" with null data shows the layout here.
        boolean resultDataEmpty = request.getTempObject() == null;
        boolean emptyReason = TextUtils.isEmpty(mEmptyLayoutReason);
        if (isShowEmptyLayout && resultDataEmpty) {
            showEmptyLayout(request, emptyReason ? "数据请求失败" : mEmptyLayoutReason);
        }
    }

    @Override
    public void onRequestFinish(LCSNetRequest request) {
    }

    /**
     * Only a SinaBaseActionBarActivity context can show the layout; with any other context the
     * call does nothing.
     */
    private void showEmptyLayout(LCSNetRequest request, String emptyReason) {
        if (request.getContext() instanceof SinaBaseActionBarActivity) {
            SinaBaseActionBarActivity activity = (SinaBaseActionBarActivity) request.getContext();
            activity.showEmptyLayout(emptyReason, mOnReloadClickListener);
        }
    }
}
