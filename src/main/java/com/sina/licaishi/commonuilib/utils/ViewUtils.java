package com.sina.licaishi.commonuilib.utils;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

import com.pelrezo.framework.util.ScreenUtil;

import java.util.Locale;

/**
 * View helpers: sizes in dp, click listeners for several views, a larger touch area, a guard
 * against repeated taps and the number formats of the quote boards.
 */
public final class ViewUtils {

    /** Taps closer together than this count as one. */
    private static final long MIN_CLICK_INTERVAL = 1000L;
    private static long lastClickTime;

    private ViewUtils() {
    }

    /** Pixels for a size in dp on this screen, rounded. */
    public static int dp2px(float dp) {
        return ScreenUtil.dp2px(Resources.getSystem().getDisplayMetrics(), dp);
    }

    public static void setViewClickListener(View.OnClickListener listener, View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    /**
     * True when this tap may go on: the first tap, or one that comes at least a second after the
     * last tap that went on. Every caller shares one clock.
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (lastClickTime != 0 && now - lastClickTime < MIN_CLICK_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    /**
     * Widens the area that takes the view's touches by the given pixels on each side, through a
     * touch delegate on its parent, once the parent has been laid out.
     */
    public static void ExpandHotRect(final View view, final int left, final int top, final int right, final int bottom) {
        if (view == null || !(view.getParent() instanceof View)) {
            return;
        }
        final View parent = (View) view.getParent();
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                view.getHitRect(bounds);
                bounds.left -= left;
                bounds.top -= top;
                bounds.right += right;
                bounds.bottom += bottom;
                parent.setTouchDelegate(new TouchDelegate(bounds, view));
            }
        });
    }

    /** Two decimals, such as 1.50 for 1.5. */
    public static String formatDouble(double value) {
        return String.format(Locale.CHINA, "%.2f", value);
    }

    /**
     * An amount with two decimals in the largest fitting unit: 亿 (10^8) or 万 (10^4), such as
     * 1.23亿 or -4.50万; smaller amounts as they are.
     */
    public static String formatData(double value) {
        double abs = Math.abs(value);
        if (abs >= 1e8) {
            return formatDouble(value / 1e8) + "亿";
        }
        if (abs >= 1e4) {
            return formatDouble(value / 1e4) + "万";
        }
        return formatDouble(value);
    }
}
