/*
 * Turns NestedScrollView scroll callbacks into idle and scrolling notifications. The first change
 * after idle reports SCROLLING. Each change then pushes back a main-thread message by 200 ms. Only
 * when no change arrives for 200 ms does the message fire and report IDLE.
 */
package com.android.uilib.scrollview;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

public abstract class OnScrollListener implements NestedScrollView.OnScrollChangeListener {
    public enum State{
        SCROLL_STATE_IDLE, //滑动停止
        SCROLL_STATE_SCROLLING // 正在滑动
    }

    private State state = State.SCROLL_STATE_IDLE;


    /**
     * Bound to the main looper, so the IDLE notification always runs on the main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()){

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1 ){
                state = State.SCROLL_STATE_IDLE;
                onScrollStateChange(state);
            }
        }
    };




    @Override
    public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (state != State.SCROLL_STATE_SCROLLING) {
            state = State.SCROLL_STATE_SCROLLING;
            onScrollStateChange(state);
        }

        // Clearing pending messages restarts the 200 ms wait on each scroll change.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendEmptyMessageDelayed(1, 200);
    }

    public abstract void onScrollStateChange(State state);
}
