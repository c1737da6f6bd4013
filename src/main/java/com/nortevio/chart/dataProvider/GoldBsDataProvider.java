/*
 * Holds the GoldBsData records for one instrument and line type, with helpers for the count, the
 * first and last record, and their TradeDay. The list starts as null and only setQuoteDataList
 * supplies one, so append and preAppend need that call first. clearData sets it back to null. The
 * constructor is package-private, so instances come from GoldBsProviderFactory.
 */
package com.nortevio.chart.dataProvider;

import com.nortevio.data.quote.GoldBsData;

import java.util.List;

public class GoldBsDataProvider {

    /**
     * volatile makes a newly assigned list visible to other threads; it does not make changes
     * inside the list thread-safe.
     */
    protected volatile List<GoldBsData> goldBsDataList;

    GoldBsDataProvider() {
    }

    public void append(List<GoldBsData> datas) {
        goldBsDataList.addAll(datas);
    }

    public void clearData() {
        goldBsDataList = null;
    }

    public int getDataSize() {
        return goldBsDataList == null ? 0 : goldBsDataList.size();
    }

    public GoldBsData getFirstData() {
        return isEmpty() ? null : goldBsDataList.get(0);
    }

    public long getFirstDataTimeShort() {
        GoldBsData firstData = isEmpty() ? null : goldBsDataList.get(0);
        // With no data this returns 0; otherwise it returns TradeDay unchanged.
        return firstData == null ? 0 : firstData.TradeDay;
    }

    public List<GoldBsData> getGoldBsList() {
        return goldBsDataList;
    }


    public long getLastDataTimeShort() {
        GoldBsData lastData = isEmpty() ? null : goldBsDataList.get(goldBsDataList.size() - 1);
        return lastData == null ? 0 : lastData.TradeDay;
    }

    public boolean isDataInitial(){
        return goldBsDataList != null && !goldBsDataList.isEmpty();
    }

    public boolean isEmpty() {
        return goldBsDataList == null || goldBsDataList.isEmpty();
    }

    public void preAppend(List<GoldBsData> datas) {
        goldBsDataList.addAll(0, datas);
    }

    public void setQuoteDataList(List<GoldBsData> dataList) {
        this.goldBsDataList = dataList;
    }


    public void subList(int formIndex, int toIndex){
        if (isEmpty()) return;
        // The field becomes a view backed by the previous list, keeping indices formIndex
        // inclusive to toIndex exclusive; for example, subList(2, 5) on 10 records keeps those at
        // 2, 3 and 4.
        goldBsDataList = goldBsDataList.subList(formIndex, toIndex);
    }

}
