/*
 * Writes log lines under the single tag "LogUtils" at debug, info or error level, and forwards
 * every other method to ToastUtil2 for a toast. The many toast names differ only in whether they
 * take a context, a text or a string resource.
 */
package com.pelrezo.framework.util;

import android.content.Context;
import android.util.Log;

/**
 * Log lines and short toasts for messages of the network layer.
 */
public class LogUtils {
    private static final String TAG = "LogUtils";

    /**
     * String.valueOf turns a null message into the text "null" before it reaches Log.
     */
    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    /**
     * Logs at info level; the overload below that takes a Context shows a toast instead.
     */
    public static void print(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void logError() {
        Log.e(TAG, "error");
    }

    /**
     * Despite its name this logs nothing: the message goes to a toast.
     */
    public static void print(Context context, String message) {
        ToastUtil2.showToast(context, message);
    }

    public static void showToast(String message) {
        ToastUtil2.showToast(message);
    }

    public static void showToast(int resId) {
        ToastUtil2.showToastRes(resId);
    }

    public static void showToast(Context context, String message) {
        ToastUtil2.showToast(context, message);
    }

    public static void showToast(Context context, int resId) {
        ToastUtil2.showToastRes(context, resId);
    }

    public static void showToastRes(Context context, int resId) {
        ToastUtil2.showToastRes(context, resId);
    }

    public static void showMessage(String message) {
        ToastUtil2.showToast(message);
    }

    public static void showMessage(Context context, String message) {
        ToastUtil2.showToast(context, message);
    }

    public static void toast(String message) {
        ToastUtil2.showToast(message);
    }

    public static void toast(Context context, String message) {
        ToastUtil2.showToast(context, message);
    }

    public static void show(String message) {
        ToastUtil2.showToast(message);
    }

    public static void b(String message) {
        ToastUtil2.showToast(message);
    }

    public static void c(Context context, String message) {
        ToastUtil2.showToast(context, message);
    }

    /**
     * Error and failure texts show as the same plain toast as showToast.
     */
    public static void showError(String message) {
        ToastUtil2.showToast(message);
    }

    public static void showFail(String message) {
        ToastUtil2.showToast(message);
    }

    /**
     * The same as showRefreshSuccess.
     */
    public static void showSuccess() {
        ToastUtil2.showRefreshSuccess();
    }

    public static void showRefreshSuccess() {
        ToastUtil2.showRefreshSuccess();
    }

    /**
     * ToastUtil2's refresh-failed toast, the counterpart of showRefreshSuccess.
     */
    public static void showRefreshFailure() {
        ToastUtil2.showRefreshFailed();
    }
}
