/*
 * Base for chart indicators that keeps the computed lines of one series, identified by market,
 * contract code, line type and service type. A subclass's full compute fills indexData and those
 * key fields; updateLatest then appends values for new bars through computeIndexData(list, start,
 * end), and updateLatestQuotePrice stores one extra value per line in latestQuotePrice. getLine
 * builds a fresh list from each line's copy() or, when live values exist, copyAndAdd with that
 * line's value. Updates are ignored unless the stored key matches and indexData is set, and
 * clear() drops both the lines and the live values.
 */
package com.nortevio.chart.index;

import android.text.TextUtils;

import com.nortevio.chart.dataCenter.KlineServiceType;
import com.nortevio.chart.model.LineType;
import com.nortevio.chart.model.QuoteData;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class BaseIndexLine implements IndexLine {

    protected IndexConfig indexConfig;
    protected String market;
    protected String contractCode;
    protected LineType lineType;
    protected KlineServiceType klineServiceType;

    /**
     * One entry per indicator line, in the order of the subclass's index constants; the data
     * length of entry 0 is taken as the number of bars already computed.
     */
    protected List<IndexLineData> indexData;
    //最新行情点的所有指标数值
    protected float[] latestQuotePrice;

    public BaseIndexLine(IndexConfig indexConfig) {
        this.indexConfig = indexConfig;
    }

    protected abstract int[] getLineColors();

    protected abstract void computeIndexData (List<QuoteData> quoteDatas, int start, int end);

    protected abstract void computeIndexDataOfQuotePrice(List<QuoteData> quoteDatas, int start, int end);

    /**
     * 获取指标的线条信息，包括指标线的数据，name，color
     */
    @Override
    public final List<IndexLineData> getLine(String market, String contractCode, LineType
            lineType, KlineServiceType klineServiceType) {
        // A request for another series, or one made before any compute, yields null rather than
        // another series' lines.
        if (!isComputed(market, contractCode, lineType, klineServiceType)) {
            return null;
        }
        final List<IndexLineData> data = new ArrayList<>();
        // The live values and the line list are both snapshotted first so a later update does not
        // change what is returned; newQuotePrices[i] pairs with line i, so it needs at least as
        // many entries as there are lines.
        float[] newQuotePrices = copyLatestQuotePrice();
        List<IndexLineData> temp = Lists.newArrayList(indexData);
        for (int i = 0, size = temp.size(); i < size; i++) {
            IndexLineData indexLineData = temp.get(i);
            if (newQuotePrices == null || newQuotePrices.length == 0) {
                data.add(indexLineData.copy());
            } else {
                data.add(indexLineData.copyAndAdd(newQuotePrices[i]));
            }
        }
        return data;
    }

    /**
     * 拷贝一份最新行情点的指标数值
     */
    private float[] copyLatestQuotePrice() {
        if (latestQuotePrice != null && latestQuotePrice.length != 0) {
            return Arrays.copyOf(latestQuotePrice, latestQuotePrice.length);
        }
        return latestQuotePrice;
    }

    /**
     * 通过回调逐个取出行情数据的属性值
     */
    public static float[] pickAttribute(List<QuoteData> all, VolumeCallback callback){
        // One result per quote in list order; an empty list gives an empty array.
        float[] result = new float[all.size()];
        for (int i = 0; i < result.length; i++){
            result[i] = callback.getVolume(all.get(i));
        }
        return result;
    }

    @Override
    public final IndexSetting[] getIndexValues() {
        // Without a config there are no settings.
        return indexConfig == null ? new IndexSetting[0] : indexConfig.getIndexValues();
    }

    @Override
    public final boolean isComputed(String market, String contractCode, LineType lineType,
            KlineServiceType klineServiceType) {
        // TextUtils.equals treats two nulls as equal, and the enums compare by identity.
        return TextUtils.equals(market, this.market) && TextUtils.equals(contractCode, this
                .contractCode) && this.lineType == lineType && this.klineServiceType ==
                klineServiceType && indexData != null;
    }

    @Override
    public final void updateLatest(String market, String contractCode, LineType lineType,
            KlineServiceType klineServiceType, List<QuoteData> latestTwo) {
        if (!isNeedUpdateLatest(market, contractCode, lineType, klineServiceType, latestTwo)) return;
        // The list is indexed from the start of the series: with 100 bars computed and 101 quotes,
        // offset is 100 and only index 100 is computed and appended.
        int offset = indexData.get(0).data.length;
        computeIndexData(latestTwo, offset, latestTwo.size());
    }

    /**
     * 计算quote_price指标
     */
    @Override
    public final void updateLatestQuotePrice(String market, String contractCode, LineType lineType,
                                             KlineServiceType klineServiceType, List<QuoteData> latestOne){
        if (!isNeedUpdateLatest(market, contractCode, lineType, klineServiceType, latestOne)) return;
        // Reset first, so if the subclass returns early no earlier live value remains.
        latestQuotePrice = null;
        // Only the last quote is computed, e.g. index 100 of 101.
        int offset = latestOne.size() - 1;
        computeIndexDataOfQuotePrice(latestOne, offset, latestOne.size());
    }

    private boolean isNeedUpdateLatest(String market, String contractCode, LineType lineType,
                          KlineServiceType klineServiceType, List<QuoteData> latestOne){
        boolean isComputed = isComputed(market, contractCode, lineType, klineServiceType);
        // Requires a matching computed series with at least one line and more quotes than bars
        // already computed; equal lengths are skipped.
        return isComputed && !indexData.isEmpty() && latestOne != null && latestOne.size() > indexData.get(0).data.length;
    }

    @Override
    public final void clear() {
        indexData = null;
        latestQuotePrice = null;
    }

    @Override
    public void clearLatestQuotePrice() {
        latestQuotePrice = null;
    }

    public interface VolumeCallback{
        float getVolume(QuoteData quoteData);
    }
}
