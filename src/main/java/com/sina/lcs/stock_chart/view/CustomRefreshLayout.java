package com.sina.lcs.stock_chart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CustomRefreshLayout extends SmartRefreshLayout {
    public CustomRefreshLayout(Context context) {
        this(context, null);
    }

    public CustomRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The first child request to disallow interception in a gesture turns pull-to-refresh off.
     * ACTION_UP or ACTION_CANCEL restores the earlier setting, so a nested scroll does not also
     * start a refresh.
     */
    boolean isInvokeDisallow;
    boolean disallow;
    boolean refresh;
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            if (disallow) {
                setEnableRefresh(refresh);
                disallow = false;
            }
            this.isInvokeDisallow = false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean b) {
        // The flag limits this to once per gesture.
        if (!isInvokeDisallow) {
            refresh = mEnableRefresh;
            this.setEnableRefresh(false);
            disallow = true;
            this.isInvokeDisallow = true;
        }
        super.requestDisallowInterceptTouchEvent(b);
    }
}
