/*
 * Computes the MACD lines DIF and DEA and the M histogram from closing prices using exponential
 * moving averages. The public five-argument computeIndexData runs a full pass, replaces indexData
 * and saves the last short EMA, long EMA and DEA in lastAX, lastBX and lastDEA. Later calls go
 * through commonComputeIndexData on a bar range and seed each EMA from those saved values. The
 * protected range overload appends results and updates the saved values, while
 * computeIndexDataOfQuotePrice only previews the range's first bar and leaves them unchanged.
 */
package com.nortevio.chart.index;

import com.nortevio.chart.config.ThemeConfig;
import com.nortevio.chart.dataCenter.KlineServiceType;
import com.nortevio.chart.interfaces.QuoteDataMap;
import com.nortevio.chart.model.LineType;
import com.nortevio.chart.model.QuoteData;
import com.nortevio.chart.util.Functional;

import lib.common.util.helper.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class MACD extends BaseIndexLine {
  private static final String[] LINE_NAMES = new String[] {
      "DIF", "DEA", "M"
  };
  private static final int MACD_DIF_INDEX = 0;
  private static final int MACD_DEA_INDEX = 1;
  private static final int MACD_M_INDEX = 2;

  /**
   * Final short EMA, long EMA and DEA of the last committed bar, NaN until a full pass; they seed
   * the first bar of each range.
   */
  private float lastAX = Float.NaN;
  private float lastBX = Float.NaN;
  private float lastDEA = Float.NaN;

  public MACD() {
    super(MacdConfig.getInstance());
  }

  /**
   * Settings are read in order as short period, long period and DEA period. All arrays cover
   * [startIndex, endIndex) with index 0 at startIndex, and updateNearest decides whether the
   * range's last values are saved for the next call.
   */
  private List<float[]> commonComputeIndexData(List<QuoteData> quoteDataList, int startIndex, int endIndex,
      boolean updateNearest) {
    final IndexSetting[] indexSettings = getIndexValues();
    final int shortDay = indexSettings[0].value;
    final int longDay = indexSettings[1].value;
    final int firstSmoothDay = indexSettings[2].value;

    float[] closePrice = pickAttribute(quoteDataList, startIndex, endIndex, new QuoteDataMap() {
      @Override
      public float map(QuoteData quoteData) {
        return quoteData.getClose();
      }
    });
    float[] m1 = computeEMA(closePrice, shortDay, startIndex, endIndex, lastAX);
    float[] m2 = computeEMA(closePrice, longDay, startIndex, endIndex, lastBX);
    // DIF is the short EMA minus the long EMA; M below is (DIF - DEA) * 2.
    float[] dif = transform(m1, m2, new Functional<Float, Float, Float>() {
      @Override
      public Float apply(Float aFloat, Float aFloat2) {
        return aFloat - aFloat2;
      }
    });
    float[] dea = computeEMA(dif, firstSmoothDay, startIndex, endIndex, lastDEA);
    float[] m = transform(dif, dea, new Functional<Float, Float, Float>() {
      @Override
      public Float apply(Float aFloat, Float aFloat2) {
        return (aFloat - aFloat2) * 2;
      }
    });

    List<float[]> result = new ArrayList<>(LINE_NAMES.length);
    result.add(MACD_DIF_INDEX, dif);
    result.add(MACD_DEA_INDEX, dea);
    result.add(MACD_M_INDEX, m);

    if (updateNearest) {
      lastAX = m1[m1.length - 1];
      lastBX = m2[m2.length - 1];
      lastDEA = dea[dea.length - 1];
    }

    return result;
  }

  /**
   * The data array is indexed from the window start while i counts absolute bars, so quote 0 seeds
   * from its own value and any other first bar seeds from lastItemValue. Example with days = 9
   * (multiplier 0.2), prior 10 and value 15: 10 + (15 - 10) * 0.2 = 11.
   */
  private float[] computeEMA(float[] data, int days, int startIndex, int endIndex, float lastItemValue) {
    float[] results = new float[endIndex - startIndex];
    float a = getMultiplier(days);

    for (int i = startIndex, index = 0; i < endIndex; i++, index++) {
      if (i == 0) {
        results[index] = data[index];
      } else {
        float lastValue;
        if (i == startIndex) {
          lastValue = lastItemValue;
        } else {
          lastValue = results[index - 1];
        }
        results[index] = lastValue + (data[index] - lastValue) * a;
      }
    }

    return results;
  }

  /**
   * Copies the mapped value of each quote in [start, end) into an array indexed from 0.
   */
  private float[] pickAttribute(List<QuoteData> quotes, int start, int end, QuoteDataMap map) {
    float[] result = new float[end - start];

    for (int i = start, index = 0; i < end; i++, index++) {
      result[index] = map.map(quotes.get(i));
    }

    return result;
  }

  /**
   * Combines a and b element by element; the result takes the length of a, so b must be at least
   * as long.
   */
  private float[] transform(float[] a, float[] b, Functional<Float, Float, Float> mapFunction) {
    final int len = a.length;
    float[] result = new float[len];

    for (int i = 0; i < len; i++) {
      result[i] = mapFunction.apply(a[i], b[i]);
    }

    return result;
  }

  @Override
  protected void computeIndexData(List<QuoteData> quoteDataList, int startIndex, int endIndex) {
    if (CollectionUtils.isEmpty(quoteDataList)) {
      return;
    }
    // Passing true saves the range's last EMAs and DEA, so the next appended range continues from
    // them.
    List<float[]> result = commonComputeIndexData(quoteDataList, startIndex, endIndex, true);
    indexData.get(MACD_DIF_INDEX).addLatest(result.get(MACD_DIF_INDEX));
    indexData.get(MACD_DEA_INDEX).addLatest(result.get(MACD_DEA_INDEX));
    indexData.get(MACD_M_INDEX).addLatest(result.get(MACD_M_INDEX));
  }

  @Override
  public void computeIndexDataOfQuotePrice(List<QuoteData> quoteDataList, int newDataStartIndex, int newDataEndIndex) {
    if (CollectionUtils.isEmpty(quoteDataList)) {
      return;
    }
    // Passing false keeps the saved values, so a price that keeps changing is always smoothed
    // against the same committed bar.
    List<float[]> result = commonComputeIndexData(quoteDataList, newDataStartIndex, newDataEndIndex, false);
    latestQuotePrice = new float[LINE_NAMES.length];
    latestQuotePrice[MACD_DIF_INDEX] = result.get(MACD_DIF_INDEX)[0];
    latestQuotePrice[MACD_DEA_INDEX] = result.get(MACD_DEA_INDEX)[0];
    latestQuotePrice[MACD_M_INDEX] = result.get(MACD_M_INDEX)[0];
  }

  @Override
  protected int[] getLineColors() {
    final ThemeConfig.Kline themeKlineConfig = ThemeConfig.themeConfig.kline;
    return new int[] {
        themeKlineConfig.index_a,
        themeKlineConfig.index_b,
        themeKlineConfig.index_c,
    };
  }

  /**
   * Full-series EMA seeded with the first value; each later value moves toward data[i] by the
   * multiplier.
   */
  private float[] computeEMA(float[] data, int days) {
    float[] results = new float[data.length];
    float a = getMultiplier(days);

    for (int i = 0; i < data.length; i++) {
      if (i == 0) {
        results[i] = data[i];
      } else {
        results[i] = results[i - 1] + a * (data[i] - results[i - 1]);
      }
    }

    return results;
  }

  @Override
  public void computeIndexData(List<QuoteData> quoteDataList, String market, String type, LineType lineType,
      KlineServiceType klineServiceType) {
    if (CollectionUtils.isEmpty(quoteDataList)) {
      return;
    }
    final IndexSetting[] indexSettings = getIndexValues();
    final int shortDay = indexSettings[0].value;
    final int longDay = indexSettings[1].value;
    final int firstSmoothDay = indexSettings[2].value;

    // The callback maps each quote to its close, not its volume.
    float[] closePrice = BaseIndexLine.pickAttribute(quoteDataList, new VolumeCallback() {
      @Override
      public float getVolume(QuoteData quoteData) {
        return quoteData.getClose();
      }
    });
    float[] m1 = computeEMA(closePrice, shortDay);
    float[] m2 = computeEMA(closePrice, longDay);
    float[] dif = transform(m1, m2, new Functional<Float, Float, Float>() {
      @Override
      public Float apply(Float aFloat, Float aFloat2) {
        return aFloat - aFloat2;
      }
    });
    float[] dea = computeEMA(dif, firstSmoothDay);
    float[] m = transform(dif, dea, new Functional<Float, Float, Float>() {
      @Override
      public Float apply(Float aFloat, Float aFloat2) {
        return (aFloat - aFloat2) * 2;
      }
    });

    List<IndexLineData> indexData = new ArrayList<>(LINE_NAMES.length);
    indexData.add(new IndexLineData(LINE_NAMES[MACD_DIF_INDEX], dif, getLineColors()[MACD_DIF_INDEX]));
    indexData.add(new IndexLineData(LINE_NAMES[MACD_DEA_INDEX], dea, getLineColors()[MACD_DEA_INDEX]));
    // Only the M line passes the extra true flag to IndexLineData.
    indexData.add(new IndexLineData(LINE_NAMES[MACD_M_INDEX], m, getLineColors()[MACD_M_INDEX], true));

    // 同步k线数据
    this.market = market;
    this.contractCode = type;
    this.lineType = lineType;
    this.klineServiceType = klineServiceType;

    // These seed the range overloads, which continue the EMAs from the last bar of this pass.
    this.lastAX = m1[m1.length - 1];
    this.lastBX = m2[m2.length - 1];
    this.lastDEA = dea[dea.length - 1];
    this.indexData = indexData;
  }

  /**
   * Standard EMA weight 2 / (n + 1) for any period n, whatever the parameter name says; for n = 12
   * it is 2 / 13, about 0.154.
   */
  private float getMultiplier(int shortDay) {
    return 2.0f / (shortDay + 1);
  }

}
