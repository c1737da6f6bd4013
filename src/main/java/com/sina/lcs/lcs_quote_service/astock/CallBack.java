/*
 * Routes results to subclass handlers: success and error forward to onSuccess and onError, and
 * onCallBack ignores its packet and always reports ErrorCode.OTHER.
 */
package com.sina.lcs.lcs_quote_service.astock;

public abstract class CallBack<T> {

    private static final String TAG = "CallBack";

    public abstract void onSuccess(T data);

    public abstract void onError(ErrorCode code, String msg);

    public final void onCallBack(AQuotePucket o) {
        error(ErrorCode.OTHER, "请求失败");
    }

    final void error(ErrorCode code, String msg) {
        onError(code, msg);
    }

    final void success(T data) {
        onSuccess(data);
    }


}
