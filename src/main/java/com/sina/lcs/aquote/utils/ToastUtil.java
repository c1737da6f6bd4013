/*
 * Shows toasts on the main thread through one lazily created instance that reuses a single Toast,
 * so each new message replaces the one on screen instead of queuing behind it. init must be called
 * before showToast. Until then, posted toasts are dropped when they run.
 */
package com.sina.lcs.aquote.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 调用showToast()方法前需要在 1 的位置初始化Toast
 */
public class ToastUtil {
    private static final String TAG = "ToastUtil";
    /**
     * Set only by init and read on the main thread when a posted toast runs.
     */
    private static Context context;
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile ToastUtil mToastUtil;
    /**
     * Created on the first shown toast and reused afterwards.
     */
    private Toast mToast = null;
    /**
     * 创建一个handler
     */
    protected Handler handler = new Handler(Looper.getMainLooper());

    public static ToastUtil getInstance() {
        if (mToastUtil == null) {
            synchronized (ToastUtil.class) {
                if (mToastUtil == null) {
                    mToastUtil = new ToastUtil();
                }
            }
        }
        return mToastUtil;
    }

    /**
     * 1：在application初始化
     */
    public static void init(Context context) {
        ToastUtil.context = context;
    }

    public void showToast(String tips) {
        showToast(tips,Toast.LENGTH_SHORT);
    }

    /**
     * Null or empty tips are ignored. Posting to the main handler lets callers use this from any
     * thread.
     */
    public void showToast(String tips,int duration) {
        if (TextUtils.isEmpty(tips)) {
            return;
        }
        try {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // context is checked when the runnable runs, not when showToast is called.
                    if (context == null) {
                        return;
                    }

                    if (mToast == null) {
                        mToast = Toast.makeText(context, tips, duration);
                        mToast.show();
                    } else {
                        // Reusing the existing Toast updates its text and duration instead of
                        // stacking a second toast.
                        mToast.setText(tips);
                        mToast.setDuration(duration);
                        mToast.show();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
