/*
 * Stores the trade ticks for one subscription, with helpers for the count and the first or last
 * tick. tickList stays null until setDatas, so append and preAppend need setDatas first, while
 * reads treat null as empty. setDatas keeps the caller's list itself, whereas getDatas hands back
 * a copy. getData and setData are overridden to do nothing.
 */
package com.nortevio.chart.dataProvider;

import com.nortevio.chart.entity.QuoteTradeData;

import lib.common.util.helper.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:  分时Data
 */
public class TickDataProvider extends ExtraDataProvider<QuoteTradeData> {

    private List<QuoteTradeData> tickList;

    @Override
    public void append(List<QuoteTradeData> datas) {
        tickList.addAll(datas);
    }

    public int getDataSize(){
        return tickList == null ?0:tickList.size();
    }

    @Override
    public List<QuoteTradeData> getDatas() {
        return CollectionUtils.isEmpty(tickList) ? new ArrayList<QuoteTradeData>() : new ArrayList<>(tickList);
    }

    public QuoteTradeData getFirstData() {
        return isEmpty() ? null : tickList.get(0);
    }

    public QuoteTradeData getLastData() {
        return isEmpty() ? null : tickList.get(tickList.size() - 1);
    }

    public boolean isEmpty() {
        return tickList == null || tickList.isEmpty();
    }

    @Override
    public void preAppend(List<QuoteTradeData> datas) {
        // Inserts the given ticks ahead of the existing ones, keeping their order.
        tickList.addAll(0, datas);
    }

    public void removeLastData() {
        if (isEmpty()) return;
        // Drops the tick at the end of the list; on an empty or unset list it does nothing.
        tickList.remove(tickList.size() - 1);
    }

    @Override
    public void setDatas(List<QuoteTradeData> datas) {
        tickList = datas;
    }

    @Override
    public QuoteTradeData getData() {
        return null;
    }

    @Override
    public void setData(QuoteTradeData data) {

    }
}
