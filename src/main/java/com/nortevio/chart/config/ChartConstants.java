/*
 * Static configuration for the chart screens: period tab layouts and the indicator names used by
 * the K-line main and sub charts. Each tab array pairs a top-level LineType with an optional array
 * of LineTypes grouped under it, where null means the pair has no sub-choices. Indicator lists
 * hold plain display names, so a name must be spelled identically in every list that mentions it
 * for a membership check to match. The stock_viptactics_* keys feed into the VIP_INDEX_LIST
 * entries.
 */
package com.nortevio.chart.config;

import android.util.Pair;

import com.nortevio.chart.R;
import com.nortevio.chart.entity.VipStrategyEntity;
import com.nortevio.chart.model.LineType;
import com.google.common.collect.Lists;
import com.ytx.library.provider.pageConfig.PageDomainType;

import java.util.List;

public class ChartConstants {
    /**
     * Common prefix of the six keys below, each of which adds an underscore and a short code.
     */
    public static final String stock_viptactics = "stock_viptactics";

    public static final String stock_viptactics_bs = "stock_viptactics_bs";
    /**
     * This key and the four after it end in the same code as their entry's HZFW.* string, for
     * example sqjz and HZFW.sqjz; the bs key above does not follow this pattern, since its entry
     * uses HZFW.hjbs.
     */
    public static final String stock_viptactics_sqjz = "stock_viptactics_sqjz";
    public static final String stock_viptactics_bdw = "stock_viptactics_bdw";
    public static final String stock_viptactics_dkqs = "stock_viptactics_dkqs";
    /**
     * Passed by both 黄金通道 entries in VIP_INDEX_LIST, so the trend and acceleration versions share
     * one key.
     */
    public static final String stock_viptactics_hjtd = "stock_viptactics_hjtd";
    public static final String stock_viptactics_hlcd = "stock_viptactics_hlcd";

    /**
     * Six pairs: five single tabs, then an mp pair whose sub-array holds the 5, 15, 30 and 60
     * minute periods.
     */
    public static final Pair<LineType, LineType[]>[] TABS_CN = new Pair[]{
            new Pair(LineType.avg, null),
            new Pair(LineType.avg5d, null),
            new Pair(LineType.k1d, null),
            new Pair(LineType.k1w, null),
            new Pair(LineType.k1M, null),
            new Pair(LineType.mp, new LineType[]{LineType.k5m, LineType.k15m, LineType.k30m, LineType.k60m})
    };
    /**
     * Differs from TABS_CN only by dkk1d inserted right after k1d, giving seven pairs.
     */
    public static final Pair<LineType, LineType[]>[] TABS_TD_CN = new Pair[]{
            new Pair(LineType.avg, null),
            new Pair(LineType.avg5d, null),
            new Pair(LineType.k1d, null),
            new Pair(LineType.dkk1d, null),
            new Pair(LineType.k1w, null),
            new Pair(LineType.k1M, null),
            new Pair(LineType.mp, new LineType[]{LineType.k5m, LineType.k15m, LineType.k30m, LineType.k60m})
    };
    /**
     * TABS_CN without avg5d, leaving five pairs with the same mp grouping.
     */
    public static final Pair<LineType, LineType[]>[] TABS_TD_PORT = new Pair[]{
            new Pair(LineType.avg, null),
            new Pair(LineType.k1d, null),
            new Pair(LineType.k1w, null),
            new Pair(LineType.k1M, null),
            new Pair(LineType.mp, new LineType[]{LineType.k5m, LineType.k15m, LineType.k30m, LineType.k60m})
    };
    /**
     * Four pairs with neither avg5d nor minute periods, so every second element is null.
     */
    public static final Pair<LineType, LineType[]>[] TABS_HKUS_INDEX = new Pair[]{
            new Pair(LineType.avg, null),
            new Pair(LineType.k1d, null),
            new Pair(LineType.k1w, null),
            new Pair(LineType.k1M, null)
    };

    /**
     * Holds the same periods as TABS_CN, but the four minute periods are separate pairs instead of
     * sitting under mp. This gives nine pairs, each with a null second element.
     */
    public static final Pair<LineType, LineType[]>[] TABS_AVG5_LAND = new Pair[]{
            new Pair(LineType.avg, null),
            new Pair(LineType.avg5d, null),
            new Pair(LineType.k1d, null),
            new Pair(LineType.k1w, null),
            new Pair(LineType.k1M, null),
            new Pair(LineType.k5m, null),
            new Pair(LineType.k15m, null),
            new Pair(LineType.k30m, null),
            new Pair(LineType.k60m, null)
    };
    /**
     * TABS_AVG5_LAND with dkk1d added after k1d, giving ten flat pairs.
     */
    public static final Pair<LineType, LineType[]>[] TABS_AVG5_DK_LAND = new Pair[]{
            new Pair(LineType.avg, null),
            new Pair(LineType.avg5d, null),
            new Pair(LineType.k1d, null),
            new Pair(LineType.dkk1d, null),
            new Pair(LineType.k1w, null),
            new Pair(LineType.k1M, null),
            new Pair(LineType.k5m, null),
            new Pair(LineType.k15m, null),
            new Pair(LineType.k30m, null),
            new Pair(LineType.k60m, null)
    };
    /**
     * TABS_AVG5_LAND without avg5d, giving eight flat pairs.
     */
    public static final Pair<LineType, LineType[]>[] TABS_LAND = new Pair[]{
            new Pair(LineType.avg, null),
            new Pair(LineType.k1d, null),
            new Pair(LineType.k1w, null),
            new Pair(LineType.k1M, null),
            new Pair(LineType.k5m, null),
            new Pair(LineType.k15m, null),
            new Pair(LineType.k30m, null),
            new Pair(LineType.k60m, null)
    };

    //所有的主图指标
    public static final List<String> ALL_MAIN_KLINE_INDEX =
            Lists.newArrayList("MA", "BOLL",
                    "蓝粉彩带",
                    "黄金通道-趋势版",
                    "黄金通道-加速版"
            );

    //默认指标
    public static final List<String> ALL_MAIN_KLINE_DEFAULT_INDEX =
            Lists.newArrayList("MA", "BOLL");
    /**
     * These three names are exactly the ones missing from ALL_MAIN_KLINE_DEFAULT_INDEX, so the two
     * default lists together cover the five names of ALL_MAIN_KLINE_INDEX with no overlap.
     */
    public static final List<String> ALL_MAIN_KLINE_DEFAULT_DK_INDEX =
            Lists.newArrayList(
                    "蓝粉彩带",
                    "黄金通道-趋势版",
                    "黄金通道-加速版");

    //所有的副图指标
    public static final List<String> ALL_SUB_KLINE_INDEX =
            Lists.newArrayList("成交量", "MACD", "KDJ", "RSI",
                    "BIAS", "CCI", "WR", "OBV");

    /**
     * All six names also have entries in VIP_INDEX_LIST, and every one except 黄金BS点 also appears
     * in NOT_SHOW_ARR.
     */
    public static final List<String> ONLY_COMMON_STOCK_HAVE = Lists.newArrayList(
            "黄金BS点",
            "波段王",
            "多空",
            "蓝粉彩带",
            "黄金通道-趋势版",
            "黄金通道-加速版"
    );


    //无关闭按钮的指标
    public static final List<String> NO_CLOSE_ARR = Lists.newArrayList("MA", "成交量", "黄金BS点");
    //无配置按钮的指标
    public static final List<String> NO_CONFIG_ARR = Lists.newArrayList("黄金BS点", "蓝粉彩带",
            "神奇九转");
    /**
     * Equals ONLY_COMMON_STOCK_HAVE minus 黄金BS点. The list is a mutable ArrayList shared through a
     * static field, so any change to its contents is seen by every reader.
     */
    public static final List<String> NOT_SHOW_ARR = Lists.newArrayList("波段王", "多空", "蓝粉彩带", "黄金通道-趋势版", "黄金通道-加速版");

    //普通指标：名称及图标显示位置
    public static final List<VipStrategyEntity> COMMON_INDEX_LIST = Lists.newArrayList(
            new VipStrategyEntity("MA", R.id.index_ma),
            new VipStrategyEntity("BOLL", R.id.index_boll),
            new VipStrategyEntity("ENE", R.id.index_ene),
            new VipStrategyEntity("成交量", R.id.index_volume),
            new VipStrategyEntity("MACD", R.id.index_macd),
            new VipStrategyEntity("KDJ", R.id.index_kdj),
            new VipStrategyEntity("RSI", R.id.index_rsi),
            new VipStrategyEntity("BIAS", R.id.index_bias),
            new VipStrategyEntity("CCI", R.id.index_cci),
            new VipStrategyEntity("WR", R.id.index_wr),
            new VipStrategyEntity("OBV", R.id.index_obv)
    );

    /**
     * Eight entries built with the ten-argument constructor, each placed by its view id like the
     * common list. The two 黄金通道 entries share every argument except the name and view id. 黄金BS点 is
     * the only entry whose last argument is true, and 蓝粉彩带 is the only one whose sixth argument is
     * false. 筹码分布 passes an empty string where the others pass a stock_viptactics_* key.
     */
    public static final List<VipStrategyEntity> VIP_INDEX_LIST = Lists.newArrayList(
            new VipStrategyEntity("黄金BS点",
                    R.id.index_hjbs, "HZFW.hjbs", "BS",
                    PageDomainType.HJBS_INFO, true,
                    "", "超级买卖信号", stock_viptactics_bs, true),
            new VipStrategyEntity("筹码分布", R.id.index_cmfb, "HZFW.cmfb", "CYQ", PageDomainType.CMFB_INFO, true,
                    "", "深度解析主力资金", "", false),
            new VipStrategyEntity("神奇九转", R.id.index_sqjz, "HZFW.sqjz", "SQJZ",
                    PageDomainType.SQJZ_INFO, true,
                    "信号预警>", "发现趋势拐点", stock_viptactics_sqjz, false),

            new VipStrategyEntity("波段王", R.id.index_bdw, "HZFW.bdw", "BDW",
                    PageDomainType.BDW_INFO, true,
                    "", "波段操作，趋势为王", stock_viptactics_bdw, false),
            new VipStrategyEntity("多空", R.id.index_dkqs, "HZFW.dkqs", "DKQS",
                    PageDomainType.DKQS_INFO,
                    true, "", "智能炒股决策指标", stock_viptactics_dkqs, false),

            new VipStrategyEntity("黄金通道-趋势版", R.id.index_hjtd_qs, "HZFW.hjtd", "HJTD",
                    PageDomainType.HJTD_INFO, true,
                    "", "一眼看涨跌，红绿定买卖", stock_viptactics_hjtd, false),
            new VipStrategyEntity("黄金通道-加速版", R.id.index_hjtd_js, "HZFW.hjtd", "HJTD",
                    PageDomainType.HJTD_INFO, true,
                    "", "一眼看涨跌，红绿定买卖", stock_viptactics_hjtd, false),
            new VipStrategyEntity("蓝粉彩带", R.id.index_hlcd, "HZFW.hlcd", "HLCD",
                    PageDomainType.HLCD_INFO, false,
                     "", "红蓝彩带", stock_viptactics_hlcd, false)
    );

}
