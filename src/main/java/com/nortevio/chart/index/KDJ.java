/*
 * Computes the K, D and J lines of the KDJ stochastic indicator from quote highs, lows and closes.
 * The public five-argument computeIndexData smooths every quote in one pass, replaces indexData
 * and saves the final K and D in lastK and lastD. The protected range overload continues from
 * those saved values through commonComputeIndexData, appends the new bars and saves the new tail.
 * computeIndexDataOfQuotePrice runs the same range code for a live quote but saves nothing. Both
 * range methods depend on a full pass having run first.
 */
package com.nortevio.chart.index;

import com.nortevio.chart.config.ThemeConfig;
import com.nortevio.chart.dataCenter.KlineServiceType;
import com.nortevio.chart.model.LineType;
import com.nortevio.chart.model.QuoteData;

import lib.common.util.helper.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class KDJ extends BaseIndexLine {
  private static final String[] LINE_NAMES = new String[] {
      "K", "D", "J"
  };
  private static final int KDJ_K_INDEX = 0;
  private static final int KDJ_D_INDEX = 1;
  private static final int KDJ_J_INDEX = 2;
  /**
   * K and D of the last committed bar, NaN until a full pass; the range code starts its first bar
   * from them.
   */
  private float lastK = Float.NaN;
  private float lastD = Float.NaN;

  public KDJ() {
    super(KdjConfig.getInstance());
  }

  /**
   * Returns K, D and J for [startIndex, endIndex), with index 0 being startIndex; the settings are
   * read in order as RSV window, K smoothing and D smoothing.
   */
  private List<float[]> commonComputeIndexData(List<QuoteData> quoteDataList, int startIndex, int endIndex) {
    final IndexSetting[] indexSettings = getIndexValues();
    final int rsvN = indexSettings[0].value;
    final int kSmoothM1 = indexSettings[1].value;
    final int dSmoothM2 = indexSettings[2].value;

    final int len = endIndex - startIndex;
    float[] rsv = new float[len];
    float[] k = new float[len];
    float[] d = new float[len];
    float[] j = new float[len];

    for (int i = startIndex, index = 0; i < endIndex; i++, index++) {
      // Bars 0 and 1 are seeded at 50, as in the full pass; bar 1 still gets a real RSV below.
      if (i < 2) {
        rsv[index] = 50.0f;
        k[index] = 50.0f;
        d[index] = 50.0f;
        j[index] = 50.0f;
      }
      if (i >= 1) {
        rsv[index] = computeRSV(quoteDataList, i, rsvN);
      }

      float lastK;
      float lastD;
      // The first bar of a range has no earlier element in these arrays, so it continues from the
      // saved K and D.
      if (i == startIndex && i >= 1) {
        lastK = this.lastK;
        lastD = this.lastD;
      } else {
        lastK = k[index - 1];
        lastD = d[index - 1];
      }

      if (i == 1) {
        k[index] = computeSMA(rsv[index], 50.0f, kSmoothM1);
      } else if (i > 1) {
        k[index] = computeSMA(rsv[index], lastK, kSmoothM1);
      }

      // Bar 2 has no earlier smoothed D, so the prior K serves as the starting D, matching the
      // full pass.
      if (i == 2) {
        d[index] = computeSMA(k[index], lastK, dSmoothM2);
      } else if (i > 2) {
        d[index] = computeSMA(k[index], lastD, dSmoothM2);
      }

      if (i >= 2) {
        j[index] = k[index] * 3 - d[index] * 2;
      }
    }

    List<float[]> result = new ArrayList<>(LINE_NAMES.length);
    result.add(KDJ_K_INDEX, k);
    result.add(KDJ_D_INDEX, d);
    result.add(KDJ_J_INDEX, j);
    return result;
  }

  /**
   * Places the close within the high-low range of the last n bars, on a scale of 0 to 100. Example
   * with highest 12, lowest 8 and close 11: (11 - 8) / (12 - 8) * 100 = 75.
   */
  private float computeRSV(List<QuoteData> quoteDataList, int i, int n) {
    // Bars 0 through n - 1 return the neutral 50.
    if (i <= n - 1) {
      return 50.0f;
    }

    float max = quoteDataList.get(i).getHigh();
    float min = quoteDataList.get(i).getLow();

    for (int j = i - n + 1; j < i; j++) {
      max = Math.max(quoteDataList.get(j).getHigh(), max);
      min = Math.min(quoteDataList.get(j).getLow(), min);
    }

    // A flat window would divide by zero, so it returns 50.
    if (max == min) {
      return 50.0f;
    }

    float v = (quoteDataList.get(i).getClose() - min) / (max - min) * 100;
    return v;
  }

  @Override
  protected void computeIndexData(List<QuoteData> quoteDataList, int startIndex, int endIndex) {
    if (CollectionUtils.isEmpty(quoteDataList)) {
      return;
    }
    List<float[]> computedData = commonComputeIndexData(quoteDataList, startIndex, endIndex);
    float[] k = computedData.get(KDJ_K_INDEX);
    float[] d = computedData.get(KDJ_D_INDEX);
    float[] j = computedData.get(KDJ_J_INDEX);

    // Appends to the lines built by the full pass, then saves this range's last K and D for the
    // next range.
    indexData.get(KDJ_K_INDEX).addLatest(k);
    indexData.get(KDJ_D_INDEX).addLatest(d);
    indexData.get(KDJ_J_INDEX).addLatest(j);
    this.lastK = k[k.length - 1];
    this.lastD = d[d.length - 1];
  }

  /**
   * Writes the first range bar's K, D and J into latestQuotePrice but leaves lastK and lastD
   * alone, so repeated calls for a changing price all start from the same committed bar.
   */
  @Override
  public void computeIndexDataOfQuotePrice(List<QuoteData> quoteDataList, int newDataStartIndex, int newDataEndIndex) {
    if (CollectionUtils.isEmpty(quoteDataList)) {
      return;
    }
    List<float[]> computedData = commonComputeIndexData(quoteDataList, newDataStartIndex, newDataEndIndex);
    float[] k = computedData.get(KDJ_K_INDEX);
    float[] d = computedData.get(KDJ_D_INDEX);
    float[] j = computedData.get(KDJ_J_INDEX);

    latestQuotePrice = new float[LINE_NAMES.length];
    latestQuotePrice[KDJ_K_INDEX] = k[0];
    latestQuotePrice[KDJ_D_INDEX] = d[0];
    latestQuotePrice[KDJ_J_INDEX] = j[0];
  }

  @Override
  protected int[] getLineColors() {
    final ThemeConfig.Kline themeKlineConfig = ThemeConfig.themeConfig.kline;
    return new int[] {
        themeKlineConfig.index_a,
        themeKlineConfig.index_b,
        themeKlineConfig.index_c
    };
  }

  /**
   * Full pass: bars 0 and 1 are seeded at 50, then each later bar smooths RSV into K and K into D,
   * and sets J = 3K - 2D.
   */
  @Override
  public void computeIndexData(List<QuoteData> quoteDataList, String symbol, String type, LineType lineType,
      KlineServiceType klineServiceType) {
    if (CollectionUtils.isEmpty(quoteDataList)) {
      return;
    }
    final IndexSetting[] indexSettings = getIndexValues();
    final int rsvN = indexSettings[0].value;
    final int kSmoothM1 = indexSettings[1].value;
    final int dSmoothM2 = indexSettings[2].value;

    final int len = quoteDataList.size();
    float[] rsv = new float[len];
    float[] k = new float[len];
    float[] d = new float[len];
    float[] j = new float[len];

    {
      for (int i = 0; i < 2; i++) {
        if (i >= len) {
          break;
        }
        rsv[i] = 50;
        k[i] = 50;
        d[i] = 50;
        j[i] = 50;
      }
    }

    for (int i = 1; i < len; i++) {
      rsv[i] = computeRSV(quoteDataList, i, rsvN);
      if (i == 1) {
        k[i] = computeSMA(rsv[i], rsv[i - 1], kSmoothM1);
      } else if (i > 1) {
        k[i] = computeSMA(rsv[i], k[i - 1], kSmoothM1);
      }

      if (i == 2) {
        d[i] = computeSMA(k[i], k[i - 1], dSmoothM2);
      } else if (i > 2) {
        d[i] = computeSMA(k[i], d[i - 1], dSmoothM2);
      }

      if (i >= 2) {
        j[i] = k[i] * 3 - d[i] * 2;
      }
    }

    List<IndexLineData> indexData = new ArrayList<>(LINE_NAMES.length);
    indexData.add(new IndexLineData(LINE_NAMES[KDJ_K_INDEX], k, getLineColors()[KDJ_K_INDEX]));
    indexData.add(new IndexLineData(LINE_NAMES[KDJ_D_INDEX], d, getLineColors()[KDJ_D_INDEX]));
    indexData.add(new IndexLineData(LINE_NAMES[KDJ_J_INDEX], j, getLineColors()[KDJ_J_INDEX]));

    this.market = symbol;
    this.contractCode = type;
    this.lineType = lineType;
    this.klineServiceType = klineServiceType;
    this.lastK = k[k.length - 1];
    this.lastD = d[d.length - 1];
    this.indexData = indexData;
  }

  /**
   * Gives the new value weight 1 and the prior value weight m - 1. Example with m = 3, new 75 and
   * prior 50: (75 + 2 * 50) / 3 = 58.33.
   */
  private float computeSMA(float curRsv, float lastK, int m) {
    return (curRsv + (m - 1) * lastK) / m;
  }

}
