/*
 * Computes simple moving averages of closing prices for each enabled setting of the Ma2Config
 * singleton, with the same arithmetic as MA. A full pass through the public five-argument
 * computeIndexData creates one labeled line per enabled period and replaces indexData. The range
 * overload then appends new bars to those lines, and computeIndexDataOfQuotePrice keeps only the
 * first range bar's average of each line. Both range methods index lines by position among enabled
 * settings, so the enabled set must not change between a full pass and them.
 */
package com.nortevio.chart.index;

import com.nortevio.chart.config.ThemeConfig;
import com.nortevio.chart.dataCenter.KlineServiceType;
import com.nortevio.chart.model.LineType;
import com.nortevio.chart.model.QuoteData;

import lib.common.util.helper.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class MA2 extends BaseIndexLine {
  private static final String[] LINE_NAMES = new String[] {
    "MA", "MA", "MA", "MA", "MA", "MA", "MA"
  };

  public MA2() {
    super(Ma2Config.getInstance());
  }

  @Override
  protected int[] getLineColors() {
    final ThemeConfig.Kline themeKlineConfig = ThemeConfig.themeConfig.kline;
    return new int[] {
      themeKlineConfig.index_a,
      themeKlineConfig.index_b,
      themeKlineConfig.index_c,
      themeKlineConfig.index_d,
      themeKlineConfig.index_e,
      themeKlineConfig.index_f,
      themeKlineConfig.index_g
    };
  }

  /**
   * Sums the day closes ending at bar i; j is tested and then incremented, so the body sees i -
   * day + 1 to i. Returns NaN before bar day - 1.
   */
  public static float computeIndexData(int i, List<QuoteData> quoteDataList, int day) {
    if (i < day - 1)
      return Float.NaN;
    float sum = 0;
    for (int j = i - day; j++ < i; ) {
      sum += quoteDataList.get(j).getClose();
    }
    return sum / day;
  }

  /**
   * Keeps a running sum, dropping the close day bars back once the window is full; for example,
   * day = 3 at i = 3 removes bar 0, so bars 1 to 3 remain.
   */
  public static float[] computeIndexData(List<QuoteData> quoteDataList, int day) {
    final int len = quoteDataList.size();
    float[] result = new float[len];
    float sum = 0;

    for (int i = 0; i < len; i++) {
      sum += (quoteDataList.get(i)).getClose();
      if (i < day - 1) {
        result[i] = Float.NaN;
      } else {
        if (i - day >= 0) {
          sum -= quoteDataList.get(i - day).getClose();
        }
        result[i] = sum / day;
      }
    }

    return result;
  }

  public static float[] computeIndexData(List<QuoteData> quoteDataList, int day, int start, int end) {
    float[] result = new float[end - start];
    // Preloading the closes before start lets the range continue a running sum without recomputing
    // earlier bars. With start = 2 and day = 5, bars 0 and 1 are preloaded and results stay NaN
    // until bar 4.
    float sum = computeSumToIndex(quoteDataList, start, day);

    for (int i = start, index = 0; i < end; i++, index++) {
      sum += (quoteDataList.get(i)).getClose();
      if (i < day - 1) {
        result[index] = Float.NaN;
      } else {
        if (i - day >= 0) {
          sum -= quoteDataList.get(i - day).getClose();
        }
        result[index] = sum / day;
      }
    }

    return result;
  }

  /**
   * Returns the sum of up to day closes before index, none at 0. The loop then adds index
   * and drops index-day, keeping exactly day closes.
   */
  private static float computeSumToIndex(List<QuoteData> quoteDataList, int index, int day) {
    float sum = 0;
    for (int i = Math.max(index - day, 0); i < index; i++) {
      sum += quoteDataList.get(i).getClose();
    }
    return sum;
  }

  @Override
  public void computeIndexData(List<QuoteData> quoteDataList, String market, String type, LineType lineType, KlineServiceType klineServiceType) {
    if (CollectionUtils.isEmpty(quoteDataList)) {
      return;
    }

    final IndexSetting[] indexSettings = getIndexValues();
    final List<IndexLineData> indexData = new ArrayList<>();

    for (int i = 0; i < indexSettings.length; i++) {
      if (indexSettings[i].enable) {
        final int value = indexSettings[i].value;
        final float[] floats = computeIndexData(quoteDataList, value);
        // The label is MA plus the period, for example MA10. Name and color are picked by setting
        // position, so a disabled setting still uses up its color.
        indexData.add(new IndexLineData(LINE_NAMES[i % LINE_NAMES.length] + value, floats, getLineColors()[i % LINE_NAMES.length]));
      }
    }

    this.market = market;
    this.contractCode = type;
    this.lineType = lineType;
    this.klineServiceType = klineServiceType;
    this.indexData = indexData;
  }

  @Override
  protected void computeIndexData(List<QuoteData> quoteDataList, int startIndex, int endIndex) {
    if (CollectionUtils.isEmpty(quoteDataList)) {
      return;
    }

    IndexSetting[] indexSettings = getIndexValues();
    List<IndexSetting> validIndexSettings = new ArrayList<>();
    for (IndexSetting indexSetting : indexSettings) {
      if (indexSetting.enable) {
        validIndexSettings.add(indexSetting);
      }
    }

    // Assumes indexData already holds lines from a full pass, one per enabled setting and in this
    // order.
    for (int i = 0; i < validIndexSettings.size(); i++) {
      final int day = validIndexSettings.get(i).value;
      final float[] newIndexData = computeIndexData(quoteDataList, day, startIndex, endIndex);
      indexData.get(i).addLatest(newIndexData);
    }
  }

  @Override
  public void computeIndexDataOfQuotePrice(List<QuoteData> quoteDataList, int newDataStartIndex, int newDataEndIndex) {
    if (CollectionUtils.isEmpty(quoteDataList)) {
      return;
    }

    IndexSetting[] indexSettings = getIndexValues();
    List<IndexSetting> validIndexSettings = new ArrayList<>();
    for (IndexSetting indexSetting : indexSettings) {
      if (indexSetting.enable) {
        validIndexSettings.add(indexSetting);
      }
    }

    // Each enabled line contributes its average at newDataStartIndex.
    latestQuotePrice = new float[validIndexSettings.size()];
    for (int i = 0; i < validIndexSettings.size(); i++) {
      final int day = validIndexSettings.get(i).value;
      final float[] latestIndexData = computeIndexData(quoteDataList, day, newDataStartIndex, newDataEndIndex);
      if (latestQuotePrice == null) {
        break;
      }
      latestQuotePrice[i] = latestIndexData[0];
    }
  }
}
