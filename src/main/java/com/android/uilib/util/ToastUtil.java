/*
 * Shows a custom-layout toast centred at the top, margin pixels down, for duration milliseconds;
 * the overloads default to a margin of 80 and 1000 ms. One timer re-shows the toast right away and
 * then every 3000 ms. A second timer cancels the toast and both timers once duration has passed.
 */
package com.android.uilib.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import com.android.uilib.R;

import java.util.Timer;
import java.util.TimerTask;

public class ToastUtil {
    public static void showNewData(Context context) {
        showTop(context, "已为你获取最新内容", 80, 1000);
    }

    public static void showNewData(Context context, int margin) {
        showTop(context, "已为你获取最新内容", margin, 1000);
    }

    public static void showTop(Context context, String content) {
        showTop(context, content, 80, 1000);
    }

    public static void showTop(final Context context, String content, int margin, long duration) {
        final Toast toast = new Toast(context);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, margin);
        TextView title = (TextView) LayoutInflater.from(context).inflate(R.layout.toast_radius, null);
        title.setText(content);
        toast.setView(title);
        toast.setDuration(Toast.LENGTH_LONG);

        // 防止Toast定时消失
        toast.show();
        final Timer t = new Timer();
        t.schedule(new TimerTask() {
            public void run() {
                toast.show();
            }
        }, 0, 3000);

        // 定时结束Toast
        final Timer timer2 = new Timer();
        // This task also cancels its own timer, so no timer thread is left running after the toast
        // ends.
        timer2.schedule(new TimerTask() {
            public void run() {
                toast.cancel();
                t.cancel();
                timer2.cancel();
            }
        }, duration);
    }
}
