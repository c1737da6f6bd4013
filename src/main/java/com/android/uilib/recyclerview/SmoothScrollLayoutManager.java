/*
 * Linear layout manager whose smooth scrolls use a scroller with a fixed, density-scaled speed.
 */
package com.android.uilib.recyclerview;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class SmoothScrollLayoutManager extends LinearLayoutManager {
    public SmoothScrollLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller smoothScroller =
                new LinearSmoothScroller(recyclerView.getContext()) {

                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        // The speed is in milliseconds per pixel, so one inch always takes 320 ms.
                        // At 480 dpi that is about 0.67 ms per pixel.
                        return 320f / displayMetrics.densityDpi;
                    }
                };
        // The scroller is built fresh on each call and aimed at the requested adapter position.
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
