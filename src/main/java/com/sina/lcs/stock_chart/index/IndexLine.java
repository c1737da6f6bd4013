/*
 * Defines the contract for one indicator line computed over raw data of type T. Cached raw data
 * and computed IndexLineData lines are addressed by the triple of symbol, LineType and FQType.
 * getIndexConfig exposes the parameters, names and colors the computation and drawing use, and
 * clear releases the line's state.
 */
package com.sina.lcs.stock_chart.index;

import com.sina.lcs.stock_chart.model.FQType;
import com.sina.lcs.stock_chart.model.IndexLineData;
import com.sina.lcs.stock_chart.model.LineType;

import java.util.List;

/**
 * @desc 指数线
 */

public interface IndexLine<T> extends Index {

    void preDatas(String symbol, LineType lineType, List<T> datas, FQType fqType);

    void setDatas(String symbol, LineType lineType, List<T> datas, FQType fqType);

    void setDatas(String symbol, LineType lineType, List<T> datas, FQType fqType, boolean isFull);

    /**
     * 获取缓存的数据
     */
    List<T> getData(String symbol, LineType lineType, FQType fqType);

    /**
     * 根据原始数据获取计算过后的数据
     */
    List<IndexLineData> getLines(String symbol, LineType lineType, FQType fqType);

    /**
     * 获取该指标配置类
     */
    IndexConfig getIndexConfig();

    void addOrUpdateLastedDatas(String symbol, LineType lineType, List<T> data, FQType fqType);

    void clear();
}
