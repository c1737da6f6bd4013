/*
 * Builds chip-distribution data from a list of candles. The span from the lowest low to the
 * highest high is split into evenly spaced price levels, and each candle's volume is spread over
 * the levels between its own low and high, with more weight near the middle. The volumes at each
 * level are then summed. Alongside this, it accumulates profit and loss volumes and amounts
 * relative to the last close and derives the average cost and the price bands that hold set shares
 * of the volume. searchClosestJettonIndex maps prices back onto the resulting levels. The level
 * count and band shares are instance state, so set them before calling caculate.
 */
package com.nortevio.chart.util;

import android.util.SparseArray;

import com.nortevio.chart.entity.CYQData;
import com.nortevio.chart.model.QuoteData;

import java.util.ArrayList;
import java.util.List;

/**
 * 根据行情数据，计算筹码峰数据
 * 算法：将最低价到最高价之间的价格分隔为若干筹码价位，
 * 每根K线的成交量按价位距离该K线最高价、最低价的远近分配到其高低价之间的价位上，
 * 再对每个价位上的成交量进行汇总
 */
public class CYQCaculator {
    private static final String TAG = "CYQCaculator";

    //筹码位置数量，将价格分隔为该数量的价格点位，默认100个价位
    private int jettonAmount = 100;

    /**
     * These are shares of the distributed volume for which concentration bands are computed, and
     * each entry yields one JettonRange; e.g. 0.9 trims 5% of the volume off each end.
     */
    private double[] rangeArr = {0.9, 0.7};

    //计算得到的K线筹码数据，用于辅助计算
    private static class KlineCYQWrapper {
        //K线数据
        public QuoteData klineData;
        //map，Key：对应{@link#jettonArr}索引，Value：筹码量
        public SparseArray<Double> volumeMap;
    }

    /**
     * Goes through the float's decimal text, so 1.1f becomes 1.1 rather than the wider binary
     * value 1.100000023841858 that a plain widening cast gives.
     */
    private static double floatToDouble(float val) {
        return Double.valueOf(String.valueOf(val));
    }

    /**
     * 搜索指定价格在筹码峰数据中的索引
     * @param data 筹码峰数据
     * @param prices 要搜索的价格
     * @return 指定价格数组在数据{@param data}中索引
     */
    public static int[] searchClosestJettonIndex(CYQData data, double... prices) {
        // Without levels or prices there is nothing to search; otherwise the result holds one
        // index per price, in the same order.
        if (null == data || null == data.jettonArr || 0 == data.jettonArr.length || null == prices) {
            return null;
        }
        int[] results = new int[prices.length];
        for (int i = 0; i < prices.length; i++) {
            double price = prices[i];
            int start = 0, end = data.jettonArr.length - 1, middle;
            // Binary search over the levels, which caculate builds in ascending price order; on an
            // exact match start holds that index, otherwise start ends at the first level above
            // the price.
            while (start <= end) {
                middle = (start + end) / 2;
                if (data.jettonArr[middle].price == price) {
                    start = middle;
                    break;
                }
                if (data.jettonArr[middle].price < price) {
                    start = middle + 1;
                } else {
                    end = middle - 1;
                }
            }
            // A price above every level leaves start one past the end, so it is clamped to the
            // last level.
            if (start >= data.jettonArr.length) {
                start = data.jettonArr.length - 1;
            }
            // Index 0 has no lower neighbour to compare with, so a price at or below the first
            // level maps straight to it.
            if (0 == start) {
                results[i] = start;
                continue;
            }
            double differStart = Math.abs(price - data.jettonArr[start].price);
            double differEnd = Math.abs(price - data.jettonArr[start - 1].price);
            // Picks whichever of start and its lower neighbour is nearer, and a tie goes to the
            // lower one. For levels 10, 11, 12 and price 11.4, the search ends with start 2; the
            // distances are 0.6 against 0.4, so the result is index 1.
            results[i] = differStart < differEnd ? start : start - 1;
        }
        return results;
    }

    /**
     * 在价格数据集合中找到第一个大于等于{@param price}的价格索引
     * @param price 价格
     * @param prices 价格数据集合
     * @return 第一个大于等于{@param price}的价格索引
     */
    private int searchStartIndex(double price, double[] prices){
        // A null array yields 0; otherwise the result lies in 0..prices.length, where
        // prices.length means the price is above every entry.
        if (null == prices) {
            return 0;
        }
        int start = 0, end = prices.length - 1, middle;
        while (start <= end) {
            middle = (start + end) / 2;
            if (prices[middle] == price) {
                return middle;
            }
            if (prices[middle] < price) {
                start = middle + 1;
            } else {
                end = middle - 1;
            }
        }
        // With no exact match, start is the insertion point; e.g. 10.5 in {10, 11, 12} gives 1.
        return start;
    }

    /**
     * 计算筹码峰数据
     * @param lineData K线数据集合
     * @return 筹码峰数据
     */
    public CYQData caculate(List<QuoteData> lineData) {
        // Null or empty input produces no result, so callers must handle null.
        if (null == lineData || lineData.isEmpty()) {
            return null;
        }

        long start = System.currentTimeMillis();
        CYQData cyqData = new CYQData();
        //最新数据时间
        cyqData.lastTime = lineData.get(lineData.size() - 1).getTime();
        //最新数据收盘价
        cyqData.closePrice = floatToDouble(lineData.get(lineData.size() - 1).getClose());
        //k线数量
        int klineAmount = lineData.size();
        //k线筹码数据，辅助使用
        KlineCYQWrapper[] klineCYQWrappers = new KlineCYQWrapper[klineAmount];
        //数据中最高价
        double highPrice = Double.MIN_VALUE;
        //数据中最低价
        double lowPrice = Double.MAX_VALUE;
        //所有的成交量
        double totalVolume = 0;
        //所有的成交额
        double totalAmount = 0;
        //获利量
        double profitVolume = 0;
        //获利额
        double profitAmount = 0;
        //套牢量
        double unprofitVolume = 0;
        //套牢额
        double unprofitAmount = 0;

        // The first pass finds the overall high and low and totals the volume and amount. A whole
        // candle is booked as profit when its high is at or below the last close, and as loss when
        // its low is at or above it. Candles that straddle the close are split level by level in
        // the second pass.
        for (int i = 0; i < lineData.size(); i++) {
            QuoteData currentLineData = lineData.get(i);
            //计算最高价及最低价
            highPrice = Math.max(floatToDouble(currentLineData.getHigh()), highPrice);
            lowPrice = Math.min(floatToDouble(currentLineData.getLow()), lowPrice);
            //计算总成交量及成交额
            double currentLineDataAmount = floatToDouble(currentLineData.getAmount());
            totalVolume += currentLineData.getVolume();
            totalAmount += currentLineDataAmount;

            //获利量获利额
            if (floatToDouble(currentLineData.getHigh()) <= cyqData.closePrice) {
                profitVolume += currentLineData.getVolume();
                profitAmount += currentLineDataAmount;
            } else if (floatToDouble(currentLineData.getLow()) >= cyqData.closePrice) {
                unprofitVolume += currentLineData.getVolume();
                unprofitAmount += currentLineDataAmount;
            }

            //创建k线数据代理类，辅助计算
            KlineCYQWrapper klineCYQWrapper = new KlineCYQWrapper();
            klineCYQWrapper.klineData = currentLineData;
            klineCYQWrapper.volumeMap = new SparseArray<>();
            klineCYQWrappers[i] = klineCYQWrapper;
        }

        //每一个点位间隔的高度
        double tickHeight = jettonAmount < 3 ? (highPrice - lowPrice) : ((highPrice - lowPrice) / (jettonAmount - 1));
        double[] jettonPrices = new double[jettonAmount];
        //当前点位价格，首尾分别取最低价和最高价，防止浮点数运算精度丢失
        double jettonMinPrice = 0;
        for (int i = 0; i < jettonAmount; i++) {
            if(i == 0) {
                jettonMinPrice = lowPrice;
            } else if(i == jettonAmount - 1){
                jettonMinPrice = highPrice;
            }else {
                jettonMinPrice += tickHeight;
            }
            jettonPrices[i] = jettonMinPrice;
        }

        //计算K线筹码数据
        for (int i = 0; i < klineAmount; i++) {
            KlineCYQWrapper klineCYQWrapper = klineCYQWrappers[i];
            QuoteData currentLineData = klineCYQWrapper.klineData;
            //找到该K线的最低价所在的索引
            int atomJettonIndex = searchStartIndex(floatToDouble(currentLineData.getLow()), jettonPrices);
            //如果最低价跳空较高或是在数据以上，这里不用处理
            if(atomJettonIndex < 0 || atomJettonIndex >= jettonAmount) {
                continue;
            }
            //找到当前K线高低价之间的价位
            ArrayList<Integer> pricecalTickList = new ArrayList<>();
            // Collects consecutive level indexes from the candle's low upward while the level
            // price stays at or below its high; a candle narrower than one step may collect one
            // level or none.
            while (atomJettonIndex < jettonAmount
                    && jettonPrices[atomJettonIndex] <= floatToDouble(currentLineData.getHigh())) {
                pricecalTickList.add(atomJettonIndex);
                atomJettonIndex++;
            }

            //当前K线最高价
            double midPrice = floatToDouble(currentLineData.getHigh());
            //当前K线最低价
            double lineyFluction = floatToDouble(currentLineData.getLow());
            //临时数据，记录每个价位靠近高低价中间位置的权重
            double[] differ2MidPrice = new double[pricecalTickList.size()];
            //统计各价位权重之和
            double centernessSum = 0;
            for (int ptCalIndex = 0; ptCalIndex < pricecalTickList.size(); ptCalIndex++) {
                int pricecalTickIndex = pricecalTickList.get(ptCalIndex);
                double centerness;
                // A candle whose high is not above its low gets weight 0 at every level, so none
                // of its volume is distributed.
                if(midPrice <= lineyFluction) {
                    centerness = 0;
                } else {
                    // The weight is the distance to the nearer end of the candle divided by half
                    // its range, so it is 1 at the midpoint and 0 at the high or the low. For low
                    // 10, high 12 and a level at 10.5, the weight is min(1.5, 0.5) / 1 = 0.5.
                    double diff = Math.min(midPrice - jettonPrices[pricecalTickIndex], jettonPrices[pricecalTickIndex] - lineyFluction);
                    centerness = diff / ((midPrice - lineyFluction) / 2);
                }
                centernessSum += centerness;
                differ2MidPrice[ptCalIndex] = centerness;
            }
            //当前K线上每个价位应该分配的成交量
            double paddingVolumePerTick = 0;
            // Scales the weights so that their distributed volumes add up to the candle's volume;
            // e.g. weights 0.5, 1, 0.5 and volume 200 give 100 per unit of weight, so 50, 100, 50.
            // A zero or NaN weight total leaves the candle contributing nothing.
            if (centernessSum != 0 && !Double.isNaN(centernessSum)) {
                paddingVolumePerTick = currentLineData.getVolume() / centernessSum;
            }
            //如果收盘价处于当前K线高低价之间，则按价位区分获利还是套牢
            boolean probablyDifferProfitAndUnprofit = floatToDouble(currentLineData.getHigh()) > cyqData.closePrice && floatToDouble(currentLineData.getLow()) < cyqData.closePrice;
            for (int ptCalIndex = 0; ptCalIndex < pricecalTickList.size(); ptCalIndex++) {
                int jettonIndex = pricecalTickList.get(ptCalIndex);
                //记录当前K线的成交量
                double volumePerTick = differ2MidPrice[ptCalIndex] * paddingVolumePerTick;
                klineCYQWrapper.volumeMap.put(jettonIndex, volumePerTick);

                //如果收盘价处于当前K线内
                if (probablyDifferProfitAndUnprofit) {
                    //当前筹码价格
                    double price = jettonPrices[jettonIndex];
                    //如果收盘价大于当前筹码价格，则为筹码获利
                    if(price < cyqData.closePrice) {
                        profitVolume += volumePerTick;
                        // Amount here is estimated as volume times the level price, whereas the
                        // first pass uses the candle's reported amount; a level exactly at the
                        // close counts toward neither side.
                        profitAmount += volumePerTick * price;
                    }else if(price > cyqData.closePrice){
                        //当前筹码价格高于收盘价，则为套牢
                        unprofitVolume += volumePerTick;
                        unprofitAmount += volumePerTick * price;
                    }
                }
            }
        }

        //计算全部筹码的量及价格
        cyqData.jettonArr = new CYQData.Jetton[jettonAmount];
        //totalVolume有可能和计算得到的totalVolume不一致
        double newTotalVolume = 0;
        //筹码遍历，用于计算当前价位成交的量
        for (int i = 0; i < jettonAmount; i++) {
            double jettonPrice = jettonPrices[i];
            double volume = 0;
            //K线遍历，遍历所有的K线，判断之前计算的成交量数据在当前价格{@param jettonPrice}上是否有值
            for (int k = 0; k < klineAmount; k++) {
                KlineCYQWrapper wrapper = klineCYQWrappers[k];
                // Skips candles whose range excludes this level before looking up the volume the
                // candle gave to index i.
                if(jettonPrice > wrapper.klineData.getHigh() || jettonPrice < wrapper.klineData.getLow()) {
                    continue;
                }
                // A level the candle never reached has no entry and returns null, which adds
                // nothing.
                Double jettonVolume = wrapper.volumeMap.get(i);
                if (null != jettonVolume) {
                    volume += jettonVolume;
                }
            }
            CYQData.Jetton jetton = new CYQData.Jetton();
            jetton.price = jettonPrice;
            jetton.volume = volume;
            // The concentration bands below are measured against this sum of distributed volume
            // rather than against totalVolume.
            newTotalVolume += volume;
            cyqData.jettonArr[i] = jetton;
        }
        //计算平均筹码
        cyqData.avgCost = totalVolume == 0 ? 0 : totalAmount / totalVolume;
        cyqData.profitRatio = totalVolume == 0 ? 0 : profitVolume / totalVolume;//获利比例
        cyqData.profitAvg = profitVolume == 0 ? 0 : profitAmount / profitVolume;//获利均价
        cyqData.lossAvg = unprofitVolume == 0 ? 0 : unprofitAmount / unprofitVolume;//套牢均价
        //计算筹码集中范围，默认为90%，70%
        cyqData.jettonRangeArr = new CYQData.JettonRange[rangeArr.length];
        for (int i = 0; i < rangeArr.length; i++) {
            CYQData.JettonRange range = new CYQData.JettonRange();
            range.range = rangeArr[i];
            // Walks the levels upward while accumulating volume: minPrice is the first level where
            // the running sum reaches the lower cutoff, and maxPrice the first where it reaches
            // the upper cutoff. For range 0.9, scale is 0.05, so the cutoffs sit at 5% and 95% of
            // the distributed volume.
            double scale = (1 - rangeArr[i]) / 2;
            double startVolume = scale * newTotalVolume;
            double endVolume = (1 - scale) * newTotalVolume;
            double currentVolume = 0;
            for (CYQData.Jetton jetton : cyqData.jettonArr) {
                currentVolume += jetton.volume;
                // A bound still at 0 counts as not yet found, so each bound is set only once, at
                // the first level that crosses its cutoff.
                if(range.minPrice == 0 && currentVolume >= startVolume) {
                    range.minPrice = jetton.price;
                }

                if(range.maxPrice == 0 && currentVolume >= endVolume) {
                    range.maxPrice = jetton.price;
                }
            }
            //集中度 = (價格上限-下限)/(價格上限+下限)
            range.centerRatio = (range.maxPrice + range.minPrice == 0) ? 0 : (range.maxPrice - range.minPrice) / (range.maxPrice + range.minPrice);
            cyqData.jettonRangeArr[i] = range;
        }

        long end = System.currentTimeMillis();
        String result = "time cost: " + (end - start);
        return cyqData;
    }

    /**
     * Returns the field itself, so changing its entries changes the bands that the next caculate
     * produces.
     */
    public double[] getRangeArr() {
        return rangeArr;
    }

    public CYQCaculator setJettonAmount(int jettonAmount) {
        // A negative count becomes 0; the method returns this so that settings can be chained
        // before caculate.
        this.jettonAmount = Math.max(0, jettonAmount);
        return this;
    }

    public int getJettonAmount() {
        return jettonAmount;
    }
}
