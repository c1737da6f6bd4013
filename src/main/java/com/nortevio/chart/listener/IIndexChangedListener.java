package com.nortevio.chart.listener;

public interface IIndexChangedListener {

    /**
     * Fallback that handles nothing; onJumpVipIndex returns true, so the chart skips its own
     * default VIP display.
     */
    IIndexChangedListener DEFAULT = new IIndexChangedListener() {
        @Override
        public void onIndexSwitched(String previousKline, String currentKline) {
            String message = "===previousIndex: " + previousKline + ", currentIndex: " + currentKline;
        }

        @Override
        public void onIndexSettingChanged(String indexName) {
            String message = "===indexName: " + indexName;
        }

        @Override
        public boolean onJumpVipIndex(int indexId, String indexName, String indexTitle) {
            String message = "===indexId: " + indexId;
            return true;
        }
    };

    /**
     * 切换主图指标时触发，比如MA切换为BOLL
     *
     * @param previousKline 切换前的主图指标名称
     * @param currentKline  切换后的主图指标名称
     */
    void onIndexSwitched(String previousKline, String currentKline);

    /**
     * 触发指标设置时触发
     *
     * @param indexName 指标名称(MA, BOLL, VOL, MACD, KDJ, RSI, WR)
     */
    void onIndexSettingChanged(String indexName);

    /**
     * 点击预览vip指标触发
     *
     * @param indexId 指标Id
     * @return true: 处理跳转; false: 不处理，图表先做默认VIP展示
     */
    boolean onJumpVipIndex(int indexId, String indexName, String indexTitle);
}
