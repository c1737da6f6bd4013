/*
 * Callback interface signalling, through one no-argument method, that a login flow has finished.
 */
package com.sina.licaishilibrary.protocol;

/**
 * 登录流程完毕
 */
public interface OnLoginFlowCompleteListener {

    void onLoginFlowCompleteListener();
}
