/*
 * Drives one dialog built in code: show resets it to the spinner and loading text, loadSuccess or
 * loadFailed swap in the result text and post a delayed close on the main-thread handler, and
 * close clears pending posts and dismisses. The texts, back handling and timing are read at show
 * or result time, so changing them affects the next call. The handler's queue is the state show
 * and close clear, so a close left over from an earlier result cannot dismiss a newly shown
 * dialog.
 */
package com.android.uilib.loadingdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The UI library's loading dialog: a spinner with a text while a request runs, then the success or
 * failure text, after which it closes by itself. The speed sets how long the result stays shown;
 * a repeat count above 0 shows the result that many more times as long.
 */
public class LoadingDialog {

    public enum Speed {
        SPEED_ONE, SPEED_TWO
    }

    private final Dialog dialog;
    private final ProgressBar progress;
    private final TextView text;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String loadingText = "加载中...";
    private String successText = "加载成功";
    private String failedText = "加载失败";
    private boolean interceptBack = true;
    private Speed speed = Speed.SPEED_ONE;
    /**
     * Kept at 0 or above by setRepeatCount; a negative count becomes 0.
     */
    private int repeatCount;

    public LoadingDialog(Context context) {
        dialog = new Dialog(context);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad, pad, pad);
        box.setBackgroundColor(0xCC333333);
        progress = new ProgressBar(context);
        text = new TextView(context);
        text.setTextColor(0xFFFFFFFF);
        text.setTextSize(14);
        box.addView(progress);
        box.addView(text);
        dialog.setContentView(box);
        if (dialog.getWindow() != null) {
            // A transparent window background leaves only the box's own background visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    public LoadingDialog setLoadingText(String s) {
        loadingText = s;
        return this;
    }

    public LoadingDialog setSuccessText(String s) {
        successText = s;
        return this;
    }

    public LoadingDialog setFailedText(String s) {
        failedText = s;
        return this;
    }

    /** Whether the back key is swallowed while loading (true) or closes the dialog (false). */
    public LoadingDialog setInterceptBack(boolean intercept) {
        interceptBack = intercept;
        return this;
    }

    public LoadingDialog setLoadSpeed(Speed speed) {
        this.speed = speed;
        return this;
    }

    public LoadingDialog setRepeatCount(int count) {
        repeatCount = Math.max(0, count);
        return this;
    }

    public LoadingDialog setDrawColor(int color) {
        // The alpha byte is forced to full, so a colour given without alpha, such as 0x2196F3,
        // still comes out opaque.
        text.setTextColor(color | 0xFF000000);
        return this;
    }

    public void show() {
        handler.removeCallbacksAndMessages(null);
        // Not cancelable while back is intercepted, so the back key then leaves the dialog open.
        dialog.setCancelable(!interceptBack);
        progress.setVisibility(android.view.View.VISIBLE);
        text.setText(loadingText);
        dialog.show();
    }

    public void loadSuccess() {
        finish(successText);
    }

    public void loadFailed() {
        finish(failedText);
    }

    public void close() {
        handler.removeCallbacksAndMessages(null);
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void finish(String result) {
        progress.setVisibility(android.view.View.GONE);
        text.setText(result);
        // SPEED_ONE shows the result for 1000 ms and SPEED_TWO for 500 ms, times 1 + repeatCount:
        // SPEED_TWO with a repeat count of 2 gives 500 * 3 = 1500 ms.
        long shown = (speed == Speed.SPEED_ONE ? 1000 : 500) * (1 + repeatCount);
        handler.postDelayed(this::close, shown);
    }
}
