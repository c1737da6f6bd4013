/*
 * Shows one custom toast at a time through a process-wide instance that reuses a single Toast. A
 * call with the same text while a toast is up is ignored. Different text cancels the current toast
 * and clears pending handler messages before showing. Each show schedules cancelRun on the
 * main-looper handler after its duration, which hides the toast and resets describe and isShowing.
 */
package com.sina.lcs.quotation.util;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.sina.lcs.quotation.R;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * description : Toast工具类，解决应用多次触发时，重复显示的问题，统一(!!)所有的Toast用此类调用
 */
public class LcsToast {

    private static LcsToast instance;
    private Toast mToast;
    private Handler mHandler;
    private Runnable cancelRun;
    /**
     * Together with describe, this decides whether a new call is a duplicate; cancelRun resets
     * both.
     */
    private AtomicBoolean isShowing;
    private String describe;

    public static LcsToast getInstance(Context context) {
        if (instance == null) {
            synchronized (LcsToast.class) {
                if (instance == null) {
                    // The constructor keeps only the application context, so an Activity passed
                    // here is not retained by the static instance.
                    instance = new LcsToast(context);
                }
            }
        }
        return instance;
    }

    private LcsToast(Context context) {
        mToast =  new Toast(context.getApplicationContext());
        isShowing = new AtomicBoolean(false);
        mHandler = new Handler(Looper.getMainLooper());
        cancelRun = () -> {
            mToast.cancel();
            describe = null;
            isShowing.set(false);
        };
    }

    public void show(Context context, @NonNull String describe) {
        // Defaults to a y offset of 200 px and 1000 ms on screen.
        show(context, describe, 200, 1000);
    }

    public void show(Context context, @NonNull String describe, int yOffset, long duration, long delayTime) {
        if (describe.equals(this.describe) && isShowing.get()) {
            return;
        }
        if (isShowing.get()) {
            mToast.cancel();
            isShowing.set(false);
            // Passing null removes every callback and message: both a pending cancelRun and a
            // delayed show posted by the five-argument overload.
            mHandler.removeCallbacksAndMessages(null);
        }
        Context msgContext = context.getApplicationContext();
        // The delayed call goes through the four-argument show, which repeats the duplicate check
        // when it runs; the application context keeps the caller's context out of the queued
        // runnable.
        mHandler.postDelayed(() -> show(msgContext, describe, yOffset, duration), delayTime);
    }

    public void show(Context context, @NonNull String describe, int yOffset, long duration) {
        if (describe.equals(this.describe) && isShowing.get()) {
            return;
        }
        if (isShowing.get()) {
            mToast.cancel();
            isShowing.set(false);
            mHandler.removeCallbacksAndMessages(null);
        }

        RelativeLayout layout = new RelativeLayout(context);
        TextView tv = new TextView(context);
        tv.setBackgroundResource(R.mipmap.home_remind);
        tv.setText(describe);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(15);
        tv.setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics());
        // Width is the measured text plus padding on both sides, e.g. 100 px of text with 5 dp =
        // 10 px at density 2 gives 120 px; height is fixed at 28 dp.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) (tv.getPaint().measureText(describe) + padding * 2), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, context.getResources().getDisplayMetrics()));
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        tv.setLayoutParams(lp);
        tv.setPadding(padding, 0, padding, 0);
        layout.addView(tv);
        mToast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, yOffset);
        mToast.setView(layout);
        mToast.show();
        isShowing.set(true);
        this.describe = describe;

        mHandler.postDelayed(cancelRun, duration);
    }
}
