package com.sina.lcs.stock_chart.listener;

import android.view.MotionEvent;

/**
 * 控制图表全屏的接口回调
 */
public interface IRequestedOrientationListener {

    /**
     * 点击全屏按钮的回调
     *
     * @return true-表示已经执行过；false-表示没有执行或者是内部逻辑，外层需要继续操作
     */
    boolean onRequestedOrientation(MotionEvent me);
}
