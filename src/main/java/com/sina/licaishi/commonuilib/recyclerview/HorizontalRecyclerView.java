/*
 * Keeps horizontal drags inside this list. Each move is measured from where the touch began, and
 * once the move counts as horizontal the parent is asked not to intercept for the rest of the
 * gesture. Every event still goes on to RecyclerView's own dispatch.
 */
package com.sina.licaishi.commonuilib.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 横向滑動 recyclerView，水平拖动时禁止父布局拦截触摸事件
 */
public class HorizontalRecyclerView extends RecyclerView {
    private int lastX = 0;
    private int lastY = 0;
    /**
     * Once set to 1 it stays until up or cancel, so later moves keep blocking the parent even if
     * they turn vertical.
     */
    private int dragStatus = -1;// 1：水平拖动 -1:初始状态

    public HorizontalRecyclerView(Context context) {
        super(context);
    }

    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        int x = (int) e.getRawX();
        int y = (int) e.getRawY();
        switch (e.getAction()){
            case MotionEvent.ACTION_DOWN:
                lastX = (int) e.getRawX();
                lastY = (int) e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Deltas are taken from the down point, not the previous move. For example, 7
                // across and 10 down counts as horizontal, since 7 >= 10 * 0.7.
                int deltaX = Math.abs(x-this.lastX);
                int deltaY = Math.abs(y-this.lastY);
                if(dragStatus == 1 || deltaX >= deltaY*0.7){
                    getParent().requestDisallowInterceptTouchEvent(true);
                    dragStatus = 1;
                }
                break;
            case MotionEvent.ACTION_UP:
                dragStatus = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                dragStatus = -1;
                break;
        }
        return super.dispatchTouchEvent(e);
    }
}
