package com.nortevio.chart.index;

/**
 * The moving averages of the 多空 index, with the periods and switches of MA: 5, 10 and 20 on, 30,
 * 60, 120 and 250 off. One shared instance, apart from MA's.
 */
public class Ma2Config extends IndexSettingConfig {
    private static Ma2Config instance;

    private Ma2Config() {
        super(new IndexSetting[]{
                new IndexSetting(5, true),
                new IndexSetting(10, true),
                new IndexSetting(20, true),
                new IndexSetting(30, false),
                new IndexSetting(60, false),
                new IndexSetting(120, false),
                new IndexSetting(250, false)
        });
    }

    public static Ma2Config getInstance() {
        if (instance == null) {
            instance = new Ma2Config();
        }
        return instance;
    }
}
