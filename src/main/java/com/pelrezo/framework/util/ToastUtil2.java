/*
 * Every public method ends in toast, toastRes or cancelToast; they differ only in where the text
 * comes from: the caller's text, a string resource or one of the fixed messages. toast builds a
 * Runnable that cancels the previous toast and shows the new one. The Runnable runs at once on the
 * main thread and is posted to the main looper otherwise, so the shared current field is touched
 * only on the main thread. cancelToast takes the same path and clears current.
 */
package com.pelrezo.framework.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.pelrezo.framework.FrameworkApp;

/**
 * Short toasts shown with the application context from any thread. A new toast replaces the one
 * on screen; empty text shows nothing. The fixed messages (refresh, load, error) are here so that
 * every screen says the same.
 */
public class ToastUtil2 {
    /**
     * Shown by every refresh-success and load-success call, including show() and onLoadSuccess().
     */
    static final String MSG_REFRESH_SUCCESS = "刷新成功";
    static final String MSG_REFRESH_FAILED = "刷新失败，请稍后重试";
    static final String MSG_LOAD_FAILED = "加载失败，请稍后重试";
    static final String MSG_ERROR = "网络异常，请稍后重试";
    /**
     * Shown as an ordinary short toast, not a dialog; the dismiss methods only cancel whatever
     * toast is current.
     */
    static final String MSG_LOADING = "加载中…";
    static final String MSG_LOAD_COUNT = "已为您更新到最新内容";

    /**
     * Bound to the main looper, so a toast requested from a background thread is still made and
     * shown on the UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * The last toast shown. It is kept so the next toast or cancelToast can take it off screen
     * first.
     */
    private static Toast current;

    /**
     * The application context keeps a toast from holding an activity. With a null context this
     * falls back to FrameworkApp's instance, which callers check for null.
     */
    private static Context appContext(Context context) {
        return context != null ? context.getApplicationContext() : FrameworkApp.getInstance();
    }

    private static void toast(final Context context, final CharSequence text) {
        // Empty or null text returns before anything is posted; this is why showErrorToast(String)
        // puts MSG_ERROR in first.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                // The context is resolved when the Runnable runs, not when it is built.
                Context ctx = appContext(context);
                if (ctx == null) {
                    return;
                }
                // Cancelling first makes quick successive calls replace each other instead of
                // queueing one after another.
                if (current != null) {
                    current.cancel();
                }
                current = Toast.makeText(ctx, text, Toast.LENGTH_SHORT);
                current.show();
            }
        };
        // On the main thread the toast shows at once; from any other thread it is posted and
        // appears later, in posting order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            MAIN.post(show);
        }
    }

    private static void toastRes(Context context, int resId) {
        // The context is resolved on the calling thread because the string has to be read here;
        // when there is no context at all, nothing is shown.
        Context ctx = appContext(context);
        if (ctx != null) {
            toast(ctx, ctx.getString(resId));
        }
    }

    /**
     * Takes away the toast on screen, if any.
     */
    public static void cancelToast() {
        // Follows the same threading as toast. Setting current to null lets the next toast skip
        // the cancel.
        Runnable cancel = new Runnable() {
            @Override
            public void run() {
                if (current != null) {
                    current.cancel();
                    current = null;
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            cancel.run();
        } else {
            MAIN.post(cancel);
        }
    }

    // plain text

    public static void showToast(String text) {
        // A null context makes appContext use the application instance.
        toast(null, text);
    }

    public static void showToast(int resId) {
        toastRes(null, resId);
    }

    public static void showToast(Context context, String text) {
        toast(context, text);
    }

    public static void show(String text) {
        toast(null, text);
    }

    public static void show(Context context, String text) {
        toast(context, text);
    }

    public static void showMessage(String text) {
        toast(null, text);
    }

    public static void showMessage(Context context, String text) {
        toast(context, text);
    }

    public static void showText(String text) {
        toast(null, text);
    }

    public static void showText(Context context, String text) {
        toast(context, text);
    }

    public static void showTextToast(Context context, String text) {
        toast(context, text);
    }

    public static void showResToast(Context context, String text) {
        toast(context, text);
    }

    public static void showResToast(Context context, int resId) {
        toastRes(context, resId);
    }

    public static void showGlobalToast(String text) {
        toast(null, text);
    }

    public static void p(String text) {
        toast(null, text);
    }

    public static void showSuccess(String text) {
        toast(null, text);
    }

    public static void showSuccessToast(String text) {
        toast(null, text);
    }

    public static void showError(String text) {
        toast(null, text);
    }

    public static void showErrorToast(String text) {
        // Falls back to MSG_ERROR for empty text, whereas showError(String) shows nothing in that
        // case.
        toast(null, TextUtils.isEmpty(text) ? MSG_ERROR : text);
    }

    // string resources

    public static void showToastRes(int resId) {
        toastRes(null, resId);
    }

    public static void showToastRes(Context context, int resId) {
        toastRes(context, resId);
    }

    public static void showRes(int resId) {
        toastRes(null, resId);
    }

    public static void showTextRes(int resId) {
        toastRes(null, resId);
    }

    // refresh results

    public static void show() {
        // With no arguments this shows the refresh-success text, not an empty toast.
        toast(null, MSG_REFRESH_SUCCESS);
    }

    public static void showSuccess() {
        toast(null, MSG_REFRESH_SUCCESS);
    }

    public static void showSuccess(Context context) {
        toast(context, MSG_REFRESH_SUCCESS);
    }

    public static void showRefreshSuccess() {
        toast(null, MSG_REFRESH_SUCCESS);
    }

    public static void showRefreshSuccess(Context context) {
        toast(context, MSG_REFRESH_SUCCESS);
    }

    public static void showRefreshSucceeded(Context context) {
        toast(context, MSG_REFRESH_SUCCESS);
    }

    public static void showRefreshSuccessToast() {
        toast(null, MSG_REFRESH_SUCCESS);
    }

    public static void onLoadSuccess() {
        toast(null, MSG_REFRESH_SUCCESS);
    }

    public static void showLoadSuccessToast() {
        toast(null, MSG_REFRESH_SUCCESS);
    }

    public static void showRefreshFailed() {
        toast(null, MSG_REFRESH_FAILED);
    }

    public static void showRefreshFailed(Context context) {
        toast(context, MSG_REFRESH_FAILED);
    }

    public static void showLoadCount() {
        toast(null, MSG_LOAD_COUNT);
    }

    public static void showLoadCountTip() {
        toast(null, MSG_LOAD_COUNT);
    }

    public static void showLoadCountTip(Context context) {
        toast(context, MSG_LOAD_COUNT);
    }

    // failures

    public static void showError() {
        toast(null, MSG_ERROR);
    }

    public static void showError(Context context) {
        toast(context, MSG_ERROR);
    }

    public static void showFailure() {
        toast(null, MSG_ERROR);
    }

    public static void showRequestFailed() {
        toast(null, MSG_ERROR);
    }

    public static void showDefaultError() {
        toast(null, MSG_ERROR);
    }

    public static void showErrorToast() {
        toast(null, MSG_ERROR);
    }

    public static void showErrorToast(Context context) {
        toast(context, MSG_ERROR);
    }

    public static void showNetworkError(Context context) {
        toast(context, MSG_ERROR);
    }

    public static void showLoadError() {
        toast(null, MSG_LOAD_FAILED);
    }

    public static void showLoadFailed() {
        toast(null, MSG_LOAD_FAILED);
    }

    public static void showLoadFailed(Context context) {
        toast(context, MSG_LOAD_FAILED);
    }

    public static void onLoadFailed() {
        toast(null, MSG_LOAD_FAILED);
    }

    // loading

    public static void showLoading(Context context) {
        toast(context, MSG_LOADING);
    }

    /**
     * Cancels any current toast, not only one started by showLoading.
     */
    public static void dismissLoading() {
        cancelToast();
    }

    public static void dismissLoading(Context context) {
        // The context is ignored; this behaves the same as dismissLoading().
        cancelToast();
    }

    public static void dismissLoadingDialog() {
        cancelToast();
    }

    public static void dismiss() {
        cancelToast();
    }

    public static void hide() {
        cancelToast();
    }
}
