/*
 * Smooth scroller with a fixed scroll speed, created by SmoothScrollLayoutManager for each smooth
 * scroll.
 */
package sina.com.cn.courseplugin.channnel.view;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

class PixelSpeedSmoothScroller extends LinearSmoothScroller {
    final SmoothScrollLayoutManager layoutManager;

    PixelSpeedSmoothScroller(SmoothScrollLayoutManager layoutManager, Context context) {
        super(context);
        this.layoutManager = layoutManager;
    }

    /**
     * Milliseconds per pixel: on a 320 dpi screen this gives 1 ms, so a 1000 px scroll takes about
     * one second.
     */
    @Override
    protected float calculateSpeedPerPixel (DisplayMetrics displayMetrics) {
        //控制速度
        return 320f / displayMetrics.densityDpi;
    }
}
