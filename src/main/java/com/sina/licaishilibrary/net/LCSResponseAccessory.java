/*
 * Checks each parsed response before the success callbacks run. A null result, or a DataWrapper
 * whose code is not "0", is reported through NetRequestHelper.deliverError and the hook returns
 * true. A wrapper with code "0" stores its data as the request's temp object, which
 * LCSEmptyLayoutAccessory checks later; all other hooks do nothing.
 */
package com.sina.licaishilibrary.net;

import android.text.TextUtils;

import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.request.accessory.RequestAccessory;
import com.pelrezo.framework.network.net.core.NetError;
import com.pelrezo.framework.network.net.core.NetRequestHelper;

/**
 * 用于处理成功请求结果
 */
class LCSResponseAccessory<T> implements RequestAccessory<LCSNetRequest<T>> {

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public boolean onRequestStart(LCSNetRequest<T> request) {
        return false;
    }

    /**
     * 1. 对请求成功的结果进行预处理
     * 2. 失败出错情况也进行预处理并使用{@link NetRequestHelper#deliverError}回调
     */
    @SuppressWarnings("unchecked")
    @Override
    public boolean onRequestResponse(LCSNetRequest<T> request) {
        Object resObj = request.mResponseObject;//获取到已解析的结果数据
        // Reports a fixed NetError and returns true, the same outcome as a non-zero code.
        if (resObj == null) {
            NetRequestHelper.deliverError(new NetError("数据请求异常"), request);
            return true;
        }

        // Results that are not a DataWrapper pass through untouched, leave the temp object unset
        // here and return false.
        if (resObj instanceof DataWrapper) {
            DataWrapper wrapper = (DataWrapper) resObj;
            // The code is compared as a string: only "0" passes, so null, "" or "00" fail; a
            // failure whose msg is null or empty reports the default text.
            if (wrapper.code == null || !wrapper.code.equals("0")) {
                String msg = TextUtils.isEmpty(wrapper.msg) ? "数据请求失败" : wrapper.msg;
                NetRequestHelper.deliverError(new NetError(msg), request);
                return true;
            } else {
                request.setTempObject(wrapper.data);
            }
        }
        return false;
    }

    @Override
    public void onRequestCancelled(LCSNetRequest<T> request) {

    }

    @Override
    public void onRequestFailed(LCSNetRequest<T> request) {

    }

    @Override
    public void onRequestResponseHandledFinished(LCSNetRequest<T> request) {

    }

    @Override
    public void onRequestFinish(LCSNetRequest<T> request) {

    }
}
