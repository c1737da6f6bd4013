/*
 * Runs an endless, self-advancing carousel on a `RecyclerView`. Subclasses supply the data size,
 * view holders and binding. The internal adapter reports `Integer.MAX_VALUE` items and binds each
 * adapter index modulo the data size. A paging snap helper and a slow smooth scroller move one
 * item per step. A `Handler` runnable scrolls to the next position every 4000 ms and reschedules
 * itself until `stop()` clears the handler.
 */
package com.sina.lcs.stock_chart.util;

import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemFlipper {
    /**
     * This is the next adapter index to scroll to. It grows by one on each step and returns to
     * zero in `stop()`.
     */
    private int position = 0;
    PagerSnapHelper helper = new PagerSnapHelper();
    private Handler handler;
    private Runnable runnable;

    public ItemFlipper(RecyclerView recyclerView) {
        // The subclassed snap helper is used so that attaching to a new view first clears any
        // existing fling listener.
        new MPagerSnapHelper().attachToRecyclerView(recyclerView);
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {//自定义滚动速度
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // `LinearSmoothScroller` reads this value as milliseconds per pixel, so a
                // 300-pixel item takes about 1.2 seconds.
                return 4;//返回滑动一个单位的时间
            }
        };
        // The `Handler` binds to the looper of the thread that constructs this object, and every
        // scroll runs there.
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                // The first run targets index 0, then 1, 2, and so on.
                smoothScroller.setTargetPosition(position++);
                recyclerView.getLayoutManager().startSmoothScroll(smoothScroller);
                handler.postDelayed(this, 4000);
            }
        };

        recyclerView.setAdapter(new RecyclerView.Adapter() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
                return ItemFlipper.this.onCreateViewHolder(viewGroup, i);
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
                int size = getDataSize();
                // Empty data has nothing to bind, so the holder is left as it is.
                if (size == 0)
                    return;

                // With 3 items, adapter index 7 binds item 1.
                int position = i % size;
                ItemFlipper.this.onBindViewHolder(viewHolder, position);
            }

            @Override
            public int getItemCount() {
                return Integer.MAX_VALUE;
            }
        });

    }

    public abstract int getDataSize();

    public abstract RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position);

    public void start() {
        // With zero or one item, no flipping is scheduled.
        if (getDataSize() <= 1) {
            return;
        }
        // Removing the pending runnable first keeps repeated `start()` calls from running two
        // loops at once.
        handler.removeCallbacks(runnable);
        handler.post(runnable);
    }

    public void stop() {
        // This clears every pending post on this handler, including the self-rescheduling
        // runnable.
        handler.removeCallbacksAndMessages(null);
        position = 0;
    }

    //使RecyclerView可以调用多次
    private class MPagerSnapHelper extends PagerSnapHelper {

        private RecyclerView recyclerView;

        @Override
        public void attachToRecyclerView(@Nullable @org.jetbrains.annotations.Nullable RecyclerView recyclerView) throws IllegalStateException {
            // `SnapHelper` throws `IllegalStateException` when the target already has an
            // `OnFlingListener`, so the listener is cleared before switching to a different view.
            if (this.recyclerView != recyclerView && recyclerView != null) {
                recyclerView.setOnFlingListener(null);
            }

            this.recyclerView = recyclerView;
            super.attachToRecyclerView(recyclerView);
        }
    }

}
