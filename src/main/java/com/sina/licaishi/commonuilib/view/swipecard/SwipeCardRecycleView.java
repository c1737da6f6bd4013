/*
 * Removes the top card automatically by playing a synthetic touch gesture through this list's own
 * dispatchTouchEvent. The gesture is a down event, a series of move events stepped by a Handler
 * every 8 ms, and an up event, all sharing one down time so they form a single gesture. The
 * duringAnim flag blocks a second automatic swipe while one is running. It is cleared when the
 * left swipe ends, or 200 ms after layoutChildrenFinish is called. The swipe distance comes from
 * the attached SwipeCallback's threshold when one is set.
 */
package com.sina.licaishi.commonuilib.view.swipecard;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * description: 包含自动滑动相关方法的{@link RecyclerView}
 */

public class SwipeCardRecycleView extends RecyclerView {
    private SwipeCallback swipeCallback;

    public SwipeCardRecycleView(Context context) {
        this(context, null);
    }

    public SwipeCardRecycleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeCardRecycleView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private MotionEvent performDownEvent(long downTime, float x, float y) {
        // The down event and the events that follow share downTime so the touch system treats them
        // as one gesture. The trailing 0 is the meta state.
        return MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, x, y, 0);
    }

    private MotionEvent performMoveEvent(long downTime, float x, float y) {
        return MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0);
    }

    private MotionEvent performUpEvent(long downTime, float x, float y) {
        return MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0);
    }


    /**
     * Set when an automatic swipe starts. Both swipe methods read it and ignore calls made before
     * it is cleared.
     */
    private AtomicBoolean duringAnim = new AtomicBoolean(false);


    public boolean duringAnimation() {
        return duringAnim.get();
    }


    /**
     * 模拟滑动的逐帧动画：每8ms按固定步长移动一次，到达终点后回调结束
     */
    private static class PerformSwipeAnimation implements Runnable {
        /**
         * cur is the x of the last move sent, end is the target x, and unit is the step in pixels
         * for each 8 ms tick.
         */
        float cur = 0;
        float end = 0;
        float unit = 0;
        int direction;//方向因子：向左移动为-1，向右移动为1
        RecyclerView recyclerView;
        Handler handler;
        PerformSwipeAnimationListener listener;

        public PerformSwipeAnimation(RecyclerView recyclerView, int startX, int endX, int totalDuration, PerformSwipeAnimationListener listener) {
            this.recyclerView = recyclerView;
            this.listener = listener;
            this.cur = startX + 0f;
            this.end = endX + 0f;
            // Steps are sized so the distance is covered in about totalDuration ms. For example,
            // 310 pixels over 80 ms gives 310 / 80 * 8 = 31 pixels per tick, or about ten ticks.
            this.unit = (Math.abs(startX - endX) / (totalDuration * 1.0f)) * 8;
            // Equal start and end give direction 1 and unit 0, so the first run sees cur >= end
            // and ends at once.
            this.direction = startX > endX ? -1 : 1;
            // The no-argument Handler binds to the Looper of the thread that constructs it, so
            // this object must be built on a thread that has one, such as the UI thread.
            handler = new Handler();
        }

        @Override
        public void run() {
            boolean isEnd;//是否完成
            if (direction < 0) {
                // The end test runs before each step, so the last move may pass end by up to one
                // unit, and onEnd receives that overshot position.
                isEnd = cur <= end;
            } else {
                isEnd = cur >= end;
            }

            if (isEnd) {
                if (null != listener) {
                    listener.onEnd((int) cur);
                }
                return;
            }
            cur += direction * unit;
            if (null != listener) {
                listener.onChange((int) cur);
            }
            // Each tick reposts itself on the same Handler until the end test passes.
            handler.postDelayed(this, 8);
        }

        /**
         * 滑动回调接口
         */
        public interface PerformSwipeAnimationListener {
            void onChange(int currentX);

            void onEnd(int endX);
        }
    }

    /**
     * {@link OverlayCardLayoutManager.OnLayoutChildrenListener#layoutChildrenFinish(Recycler, State)}完成后调用
     */
    public void layoutChildrenFinish() {
        // The flag is cleared after 200 ms rather than at once, so a new automatic swipe cannot
        // start while the rebuilt stack is still settling.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                duringAnim.set(false);
            }
        }, 200);//延迟重置，防止出现重叠动画
    }

    public void performSwipeToLeft() {
        // Both no-argument versions start the down event at the center of the list.
        performSwipeToLeft(getWidth() >> 1, getHeight() >> 1); //向左移除
    }


    public void performSwipeToRight() {
        performSwipeToRight(getWidth() >> 1, getHeight() >> 1);//向右移除
    }

    /**
     * 自动向左移除，触发滑动并删除效果
     *
     * @param startX 滑动起始位置x坐标
     * @param startY 滑动起始位置y坐标
     */
    public void performSwipeToLeft(float startX, float startY) {
        if (duringAnim.get()) {
            return;
        }
        duringAnim.set(true);
        // A start point outside the list bounds falls back to the center. It only affects the down
        // event, because the moves start from the center x and always use the center y.
        float tempStartX = (startX < 0 || startX > getWidth()) ? (getWidth() >> 1) : startX;
        float tempStartY = (startY < 0 || startY > getHeight()) ? (getHeight() >> 1) : startY;
        long downTime = SystemClock.uptimeMillis();
        MotionEvent event = performDownEvent(downTime, tempStartX, tempStartY);
        dispatchTouchEvent(event);
        event.recycle();
        //模拟向移除方向运动Move事件（绕过流式事件）
        float needMoveToDisappear = getWidth() * (swipeCallback == null ? 0.3f : swipeCallback.getSwipeThreshold(null)) + 10;
        int itemCurrentX = getWidth() >> 1;
        PerformSwipeAnimation performSwipeAnimation = new PerformSwipeAnimation(SwipeCardRecycleView.this, itemCurrentX, (int) (itemCurrentX - needMoveToDisappear), 80, new PerformSwipeAnimation.PerformSwipeAnimationListener() {
            @Override
            public void onChange(int currentX) {
                MotionEvent moveEvent = performMoveEvent(downTime, currentX, getHeight() >> 1);
                dispatchTouchEvent(moveEvent);
                moveEvent.recycle();
            }

            @Override
            public void onEnd(int endX) {
                MotionEvent upEvent = performUpEvent(downTime, endX, getHeight() >> 1);
                dispatchTouchEvent(upEvent);
                upEvent.recycle();
                // Ending the left swipe clears the flag here, as well as in layoutChildrenFinish.
                duringAnim.set(false);
            }
        });
        // The first tick runs from the view's message queue, after the down event has already been
        // dispatched.
        post(performSwipeAnimation);
    }

    /**
     * 自动向右移除，触发滑动并删除效果
     *
     * @param startX 滑动起始位置x坐标
     * @param startY 滑动起始位置y坐标
     */
    public void performSwipeToRight(float startX, float startY) {
        if (duringAnim.get()) {
            return;
        }
        duringAnim.set(true);
        float tempStartX = (startX < 0 || startX > getWidth()) ? (getWidth() >> 1) : startX;
        float tempStartY = (startY < 0 || startY > getHeight()) ? (getHeight() >> 1) : startY;
        long downTime = SystemClock.uptimeMillis();
        MotionEvent event = performDownEvent(downTime, tempStartX, tempStartY);
        dispatchTouchEvent(event);
        event.recycle();
        //模拟向移除方向运动Move事件（绕过流式事件）
        float needMoveToDisappear = getWidth() * (swipeCallback == null ? 0.3f : swipeCallback.getSwipeThreshold(null)) + 10;
        int itemCurrentX = getWidth() >> 1;
        PerformSwipeAnimation performSwipeAnimation = new PerformSwipeAnimation(SwipeCardRecycleView.this, itemCurrentX, (int) (itemCurrentX + needMoveToDisappear), 80, new PerformSwipeAnimation.PerformSwipeAnimationListener() {
            @Override
            public void onChange(int currentX) {
                MotionEvent moveEvent = performMoveEvent(downTime, currentX, getHeight() >> 1);
                dispatchTouchEvent(moveEvent);
                moveEvent.recycle();
            }

            @Override
            public void onEnd(int endX) {
                // Unlike the left swipe, ending here leaves duringAnim set; it is cleared through
                // layoutChildrenFinish.
                MotionEvent upEvent = performUpEvent(downTime, endX, getHeight() >> 1);
                dispatchTouchEvent(upEvent);
                upEvent.recycle();
            }
        });
        post(performSwipeAnimation);
    }

    /**
     * Without a callback, the swipe distance uses a threshold of 0.3.
     */
    public void setSwipeCallback(SwipeCallback swipeCallback) {
        this.swipeCallback = swipeCallback;
    }
}
