/*
 * Computes simple moving averages of closing prices, one line per enabled period setting. The
 * public five-argument computeIndexData builds a line for each enabled setting over all quotes and
 * replaces indexData. The range overload appends values for new bars to those lines, and
 * computeIndexDataOfQuotePrice stores the first range bar's average per line in latestQuotePrice.
 * The range methods pair the i-th enabled setting with indexData.get(i), so the enabled set must
 * match the one used in the last full pass.
 */
package com.nortevio.chart.index;

import com.nortevio.chart.config.ThemeConfig;
import com.nortevio.chart.dataCenter.KlineServiceType;
import com.nortevio.chart.model.LineType;
import com.nortevio.chart.model.QuoteData;

import lib.common.util.helper.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class MA extends BaseIndexLine {
  /**
   * Each label gets its period appended, for example MA5.
   */
  private static final String[] LINE_NAMES = new String[] {
      "MA", "MA", "MA", "MA", "MA", "MA", "MA"
  };

  public MA() {
    super(MaConfig.getInstance());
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
   * Averages the day closes ending at bar i, or returns NaN while fewer than day bars exist. The
   * loop tests j before incrementing it, so it visits i - day + 1 through i; for i = 4 and day = 5
   * that is bars 0 to 4.
   */
  public static float computeIndexData(int i, List<QuoteData> quoteDataList, int day) {
    if (i < day - 1) {
      return Float.NaN;
    }
    float sum = 0;
    for (int j = i - day; j++ < i; ) {
      sum += quoteDataList.get(j).getClose();
    }
    return sum / day;
  }

  /**
   * Keeps a running sum: each close is added, and once the window is full the close day bars back
   * is dropped, so each average costs constant work. The first day - 1 entries are NaN.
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
    // Starts with the closes just before start so the running sum matches a full pass. Example
    // with start = 10 and day = 5: sum holds bars 5 to 9, and adding bar 10 and dropping bar 5
    // leaves bars 6 to 10.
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
   * Sums up to day closes just before index, none at 0. The caller then adds index and
   * drops index-day, leaving the day closes that end at index.
   */
  private static float computeSumToIndex(List<QuoteData> quoteDataList, int index, int day) {
    float sum = 0;
    for (int i = Math.max(index - day, 0); i < index; i++) {
      sum += quoteDataList.get(i).getClose();
    }
    return sum;
  }

  @Override
  public void computeIndexData(List<QuoteData> quoteDataList, String market, String type, LineType lineType,
      KlineServiceType klineServiceType) {
    if (CollectionUtils.isEmpty(quoteDataList)) {
      return;
    }

    final IndexSetting[] indexSettings = getIndexValues();
    final List<IndexLineData> indexData = new ArrayList<>();

    for (int i = 0; i < indexSettings.length; i++) {
      if (indexSettings[i].enable) {
        final int value = indexSettings[i].value;
        final float[] floats = computeIndexData(quoteDataList, value);
        // Names and colors cycle by setting position modulo seven, not by position among enabled
        // lines.
        indexData.add(new IndexLineData(LINE_NAMES[i % LINE_NAMES.length] + value, floats,
            getLineColors()[i % LINE_NAMES.length]));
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

    // Line i here is the i-th enabled setting, matching the order in which the full pass added
    // them.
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

    // Holds one value per enabled line, taken from the first bar of the range.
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
