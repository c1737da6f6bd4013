/*
 * Static helpers for views: a global click throttle, screen-position hit tests and centre points,
 * HTML text, and batch setters for listeners, visibility and enabled state that skip null views.
 */
package com.android.uilib.util;

import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class ViewUtil {

    /*
     * 快速点击判断
     */
    private static long lastClickTime;
    private static final int CLICK_INTERVAL = 500;

    /**
     * One timestamp is shared by all callers, and a rejected click does not move it. With a click
     * accepted at 1000 ms, a call at 1400 returns true, and a call at 1500 returns false and
     * records 1500.
     */
    public static synchronized boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 获取某个view在屏幕上的中心点
     *
     * @param view view
     */
    public static int[] getViewCenterLocation(View view) {
        int[] location_from = new int[2];
        view.getLocationOnScreen(location_from);

        // Integer halving rounds down, so a width of 101 adds 50.
        location_from[0] += (view.getWidth() / 2);
        location_from[1] += (view.getHeight() / 2);

        return location_from;
    }

    /**
     * 检测触摸区域是否落在view的区域内
     *
     * @param targetView 要检测的view
     * @param motionEvent 需要检测的event
     */
    public static boolean inRangeOfView(View targetView, MotionEvent motionEvent) {
        int[] tabLeftTop = new int[2];
        targetView.getLocationOnScreen(tabLeftTop);

        int leftTop_x = tabLeftTop[0];
        int leftTop_y = tabLeftTop[1];

        // Event coordinates from getX and getY are compared with the target's screen bounds.
        // Points exactly on an edge count as inside.
        if (motionEvent.getX() < leftTop_x ||
                motionEvent.getX() > leftTop_x + targetView.getWidth()) {
            return false;
        }

        if (motionEvent.getY() < leftTop_y ||
                motionEvent.getY() > leftTop_y + targetView.getHeight()) {
            return false;
        }

        return true;
    }

    /**
     * 检测触摸位置是否落在view的上下范围内
     */
    public static boolean inVerticalRangeOfView(View targetView, MotionEvent motionEvent) {
        int[] tabLeftTop = new int[2];
        targetView.getLocationOnScreen(tabLeftTop);

        int leftTop_y = tabLeftTop[1];

        if (motionEvent.getY() < leftTop_y ||
                motionEvent.getY() > leftTop_y + targetView.getHeight()) {
            return false;
        }

        return true;
    }

    public static void setViewClickListener(View.OnClickListener clickListener, View... views) {
        for (View v : views) {
            // A null listener leaves any existing listeners in place rather than clearing them.
            if (v != null && clickListener != null) {

                v.setOnClickListener(clickListener);
            }
        }
    }

    public static void setHtmlText2TextView(TextView textView, String htmlStr) {
        try {
            // Any exception is swallowed, leaving the previous text shown.
            textView.setText(Html.fromHtml(htmlStr));
        } catch (Throwable th) {
        }
    }


    public static void setViewVisibility(int visibility, View... views) {

        for (View v : views) {
            if (v != null) {
                v.setVisibility(visibility);
            }
        }
    }


    public static void setViewEnable(boolean enable, View... views) {

        for (View v : views) {
            if (v != null) {
                v.setEnabled(enable);
            }
        }
    }
}
