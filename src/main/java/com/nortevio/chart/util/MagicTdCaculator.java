/*
 * Scans a quote series for runs of consecutive bars that each sit higher, or each sit lower, than
 * the bar four places earlier. Qualifying runs are marked in a result list the same length as the
 * input, with null wherever nothing is marked. caculateAvg compares getPrice values and tags only
 * the last bar of a run. caculateKline compares getClose values and numbers every bar of a run
 * from 1. Both return all nulls for fewer than 10 quotes.
 */
package com.nortevio.chart.util;

import com.nortevio.chart.R;
import com.nortevio.chart.entity.MagicTdData;
import com.nortevio.chart.model.QuoteData;

import lib.common.util.helper.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class MagicTdCaculator {

    public List<MagicTdData> caculateAvg(List<QuoteData> quoteDatas) {
        int size = CollectionUtils.size(quoteDatas);
        List<MagicTdData> magicTdDatas = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            magicTdDatas.add(null);
        }

        if (size < 10) return magicTdDatas;

        // type holds the color of the current run's direction, and count holds how many bars of
        // that run came before the current one.
        int type = R.color.common_quote_default;
        int count = 0;
        // Starts at 4 so every bar has a comparison bar four places back.
        for (int i = 4; i < size; i++) {
            //是否是最后一个
            boolean isLastPoint = i == size - 1;
            QuoteData origin = quoteDatas.get(i);// 原始值
            QuoteData compare = quoteDatas.get(i - 4);// 比较值
            //大于原始值高，小于原始值低
            int compareResult = Float.compare(origin.getPrice(), compare.getPrice());
            // An equal price ends the run; count becomes 0 after the increment, so the next
            // unequal bar starts a fresh run.
            if (compareResult == 0) {
                count = -1;
            } else {
                //涨跌
                int typeTemp;
                // A bar above its comparison gets common_quote_green and one below gets
                // common_quote_red. isUp below is true for red, lower runs.
                if (compareResult == 1) {
                    typeTemp = R.color.common_quote_green;
                } else {
                    typeTemp = R.color.common_quote_red;
                }

                if (count == 0) {
                    //如果是第一个元素
                    type = typeTemp;
                } else {
                    // A direction change makes this bar the first of a new run once count is
                    // incremented.
                    if (type != typeTemp) {
                        type = typeTemp;
                        count = 0;
                    } else if ((count == 8 && !isLastPoint) || (count > 4 && isLastPoint)) {
                        for (int j = 0; j <= count; j++) {
                            int index = i - count + j;
                            QuoteData quoteDataTemp = quoteDatas.get(index);

                            MagicTdData magicTdData = new MagicTdData();
                            magicTdData.isUp = type == R.color.common_quote_red;
                            magicTdData.dateTime = quoteDataTemp.getTime();
                            // Only the last bar of the run gets a tag, equal to the run length
                            // such as 9; the others get 0.
                            magicTdData.positionTag = j == count ? j + 1 : 0;
                            magicTdData.close = quoteDataTemp.getPrice();
                            magicTdData.high = quoteDataTemp.getHigh();
                            magicTdData.low = quoteDataTemp.getLow();

                            CollectionUtils.set(magicTdDatas, index, magicTdData);
                        }
                        // Becomes 0 after the increment, so the bar after a marked run starts a
                        // new count.
                        count = -1;
                    }
                }
            }
            count++;
        }
        return magicTdDatas;
    }

    /**
     * 1.连续第9根不需要提示，8根是当前K线和object k线比较
     * 2.第一个K线统计第0根，不是从第1根
     */
    public List<MagicTdData> caculateKline(List<QuoteData> quoteDatas) {
        int size = CollectionUtils.size(quoteDatas);
        List<MagicTdData> magicTdDatas = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            magicTdDatas.add(null);
        }

        if (size < 10) return magicTdDatas;

        int type = R.color.common_quote_default;
        int count = 0;
        for (int i = 4; i < size; i++) {
            //是否是最后一个
            boolean isLastPoint = i == size - 1;
            QuoteData origin = quoteDatas.get(i);// 原始值
            QuoteData compare = quoteDatas.get(i - 4);// 比较值
            //大于原始值高，小于原始值低
            int compareResult = Float.compare(origin.getClose(), compare.getClose());
            if (compareResult == 0) {
                count = -1;
            } else {
                //涨跌
                int typeTemp;
                if (compareResult == 1) {
                    typeTemp = R.color.common_quote_green;
                } else {
                    typeTemp = R.color.common_quote_red;
                }

                if (count == 0) {
                    //如果是第一个元素
                    type = typeTemp;
                } else {
                    if (type != typeTemp) {
                        type = typeTemp;
                        count = 0;
                    } else if ((count == 8 && !isLastPoint) || (count > 4 && isLastPoint)) {
                        for (int j = 0; j <= count; j++) {
                            int index = i - count + j;
                            QuoteData quoteDataTemp = quoteDatas.get(index);

                            MagicTdData magicTdData = new MagicTdData();
                            magicTdData.isUp = type == R.color.common_quote_red;
                            magicTdData.dateTime = quoteDataTemp.getTime();
                            // Every bar of the run is numbered from 1 up to the run length.
                            magicTdData.positionTag = j + 1;
                            magicTdData.close = quoteDataTemp.getClose();
                            magicTdData.high = quoteDataTemp.getHigh();
                            magicTdData.low = quoteDataTemp.getLow();

                            CollectionUtils.set(magicTdDatas, index, magicTdData);
                        }
                        count = -1;
                    }
                }
            }
            count++;
        }
        return magicTdDatas;
    }
}
