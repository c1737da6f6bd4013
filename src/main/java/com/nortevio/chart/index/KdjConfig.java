/*
 * Lazily creates one KDJ settings holder whose defaults 9, 3 and 3 are, in the order KDJ reads
 * them, the RSV window, K smoothing and D smoothing.
 */
package com.nortevio.chart.index;

public class KdjConfig extends IntIndexConfig {
  private static KdjConfig instance;

  private KdjConfig() {
    super(DEFAULT_INDEX_VALUES);
  }

  public static KdjConfig getInstance() {
    if (instance == null) {
      instance = new KdjConfig();
    }
    return instance;
  }

  private static final int[] DEFAULT_INDEX_VALUES = {9, 3, 3};

}
