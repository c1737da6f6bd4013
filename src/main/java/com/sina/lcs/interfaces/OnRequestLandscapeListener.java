package com.sina.lcs.interfaces;

import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.model.TradeGradeDetail;

import java.util.List;

/**
 * 横屏界面回调
 */
public interface OnRequestLandscapeListener {
    /**
     * 请求交易详情
     *
     * @param quoteData
     * @param buyData
     * @param sellData
     * @param histortData
     */
    void onRequestLandscape(QuoteData quoteData, List<TradeGradeDetail> buyData, List<TradeGradeDetail> sellData, List<TradeGradeDetail> histortData);
}
