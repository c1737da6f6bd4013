/*
 * Receives crosshair events: show and hide as it gains or loses focus, plus the quote under it on
 * the candlestick or intraday chart, where that quote may be null.
 */
package com.sina.lcs.stock_chart.listener;

import androidx.annotation.Nullable;

import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.widget.AvgMarkView;
import com.sina.lcs.stock_chart.widget.KlineMarkView;

public interface CrossLineDataListener {
    /**
     * 十字星移到焦点
     */
    void onShow();

    /**
     * 十字星不在焦点上
     */
    void onHide();

    /**
     * K线上十字星的回调
     */
    void onCrossDataOnKline(@Nullable QuoteData data, double xAxis, KlineMarkView markView);

    /**
     * 分时线上的十字星回调
     */
    void onCrossDataOnAvg(@Nullable QuoteData data, AvgMarkView markView);
}
