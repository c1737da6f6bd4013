/*
 * Builds comparators for sorting watchlist rows. The price-based keys wrap a small Value function
 * in by(), which compares values with Double.compare. Before that, valueOf replaces any row
 * lacking a model, stock info or dyna data with 0. Prices come from the shared
 * GlobalCommonStockCache. Other column titles map to separate comparator classes, one new instance
 * per call.
 */
package com.sina.lcs.quotation.optional.comparable;

import com.sina.lcs.quotation.GlobalCommonStockCache;
import com.sina.lcs.quotation.model.MOptionalModel;

import java.util.Comparator;

/**
 * The watchlist's sort orders: the ascending comparator of a column, given by the column's title
 * as the table shows it, or by the sort bar's keys "price" (latest price), "rate" (change in
 * percent) and "Fluctuation" (change). A stock without a quote counts as 0; an unknown key keeps
 * the order.
 */
public class StockSortFactory {

    /**
     * Extracts the number a row is sorted by; it is only called after valueOf's null checks pass.
     */
    private interface Value {
        double of(MOptionalModel model);
    }

    private static Comparator<MOptionalModel> by(Value value) {
        // Double.compare gives ascending order, puts NaN after every other value and puts -0.0
        // before 0.0.
        return (model1, model2) -> Double.compare(valueOf(model1, value), valueOf(model2, value));
    }

    private static double valueOf(MOptionalModel model, Value value) {
        // Rows without a quote all compare equal at 0, so they sit among rows whose value really
        // is 0, e.g. below any positive price.
        if (model == null || model.stockInfo == null || model.stockInfo.getDyna() == null) {
            return 0;
        }
        return value.of(model);
    }

    private static double lastPrice(MOptionalModel model) {
        return GlobalCommonStockCache.getInstance().getLastPrice(model.stockInfo);
    }

    private static double prePrice(MOptionalModel model) {
        Double pre = GlobalCommonStockCache.getInstance().getPrePrice(model.stockInfo);
        // A missing previous close counts as 0, which the rate case below turns into a value of 0.
        return pre == null ? 0 : pre;
    }

    public static Comparator<MOptionalModel> getComparator(String key) {
        // A null key would make the switch throw NullPointerException, so it gets the same no-op
        // comparator as an unknown key.
        if (key == null) {
            return (model1, model2) -> 0;
        }
        switch (key) {
            case "price":
            case "最新":
                return by(StockSortFactory::lastPrice);
            case "rate":
            case "涨幅":
                // Change as a fraction, not a percent: last 11 and previous close 10 give (11 -
                // 10) / 10 = 0.1. A previous close of 0 yields 0 instead of dividing by zero.
                return by(model -> {
                    double pre = prePrice(model);
                    return pre == 0 ? 0 : (lastPrice(model) - pre) / pre;
                });
            case "Fluctuation":
            case "涨跌":
                // Absolute change: last 11 and previous close 10 give 1. With no previous close,
                // the last price itself is the value.
                return by(model -> lastPrice(model) - prePrice(model));
            case "昨收":
                return by(StockSortFactory::prePrice);
            case "总手":
                // Each remaining title gets a new instance of its own comparator class on every
                // call; their ordering and null handling are set in those classes.
                return new ZongShouStockComparable();
            case "金额":
                return new JinEStockComparable();
            case "量比":
                return new LiangBiStockComparable();
            case "振幅":
                return new ZhenFuStockComparable();
            case "换手":
                return new HuanShouStockComparable();
            case "现手":
                return new XianShouStockComparable();
            case "开盘":
                return new KaiPanStockComparable();
            case "最高":
                return new ZuiGaoStockComparable();
            case "最低":
                return new ZuiDiStockComparable();
            case "委比":
                return new WeiBiStockComparable();
            case "近一周涨幅":
                return new ZhouZhangFuStockComparable();
            case "近一年涨幅":
                return new NianZhangFuStockComparable();
            case "3分钟涨幅":
                return new SanFenZhangFuStockComparable();
            case "5分钟涨幅":
                return new WuFenZhangFuStockComparable();
            case "均价":
                return new JunJiaFuStockComparable();
            case "买价":
                return new MaiRuJiaComparable();
            case "卖价":
                return new MaiChuJiaComparable();
            case "买一量":
                return new ShenMaiRuLiangComparable();
            case "卖一量":
                return new ShenMaiChuLiangComparable();
            case "外盘":
                return new WaiPanStockComparable();
            case "内盘":
                return new NeiPanStockComparable();
            case "流通股本(万股)":
                return new LiuTongGuBenComparable();
            case "总股本(万股)":
                return new ZongGuBenComparable();
            case "流通市值":
                return new LiuTongShiZhiComparable();
            case "总市值":
                return new ZongShiZhiComparable();
            case "涨停价":
                return new ZhangTingJiaComparable();
            case "跌停价":
                return new DieTingJiaComparable();
            case "盘前收盘价":
                return new PanQianShouPanJiaComparable();
            case "盘后成交量":
                return new PanHouChengJiaLiangComparable();
            case "盘后成交额":
                return new PanHouChengJiaEComparable();
            case "52周最高":
                return new WuErZuiGaoComparable();
            case "52周最低":
                return new WuErZuiDiComparable();
            case "市盈率(动)":
                return new ShiYingLvDongComparable();
            case "市盈率(TTM)":
                return new ShiYingLvTTMComparable();
            case "市盈率(静)":
                return new ShiYingLvJingComparable();
            case "市净率":
                return new ShiYingLvComparable();
            default:
                // Every pair compares equal, so a stable sort such as List.sort leaves the rows
                // exactly as they were.
                return (model1, model2) -> 0;
        }
    }
}
