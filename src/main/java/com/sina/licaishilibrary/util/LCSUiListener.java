package com.sina.licaishilibrary.util;

/**
 * onSuccess receives an untyped result, and onFailure receives an error code and text.
 */
public interface LCSUiListener {

    /**
     * 成功回调
     * @param object
     */
    void onSuccess(Object object);

    /**
     * 失败回调
     * @param errorCode
     * @param errorText
     */
    void onFailure(int errorCode, String errorText);
}
