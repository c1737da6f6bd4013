/*
 * Mutable request holder for a stock code, begin and end times and a sort type, with plain getters
 * and setters.
 */
package com.sina.lcs.lcs_quote_service.astock;

public class GkpRequest {
    /**
     * 股票代码
     */

    private String stockCode;

    /**
     * 开始时间
     */
    private long beginTime;

    /**
     * 结束时间
     */
    private long endTime;

    /**
     * 排序方式，默认为0
     */
    private int sortType;

    /**
     * Leaves beginTime, endTime and sortType at 0, which matches the documented default sort.
     */
    public GkpRequest(String stockCode) {

        this.stockCode = stockCode;
    }

    /**
     * Stores the values as given; nothing checks that beginTime precedes endTime.
     */
    public GkpRequest(String stockCode, long beginTime, long endTime, int sortType) {
        this.stockCode = stockCode;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.sortType = sortType;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public long getEndTime() {
        return endTime;
    }


    public int getSortType() {
        return sortType;
    }


    public String getStockCode() {
        return stockCode;
    }


    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }


    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }


    public void setSortType(int sortType) {
        this.sortType = sortType;
    }


    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

}
