package com.sina.licaishilibrary.util;

import android.view.MotionEvent;
import android.view.View;

/**
 * View helpers of the common library.
 */
public class ViewUtil {

    /** Whether the event's screen point lies inside the view's area on screen; false for no view or event. */
    public static boolean inRangeOfView(View view, MotionEvent event) {
        if (view == null || event == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        return event.getRawX() >= x && event.getRawX() <= x + view.getWidth()
                && event.getRawY() >= y && event.getRawY() <= y + view.getHeight();
    }

    /** True for a tap within 500 ms of the last accepted one (the UI library's one clock for all taps). */
    public static boolean isFastClick() {
        return com.android.uilib.util.ViewUtil.isFastClick();
    }

    /** Gives each view that is there the listener. */
    public static void setViewClickListener(View.OnClickListener clickListener, View... views) {
        com.android.uilib.util.ViewUtil.setViewClickListener(clickListener, views);
    }

    /** Enables or disables each view that is there. */
    public static void setViewEnable(boolean enable, View... views) {
        com.android.uilib.util.ViewUtil.setViewEnable(enable, views);
    }
}
