/*
 * Lazily creates one MA settings holder with seven default periods. Only 5, 10 and 20 start
 * enabled, so MA computes three lines until the settings change.
 */
package com.nortevio.chart.index;

public class MaConfig extends IndexSettingConfig {
  private static MaConfig instance;

  private MaConfig() {
    super(DEFAULT_INDEX_VALUES);
  }

  public static MaConfig getInstance() {
    if (instance == null) {
      instance = new MaConfig();
    }
    return instance;
  }

  private static final IndexSetting[] DEFAULT_INDEX_VALUES = {
      new IndexSetting(5, true),
      new IndexSetting(10, true),
      new IndexSetting(20, true),
      new IndexSetting(30, false),
      new IndexSetting(60, false),
      new IndexSetting(120, false),
      new IndexSetting(250, false)
  };
}
