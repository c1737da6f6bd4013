/*
 * Forwards short toasts to ToastUtil2. The calls that take no context use the application
 * instance, and showError shows the shared network-error message.
 */
package com.pelrezo.framework.util;

import android.content.Context;

/**
 * Short toasts (see {@link ToastUtil2}).
 */
public class ToastUtil {

    public static void show(String text) {
        ToastUtil2.showToast(text);
    }

    public static void showToast(String text) {
        ToastUtil2.showToast(text);
    }

    public static void showMessage(Context context, String text) {
        ToastUtil2.showToast(context, text);
    }

    public static void showError() {
        ToastUtil2.showError();
    }
}
