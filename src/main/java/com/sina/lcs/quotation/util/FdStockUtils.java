/*
 * Turns quotation data held in a Stock into display strings and colours for quote screens. The
 * data comes from the Stock's dynaQuotation, statistics and stockDetail parts. Most Stock
 * formatters come in pairs: the short form delegates with clearZero false and type 0. The long
 * form null-checks each nested part, picks a value by session type (0 real-time, 1 pre-market, 2
 * post-market), then passes it to formatNum, formatNumber or formatPercent, which all turn a zero
 * into the "--" placeholder when clearZero is false. The colour helpers all end in
 * getPriceColor(Context, float), which maps the sign of a price difference to one of three
 * colours, and every member is static with no mutable state.
 */
package com.sina.lcs.quotation.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.sina.lcs.lcs_quote_service.fd.DynaQuotation;
import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.lcs_quote_service.fd.StockDetail;
import com.sina.lcs.lcs_quote_service.model.Quotation;
import com.sina.lcs.quotation.R;
import com.pelrezo.framework.FrameworkApp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 股票数据的辅助工具类
 *
 */
public class FdStockUtils {

    /**
     * Placeholder for missing or zero values; getUpDropStr and getAmplitude return the same
     * literal directly, and formatPeRatio and formatGuxiProfit treat an incoming "--" string as
     * empty.
     */
    private static final String DEFAULT_VALUE = "--";

    //一百
    private static final int ONE_HUNDRED = 100;
    //一万
    private static final int TEN_THOUSAND = 10000;
    //一千
    private static final int THOUSAND = 1000;
    //千万
    private static final int TEN_MILLION = 10000000;
    //百万
    private static final int ONE_MILLION = 1000000;
    //亿
    private static final int A_HUNDRED_MILLION = 100000000;
    //万亿
    private static final long ONE_HUNDRED_BILLION = 1000000000000L;

    /**
     * Linear search returning the index of the first entry whose market code matches the new
     * quotation's, ignoring case, so a duplicate code later in the list is never reported.
     */
    public static int contains(List<Quotation> dataList, Quotation newQuotation) {
        // A null or empty list or a null quotation reports -1, the same as no match.
        if (dataList == null || dataList.isEmpty() || newQuotation == null) {
            return -1;
        }
        for (int i = 0; i < dataList.size(); i++) {
            // getMarketCode is dereferenced on each list entry, so entries need a non-null code; a
            // null code on the new quotation simply never matches, since equalsIgnoreCase(null) is
            // false.
            if (dataList.get(i).getMarketCode().equalsIgnoreCase(newQuotation.getMarketCode())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 获取涨跌颜色
     *
     * @return #ff3333 #12b33a #333333
     */
    public static  int getPriceColor(Context context, float up) {
        // Only the sign of up matters: positive, negative and exactly zero each select a colour
        // resource. A null context is replaced by the application context so callers without a
        // view can still colour text.
        try {
            if (context == null){
                context = FrameworkApp.getInstance().getApplicationContext();
            }
            if (up > 0.0f) {//上涨
                return context.getResources().getColor(R.color.lcs_quotation_quote_red);
            } else if (up < 0.0f) {// 下跌
                return context.getResources().getColor(R.color.lcs_quotation_quote_green);
            } else {// 不变
                return context.getResources().getColor(R.color.lcs_quotation_quote_black);
            }
        } catch (Exception e) {
            // If the resource lookup throws, the same three-way sign choice is made from literal
            // colour strings. If that also fails, a fixed opaque ARGB literal is returned, so the
            // method yields a colour int instead of throwing.
            try {
                //上涨
                if (up > 0) {
                    return Color.parseColor("#ff3333");
                }
                // 下跌
                else if (up < 0) {
                    return Color.parseColor("#12b33a");

                }
                // 不变
                else {
                    return Color.parseColor("#333333");
                }
            } catch (Exception e2) {
                e.printStackTrace();
            }
            return 0XFF333333;
        }
    }

    /**
     *
     * 根据不同涨幅，使用不同背景
     */
    public static Drawable getPriceBackgroundColor(Context context,float up){
        // Same sign rule as getPriceColor, but it returns one of three corner drawables; when the
        // lookup throws, the unchanged drawable is requested instead.
        try {
            if (context == null){
                context = FrameworkApp.getInstance().getApplicationContext();
            }
            //上涨
            if (up > 0) {
                return context.getResources().getDrawable(R.drawable.quote_corner_rise);
            }
            // 下跌
            else if (up < 0) {
                return context.getResources().getDrawable(R.drawable.quote_corner_fail);
            }else {
                return context.getResources().getDrawable(R.drawable.quote_corner_equal);
            }
        }catch (Exception e){
            return context.getResources().getDrawable(R.drawable.quote_corner_equal);
        }
    }

    /**
     *
     * @param nowPrice  当前价格
     * @param closePrice 收盘价格
     */
    public static int getPriceColor(Context context, float nowPrice, float closePrice) {
        // A non-positive current price is coloured as unchanged rather than as a fall; e.g.
        // nowPrice 0 with closePrice 10 gives the unchanged colour, not the falling one.
        if (nowPrice <= 0) {
            return getPriceColor(context, 0);
        }
        return getPriceColor(context, nowPrice - closePrice);
    }


    /**
     *
     * 获取当前价格与前收相比的颜色
     *
     * @return color
     */
    public static int getPriceColor(Context context,Stock stock) {
       // Type 0 compares the last price with the previous close.
       return getPriceColor(context,stock,0);
    }


    /**
     * 获取涨跌颜色 考虑盘前盘后
     * @param type 0为实时价格，1为盘前，2为盘后
     *
     * @return #ff3333 #12b33a #333333
     */
    public static int getPriceColor(Context context,Stock stock, int type) {
        // Without a positive previous close, every type gets the unchanged colour, even the pre-
        // and post-market types that do not use that close. Type 0 compares lastPrice with
        // preClosePrice. Types 1 and 2 compare the pre- or post-market price with the regular
        // lastPrice; e.g. a post price of 10.5 against a last price of 10.2 gives +0.3 and the
        // rising colour.
        if (stock != null && stock.dynaQuotation != null && stock.statistics != null
                && stock.statistics.preClosePrice > 0) {
            //实时价格
            if (type == 0 && stock.dynaQuotation.lastPrice > 0){
                // The double difference is narrowed to float; only its sign is used downstream, so
                // precision loss does not change the colour.
                return getPriceColor(context,(float) (stock.dynaQuotation.lastPrice - stock.statistics.preClosePrice));
            }
            //盘前价格
            if (type == 1 && stock.dynaQuotation.preData != null && stock.dynaQuotation.preData.lastPrice > 0){
                return getPriceColor(context,(float) (stock.dynaQuotation.preData.lastPrice - stock.dynaQuotation.lastPrice));
            }
            //盘后价格
            if (type == 2 && stock.dynaQuotation.postData != null && stock.dynaQuotation.postData.lastPrice > 0){
                return getPriceColor(context,(float) (stock.dynaQuotation.postData.lastPrice - stock.dynaQuotation.lastPrice));
            }
           // Reached for an unknown type, or when the chosen pre/post block is missing or its
           // price is non-positive.
           return getPriceColor(context,0f);
        }
        return getPriceColor(context,0f);
    }

    /**
     * 最高价与前收相比的颜色
     */
    public static int getHighPriceColor(Context context, Stock stock) {
        // Only a highest price of exactly zero is treated as missing, and preClosePrice is not
        // checked; with a zero close, any positive high takes the rising colour.
        if (stock != null && stock.dynaQuotation != null && stock.statistics != null
                && stock.dynaQuotation.highestPrice != 0) {
            return getPriceColor(context, (float) (stock.dynaQuotation.highestPrice - stock.statistics.preClosePrice));
        }
        return getPriceColor(context, 0f);
    }

    /**
     * 最低价与前收相比的颜色
     */
    public static int getLowPriceColor(Context context, Stock stock) {
        // Mirrors getHighPriceColor with the lowest price; a low under the previous close gives
        // the falling colour.
        if (stock != null && stock.dynaQuotation != null && stock.statistics != null
                && stock.dynaQuotation.lowestPrice != 0) {
            return getPriceColor(context, (float) (stock.dynaQuotation.lowestPrice - stock.statistics.preClosePrice));
        }
        return getPriceColor(context, 0f);
    }

    /**
     * 开盘价与前收相比的颜色
     */
    public static int getOpenPriceColor(Context context, Stock stock) {
        // Needs only statistics, unlike the high and low variants, which also require
        // dynaQuotation.
        if (stock != null && stock.statistics != null && stock.statistics.openPrice != 0) {
            return getPriceColor(context, (float) (stock.statistics.openPrice - stock.statistics.preClosePrice));
        }
        return getPriceColor(context, 0f);
    }

    /**
     * 获取当前价格
     * @return
     */
    public static String formatClosePrice(Stock stock) {
        // clearZero false and type 0, so a zero last price shows as the placeholder.
        return formatClosePrice(stock,false,0);
    }

    /**
     * 获取当前价格 考虑盘前盘后
     * @param type 0为实时价格，1为盘前，2为盘后
     * @return
     */
    public static String formatClosePrice(Stock stock, boolean clearZero, int type) {

        // Types 0, 1 and 2 format with clearZero fixed to false. clearZero only takes effect for
        // an unknown type or a missing pre/post block, which both fall back to lastPrice.
        // Precision comes from the stock's decimal digits.
        if (stock != null && stock.dynaQuotation != null) {
            if (type == 0){
                return formatNum(stock.dynaQuotation.lastPrice, false, stock.getDecimalDigits());
            }
            if (type == 1 && stock.dynaQuotation.preData != null){
                return formatNum(stock.dynaQuotation.preData.lastPrice, false, stock.getDecimalDigits());
            }
            if (type == 2 && stock.dynaQuotation.postData!= null){
                return formatNum(stock.dynaQuotation.postData.lastPrice, false, stock.getDecimalDigits());
            }
            return formatNum(stock.dynaQuotation.lastPrice, clearZero, stock.getDecimalDigits());
        }
        // With no quotation, zero is formatted at three decimals, giving the placeholder unless
        // clearZero is set.
        return formatNum(0, clearZero, 3);
    }

    /**
     * 格式化时间
     *
     * @param pattern 时间格式
     */
    public static String formatTime(Stock stock, String pattern) {
        return formatTime(stock, pattern, 0);
    }

    /**
     * 格式化时间 考虑盘前盘后
     *
     * @param pattern 时间格式
     * @param type    0为实时，1为盘前，2为盘后
     */
    public static String formatTime(Stock stock, String pattern, int type) {
        // Picks the timestamp for the session type. An unknown type or a missing pre/post block
        // leaves time at 0, which, like any non-positive time, returns the placeholder.
        if (stock != null && stock.dynaQuotation != null) {
            long time = 0;
            if (type == 0) {
                time = stock.dynaQuotation.time;
            } else if (type == 1 && stock.dynaQuotation.preData != null) {
                time = stock.dynaQuotation.preData.time;
            } else if (type == 2 && stock.dynaQuotation.postData != null) {
                time = stock.dynaQuotation.postData.time;
            }
            if (time <= 0) {
                return DEFAULT_VALUE;
            }
            // 时间单位为秒
            return new SimpleDateFormat(pattern).format(new Date(time * 1000L));
        }
        return DEFAULT_VALUE;
    }

    /**
     * 格式化数字
     *
     * @param num        数值
     * @param clearZero  如果值为0，则清空值
     * @param precision  精度，小数点后保留多少位
     * @return 返回结果
     */
    public static String formatNum(double num, boolean clearZero, int precision) {
        // Zero is the only value replaced, and only when clearZero is false; with clearZero true,
        // zero goes to BigDecimalUtil.format like any other number.
        if (!clearZero && num == 0) {
            return DEFAULT_VALUE;
        }
        return BigDecimalUtil.format(num, precision);
    }

    /**
     * 格式化成xx%显示，大于0时显示加号
     *
     * @param num         百分比数值
     * @param clearZero   如果值为0，则清空值
     * @param precision   精度，小数点后保留多少位
     * @return 返回结果
     */
    public static String formatPercent(double num, boolean clearZero, int precision) {
        // Positive values get a plus sign.
        return formatPercent(num, clearZero, precision, true);
    }

    /**
     * 格式化成xx%显示
     *
     * @param num         百分比数值
     * @param clearZero   如果值为0，则清空值
     * @param precision   精度，小数点后保留多少位
     * @param showPlusSym 大于0的是否显示加号
     * @return 返回结果
     */
    public static String formatPercent(double num, boolean clearZero, int precision, boolean showPlusSym) {
        // Only strictly positive values get a leading "+"; negative values keep whatever sign
        // BigDecimalUtil.format produces, and the "%" is appended in both cases.
        if (!clearZero && num == 0) {
            return DEFAULT_VALUE;
        }
        if (num > 0 && showPlusSym) {
            return "+" + BigDecimalUtil.format(num, precision) + "%";
        }
        return BigDecimalUtil.format(num, precision) + "%";
    }

    /**
     * Float overload with the same zero rule. Float arguments bind here instead of widening, and
     * so do int literal calls such as formatNum(0, clearZero, 3), since float is the more specific
     * widening.
     */
    public static String formatNum(float num, boolean clearZero, int precision) {
        if (!clearZero && num == 0) {
            return DEFAULT_VALUE;
        }
        return BigDecimalUtil.format(num, precision);
    }

    /**
     * formatPercent without the percent sign, used for signed price changes such as +0.35.
     */
    public static String formatNumber(double num, boolean clearZero, int precision, boolean showPlusSym) {
        if (!clearZero && num == 0) {
            return DEFAULT_VALUE;
        }
        if (num > 0 && showPlusSym) {
            return "+" + BigDecimalUtil.format(num, precision);
        }
        return BigDecimalUtil.format(num, precision);
    }

    /**
     * 获取涨跌额
     * 格式 +4.37
     *
     * @param nowPrice
     * @param closePrice
     * @return
     */
    public static String getUpDropStr(float nowPrice, float closePrice) {
        // Two decimals by default.
        return getUpDropStr(nowPrice, closePrice, 2);
    }

    /**
     * 获取涨跌额
     * 格式 +4.37
     *
     * @param nowPrice
     * @param closePrice
     * @return
     */
    public static String getUpDropStr(float nowPrice, float closePrice, int decimals) {
        // Either price non-positive gives the placeholder. Otherwise the difference from getUpDrop
        // gets a "+" only when positive; e.g. 14.37 against 10.00 gives a difference near 4.37,
        // shown with "+" at the given decimals.
        if (nowPrice <= 0 || closePrice <= 0) {
            return "--";
        }
        float p = getUpDrop(nowPrice, closePrice);
        if (p > 0) {
            return "+" + BigDecimalUtil.format(p, decimals);
        }
        return BigDecimalUtil.format(p, decimals);
    }


    /**
     * 获取涨跌额
     *
     * @param nowPrice
     * @param closePrice
     * @return
     */
    public static float getUpDrop(float nowPrice, float closePrice) {
        // Only exact zeros short-circuit here; negative prices are not rejected, unlike in
        // getUpDropStr.
        if (nowPrice == 0 || closePrice == 0) {
            return 0;
        }

        // The float arguments go through BigDecimalUtil.sub, and the result is narrowed back to
        // float.
        return (float) BigDecimalUtil.sub(nowPrice, closePrice);

    }

    /**
     * 获取涨幅和振幅
     *
     * @param nowPrice
     * @param closePrice
     * @return 涨跌幅
     */
    public static String getUpDropPercent(float nowPrice, float closePrice, int decimals) {
        // Both prices are first scaled to three decimals by BigDecimalUtil.scale, and the change
        // is then taken as a percentage of the close in float arithmetic; e.g. 11 against 10 gives
        // (11 - 10) / 10 * 100 = 10, shown with "+".
        if (nowPrice <= 0 || closePrice <= 0)
            return "--";
        nowPrice = (float) BigDecimalUtil.scale(nowPrice, 3);
        closePrice = (float) BigDecimalUtil.scale(closePrice, 3);
        // The "+" depends on comparing the scaled prices, so equal prices give an unsigned zero.
        if (nowPrice > closePrice) {
            return "+" + BigDecimalUtil.format((nowPrice - closePrice) / closePrice * 100f, decimals) + "%";
        }
        return BigDecimalUtil.format((nowPrice - closePrice) / closePrice * 100f, decimals) + "%";
    }

    /**
     * 获取涨跌幅
     *
     * @param nowPrice
     * @param closePrice
     * @return 涨跌幅
     */
    public static String getUpDropPercent(double nowPrice, double closePrice, int decimals) {
        // Double version of the same rule, though each scaled value is narrowed to float and then
        // widened back, so both carry float precision.
        if (nowPrice <= 0 || closePrice <= 0)
            return "--";
        // Precision is fixed at three decimals here, not taken from any stock.
        double scaledNowPrice = (float) BigDecimalUtil.scale(nowPrice, 3);
        double scaledClosePrice = (float) BigDecimalUtil.scale(closePrice, 3);
        if (scaledNowPrice > scaledClosePrice) {
            return "+" + BigDecimalUtil.format((scaledNowPrice - scaledClosePrice) / scaledClosePrice * 100.0, decimals) + "%";
        }
        return BigDecimalUtil.format((scaledNowPrice - scaledClosePrice) / scaledClosePrice * 100.0, decimals) + "%";
    }

    /**
     * 获取涨跌幅
     *
     * @return
     */
    public static String formatUpDropPercent(Stock stock) {
        // clearZero false and type 0.
        return formatUpDropPercent(stock, false, 0);
    }

    /**
     * 获取涨跌幅
     *
     * @return
     */
    public static String formatUpDropPercent(Stock stock, boolean clearZero, int type) {

        // Types 0, 1 and 2 each pick a current price and a base price, both scaled to the stock's
        // decimal digits. Type 0 uses the previous close as base; types 1 and 2 use the regular
        // lastPrice.
        if (stock != null && stock.dynaQuotation != null && stock.statistics != null
                && stock.statistics.preClosePrice > 0) {
            try {
                double nowPrice = 0,closePrice = 0;
                //实时价格
                if (type == 0 && stock.dynaQuotation.lastPrice > 0){
                    nowPrice = BigDecimalUtil.scale(stock.dynaQuotation.lastPrice,stock.getDecimalDigits());
                    closePrice = BigDecimalUtil.scale(stock.statistics.preClosePrice,stock.getDecimalDigits());
                }
                //盘前价格
                else if (type == 1 && stock.dynaQuotation.preData != null
                        && stock.dynaQuotation.preData.lastPrice > 0){
                    nowPrice = BigDecimalUtil.scale(stock.dynaQuotation.preData.lastPrice,stock.getDecimalDigits());
                    closePrice = BigDecimalUtil.scale(stock.dynaQuotation.lastPrice,stock.getDecimalDigits());
                }
                //盘后价格
                else if (type == 2 && stock.dynaQuotation.postData != null
                        && stock.dynaQuotation.postData.lastPrice > 0){
                    nowPrice = BigDecimalUtil.scale(stock.dynaQuotation.postData.lastPrice,stock.getDecimalDigits());
                    closePrice = BigDecimalUtil.scale(stock.dynaQuotation.lastPrice,stock.getDecimalDigits());
                }
                // If no branch matched, or the base lastPrice is zero, closePrice is still 0; this
                // check returns the placeholder instead of dividing by zero.
                if (closePrice == 0){
                    return formatPercent(0, false, 3, true);
                }
                // Computes (now - base) * 100 / base at three decimals, with clearZero true so a
                // real zero change prints as a number; e.g. 10.5 on a base of 10 gives +5.
                return formatPercent((nowPrice - closePrice) * 100 / closePrice, true, 3, true);
            } catch (Throwable e) {
                return formatPercent(0, false, 3, true);
            }
        }
        // Uses two decimals against three above; this only shows when clearZero is true.
        return formatPercent(0, clearZero, 2, true);
    }

    /**
     * 获取涨跌额
     *
     * @return
     */
    public static String formatUpDrop(Stock data) {
        // clearZero false and type 0.
        return formatUpDrop(data, false, 0);
    }

    /**
     * 获取涨跌额
     *
     * @return
     */
    public static String formatUpDrop(Stock data, boolean clearZero, int type) {

        // Same branch selection as formatUpDropPercent, but returns the signed price difference at
        // the stock's decimal digits; e.g. last 10.35 against a previous close of 10.00 gives
        // +0.35.
        if (data != null && data.dynaQuotation != null && data.statistics != null
                && data.statistics.preClosePrice > 0) {
            //实时价格
            if (type == 0 && data.dynaQuotation.lastPrice > 0){
                return formatNumber(data.dynaQuotation.lastPrice - data.statistics.preClosePrice, true, data.getDecimalDigits(), true);
            }
            //盘前价格
            if (type == 1 && data.dynaQuotation.preData != null
                    && data.dynaQuotation.preData.lastPrice > 0){
                return formatNumber(data.dynaQuotation.preData.lastPrice - data.dynaQuotation.lastPrice, true, data.getDecimalDigits(), true);
            }
            //盘后价格
            if (type == 2 && data.dynaQuotation.postData != null
                    && data.dynaQuotation.postData.lastPrice > 0){
                return formatNumber(data.dynaQuotation.postData.lastPrice - data.dynaQuotation.lastPrice, true, data.getDecimalDigits(), true);
            }
            // An unknown type or a missing or non-positive pre/post price falls through to zero at
            // three decimals.
            return formatNumber(0, clearZero, 3, true);
        }

        return formatNumber(0, clearZero, 3, true);
    }

    /**
     * 获取涨幅和振幅的数字部分
     * @param nowPrice
     * @param closePrice
     * @param totalPrice
     * @return
     */
    public static double getAmplitudeOfNum(float nowPrice, float closePrice, float totalPrice) {
        // Returns a plain ratio, not a percentage, computed in float; e.g. now 12, close 10, total
        // 20 gives 0.1. Any non-positive input gives 0.
        if (nowPrice <= 0 || closePrice <= 0 || totalPrice <= 0)
            return 0;
        return (nowPrice - closePrice) / totalPrice ;
    }

    /**
     * 获取涨幅和振幅
     *
     * @param nowPrice
     * @param closePrice
     * @param totalPrice
     * @return
     */
    public static String getAmplitude(float nowPrice, float closePrice, float totalPrice, int decimals) {
        if (nowPrice <= 0 || closePrice <= 0 || totalPrice <= 0)
            return "--";

        // The same ratio times 100 with "%" appended and no plus sign for positive values; e.g.
        // 12, 10, 20 gives 10 at the requested decimals.
        return new StringBuffer(BigDecimalUtil.format((nowPrice - closePrice) / totalPrice * 100f, decimals)).append("%").toString();

    }

    /**
     * 获取涨幅的数字部分
     *
     * @param nowPrice
     * @param closePrice
     * @return
     */
    public static double getUpDropPercentOfNum(float nowPrice, float closePrice) {
        if (nowPrice <= 0 || closePrice <= 0)
            return 0;

        // Ratio form of the rise, not multiplied by 100; e.g. 11 over 10 gives 0.1, computed in
        // float before widening.
        return (nowPrice - closePrice) / closePrice;
    }

    /**
     * 获取成交量
     *
     * @return
     */
    public static String formatVolumn(Stock data) {
        // volumUnit 0, so volume is shown in shares.
        return formatVolum(data, 0, false);
    }

    /**
     * 获取成交量
     * @param volumUnit 每手股数，为0时按股显示
     * @param clearZero
     * @return
     */
    public static String formatVolum(Stock data, int volumUnit, boolean clearZero) {
        if (data == null || data.dynaQuotation == null) {
            // A missing quotation gives "0" or the placeholder depending on clearZero.
            return clearZero ? "0" : DEFAULT_VALUE;
        }

        if (volumUnit == 0) {
            return formatNumWithUnitSpecial(data.dynaQuotation.volume) + "股";

        } else {
            // A non-zero unit turns shares into lots; e.g. 250000 shares with a unit of 100 gives
            // 2500, which formatNumWithUnitSpecial prints with no decimals before the lot suffix.
            return formatNumWithUnitSpecial(data.dynaQuotation.volume / volumUnit) + "手";
        }
    }


    /**
     * 数字小于1万，直接显示，大于1万则按照区间显示 不足一亿显示万字，大于1亿则显示亿
     *
     * @param v 原始数字
     * @return 返回字符串
     */
    public static String formatNumWithUnit(double v) {

        // Zero returns "0" directly, without the placeholder. Values under ten thousand, including
        // every negative value, print unscaled at two decimals. Larger values are divided into the
        // largest band that fits: ten thousand, a hundred million or 10^12. E.g. 123456789 falls
        // in the hundred-million band, becomes 1.23456789 and is formatted at two decimals with
        // that band's suffix.
        if (v == 0) {
            return "0";
        }

        String vStr = "";

        if (v < TEN_THOUSAND) {// 小于一万
            vStr = formatNum(v, true, 2);
        } else if (v < A_HUNDRED_MILLION) {// 小于1亿
            vStr = formatNum(v / TEN_THOUSAND, true, 2) + "万";
        } else if (v < ONE_HUNDRED_BILLION) {// 小于1万亿
            vStr = formatNum(v / A_HUNDRED_MILLION, true, 2) + "亿";
        } else {
            vStr = formatNum(v / ONE_HUNDRED_BILLION, true, 2) + "万亿";
        }

        return vStr;
    }

    /**
     * 数字小于1万，直接显示，大于1万则按照区间显示 不足一亿显示万字，大于1亿则显示亿; 整数位越多保留的小数位越少
     *
     * @param v 原始数字
     * @return 返回字符串
     */
    public static String formatNumWithUnitSpecial(double v) {

        // Like formatNumWithUnit, but precision shrinks as integer digits grow, and everything
        // from a hundred million up stays in the hundred-million band.
        if (v == 0) {
            return "0";
        }

        String vStr = "";

        if (v < TEN_THOUSAND) {// 小于一万
            // Below ten thousand, integer division by a thousand, then by a hundred, picks the
            // precision; e.g. 1234 gives 0 decimals, 567 gives 1 and 45.6 gives 2.
            if ((int) (v / THOUSAND) != 0) {
                vStr = formatNum(v, true, 0);
            } else if ((int) (v / ONE_HUNDRED) != 0) {
                vStr = formatNum(v, true, 1);
            } else {
                vStr = formatNum(v, true, 2);
            }

        } else if (v < A_HUNDRED_MILLION) {// 小于1亿

            // In this band the value is under a hundred million and fits in an int, so it is
            // truncated before the integer division; e.g. 23456789 gives 2, so no decimals,
            // 3456789 gets one and 345678 gets two.
            if ((int) (v) / TEN_MILLION != 0) {
                vStr = formatNum(v / TEN_THOUSAND, true, 0) + "万";
            } else if ((int) (v) / ONE_MILLION != 0) {
                vStr = formatNum(v / TEN_THOUSAND, true, 1) + "万";
            } else {
                vStr = formatNum(v / TEN_THOUSAND, true, 2) + "万";
            }
        } else {
            // No 10^12 band here, so 10^12 shows as 10000 in the hundred-million unit.
            vStr = formatNum(v / A_HUNDRED_MILLION, true, 2) + "亿";
        }

        return vStr;
    }


    /**
     * @param stock
     * @return
     * @desc 换手率
     */
    public static String formatTurnoverRate(Stock stock) {
        // clearZero false.
        return formatTurnoverRate(stock, false);
    }

    /**
     * @param stock
     * @param clearZero
     * @return
     * @desc 流通股 --计算换手率
     */
    public static String formatTurnoverRate(Stock stock, boolean clearZero) {

        //计算规则 成交量*100/sharesOutTotalFloat
        if (stock != null && stock.dynaQuotation != null) {
            // The share base depends on isHsExchange: true uses float shares, false uses shares
            // outstanding. Each is read from dynaQuotation first and, if non-positive, parsed from
            // the matching stockDetail string.
            try {
                double sharesOutTotalFloat = 0; //流通股数
                if (stock.isHsExchange()){
                    sharesOutTotalFloat = stock.dynaQuotation.sharesOutTotalFloat;
                    if (sharesOutTotalFloat <= 0 && stock.stockDetail != null
                            && !TextUtils.isEmpty(stock.stockDetail.sharesOutTotalFloat)) {
                        sharesOutTotalFloat = Double.valueOf(stock.stockDetail.sharesOutTotalFloat);
                    }
                    if (sharesOutTotalFloat > 0) {
                        // The rate is volume * 100 / base. Rates of 100 or more drop decimals,
                        // smaller ones keep two; e.g. 5,000,000 volume on 200,000,000 shares gives
                        // 2.5, while 300,000,000 volume gives 150.
                        if (stock.dynaQuotation.volume * 100L / sharesOutTotalFloat >= 100) {
                            return formatPercent(stock.dynaQuotation.volume * 100 / sharesOutTotalFloat, true, 0, false);
                        } else {
                            return formatPercent(stock.dynaQuotation.volume * 100 / sharesOutTotalFloat, true, 2, false);
                        }
                    }
                }else {
                    sharesOutTotalFloat = stock.dynaQuotation.sharesOut; //非沪深股票的流通股取发行股数
                    if (sharesOutTotalFloat <= 0 && stock.stockDetail != null
                            && !TextUtils.isEmpty(stock.stockDetail.sharesOut)) {
                        sharesOutTotalFloat = Double.valueOf(stock.stockDetail.sharesOut);
                    }
                    if (sharesOutTotalFloat > 0) {
                        if (stock.dynaQuotation.volume * 100L / sharesOutTotalFloat >= 100) {
                            return formatPercent(stock.dynaQuotation.volume * 100 / sharesOutTotalFloat, true, 0, false);
                        } else {
                            return formatPercent(stock.dynaQuotation.volume * 100 / sharesOutTotalFloat, true, 2, false);
                        }
                    }
                }

                // No usable share base; clearZero true prints this zero as a number, not the
                // placeholder.
                return formatPercent(0, true, 2, false);
            } catch (Throwable e) {
                // A Double.valueOf parse failure on a detail string lands here and shows the
                // placeholder.
                return formatPercent(0, false, 2, false);
            }
        }
        return formatPercent(0, clearZero, 2, false);
    }

    /**
     * @param stock
     * @return
     * @desc 振幅
     */
    public static String formatAmplitude(Stock stock) {

        // The amplitude is (high - low) * 100 / previous close, at two decimals with no plus sign;
        // e.g. high 10.8, low 10.2, close 10 gives 6.
        if (stock != null && stock.dynaQuotation != null && stock.statistics != null) {
            try {
                double upDrop = (stock.dynaQuotation.highestPrice - stock.dynaQuotation.lowestPrice) * 100 / stock.statistics.preClosePrice;
                return formatPercent(upDrop, true, 2, false);
            } catch (Throwable e) {
                return formatPercent(0, false, 2, false);
            }
        }
        // Missing parts still print a numeric zero, because clearZero is true here, not the
        // caller's value.
        return formatPercent(0, true, 2, false);
    }


    /**
     * 格式化总市值
     *
     * @return
     */
    public static String formatTotalMarketPrice(Stock stock) {
        return formatTotalMarketPrice(stock, false);
    }

    /**
     * 格式化总市值
     *
     * @return
     */
    public static String formatTotalMarketPrice(Stock stock, boolean clearZero) {
        // Market value is shares outstanding times last price, banded by formatNumWithUnit. Shares
        // use the same detail-string fallback as formatTurnoverRate; e.g. 1,000,000,000 shares at
        // 12.5 gives 12,500,000,000, shown as 125 in the hundred-million unit.
        if (stock != null && stock.dynaQuotation != null) {
            try {
                double sharesOut = stock.dynaQuotation.sharesOut;
                if (sharesOut <= 0 && stock.stockDetail != null
                        && !TextUtils.isEmpty(stock.stockDetail.sharesOut)){
                    sharesOut = Double.valueOf(stock.stockDetail.sharesOut);
                }

                if (sharesOut <= 0) {
                    // For this method, the clearZero substitute is the literal "0.00" rather than
                    // a formatted zero.
                    return clearZero ? "0.00" : DEFAULT_VALUE;
                }
                return formatNumWithUnit(sharesOut * stock.dynaQuotation.lastPrice);
            } catch (Throwable e) {
                return clearZero ? "0.00" : DEFAULT_VALUE;
            }
        }
        return clearZero ? "0.00" : DEFAULT_VALUE;
    }

    /**
     * 格式化成交额
     *
     * @return
     */
    public static String formatAmount(Stock stock) {
        return formatAmount(stock,false);
    }

    /**
     * 格式化成交额
     *
     * @param stock
     * @return
     */
    public static String formatAmount(Stock stock, boolean clearZero) {
        if (stock != null && stock.dynaQuotation != null) {
            // Once a quotation exists, clearZero is ignored and a zero amount yields "0" from
            // formatNumWithUnit.
            return formatNumWithUnit(stock.dynaQuotation.amount);
        }
        return clearZero ? "0.00" : DEFAULT_VALUE;
    }

    /**
     * 格式化交易单位
     *
     * @param stock
     * @return
     */
    public static String formatTradingUnit(Stock stock) {
        return formatTradingUnit(stock, false);
    }

    /**
     * 格式化交易单位
     *
     * @param stock
     * @return
     */
    public static String formatTradingUnit(Stock stock, boolean clearZero) {
        if (stock == null) {
            return clearZero ? "0" : DEFAULT_VALUE;
        }
        int num = stock.getTradingUnit();
        // Non-positive units count as missing; positive ones get the share suffix.
        return num <= 0 ? (clearZero ? "0" : DEFAULT_VALUE) : num + "股";
    }

    /**
     * 昨收
     *
     * @param stock
     * @return
     */
    public static String formatPreClose(Stock stock) {
        return formatPreClose(stock, false);
    }

    /**
     * 昨收
     *
     * @param stock
     * @param clearZero
     * @return
     */
    public static String formatPreClose(Stock stock, boolean clearZero) {
        if (stock != null && stock.statistics != null) {

            // clearZero is used only when the stock or its statistics is missing; a present zero
            // close always shows the placeholder.
            return formatNum(stock.statistics.preClosePrice, false, stock.getDecimalDigits());
        }
        return formatNum(0, clearZero, 3);
    }

    /**
     * 开盘价
     *
     * @param stock
     * @return
     */
    public static String formatOpenPrice(Stock stock) {
        return formatOpenPrice(stock, false);
    }

    /**
     * 开盘价
     *
     * @param stock
     * @return
     */
    public static String formatOpenPrice(Stock stock, boolean clearZero) {
        if (stock != null && stock.statistics != null) {
            // Same rule as formatPreClose, applied to the open price.
            return formatNum(stock.statistics.openPrice, false, stock.getDecimalDigits());
        }
        return formatNum(0, clearZero, 3);
    }

    public static String formatTtmepsxclx(Stock stock) {
        return formatTtmepsxclx(stock, false);
    }

    /**
     * 返回指定字段原始值
     * @param stock
     * @param clearZero
     * @return
     */
    public static String formatTtmepsxclx(Stock stock, boolean clearZero){

        // The detail field is a string parsed with Double.valueOf. An unparsable value yields the
        // placeholder, while a parsed zero still prints as a number because clearZero is true.
        if (stock != null && stock.stockDetail != null && !TextUtils.isEmpty(stock.stockDetail.ttmepsxclx)){
            try {
                return formatNum(Double.valueOf(stock.stockDetail.ttmepsxclx),true,stock.getDecimalDigits());
            }catch (Throwable e){
                return formatNum(0, false, 3);
            }
        }

        return formatNum(0, clearZero, 3);
    }

    public static String formatTtmdivshr(Stock stock) {
        return formatTtmdivshr(stock, false);
    }

    /**
     * 返回指定字段原始值
     * @param stock
     * @param clearZero
     * @return
     */
    public static String formatTtmdivshr(Stock stock, boolean clearZero){

        // Same parse-and-format rule as formatTtmepsxclx for this detail field.
        if (stock != null && stock.stockDetail != null && !TextUtils.isEmpty(stock.stockDetail.ttmdivshr)){
            try {
                return  formatNum(Double.valueOf(stock.stockDetail.ttmdivshr),true,stock.getDecimalDigits());
            }catch (Throwable e){
                return formatNum(0, false, 3);
            }
        }

        return formatNum(0, clearZero, 3);
    }


    public static String formatPeRatio(Stock stock) {
        return formatPeRatio(stock, false);
    }

    /**
     * 市盈率
     * 动态数据中没有时取stockDetail
     *
     * @param stock
     * @return
     */
    public static String formatPeRatio(Stock stock, boolean clearZero) {
        // Uses the quotation's peRatio first. An exact zero there, or a missing quotation, falls
        // back to parsing stockDetail.peexclxor, unless it is empty or "--".
        if (stock != null && (stock.dynaQuotation != null || stock.stockDetail != null)) {
            try {
                double peratio = 0.0;
                if (stock.dynaQuotation!=null) {
                    peratio = stock.dynaQuotation.peRatio;
                }
                if (peratio == 0.0 && stock.stockDetail!=null && !TextUtils.isEmpty(stock.stockDetail.peexclxor) && !"--".equals(stock.stockDetail.peexclxor)) {
                    peratio = Double.valueOf(stock.stockDetail.peexclxor);
                }
                // clearZero true, so a ratio that is still zero prints as a number at two
                // decimals.
                return formatNum(peratio, true, 2);
            } catch (Throwable e) {
                // With clearZero false, this zero becomes the placeholder.
                return formatNum(0.0f, false, 2);
            }
        }
        return formatNum(0.0f, clearZero, 2);
    }

    public static String formatSharesOut(Stock stock) {
        return formatSharesOut(stock, false);
    }

    /**
     * 发行股票
     *
     * @param stock
     * @return
     */
    public static String formatSharesOut(Stock stock, boolean clearZero) {
        // Same dynaQuotation-then-stockDetail fallback for the share count, which is banded by
        // formatNumWithUnitSpecial and given the share suffix; e.g. 2,500,000,000 shares shows 25
        // in the hundred-million unit at two decimals.
        if (stock != null &&
                (stock.dynaQuotation != null || stock.stockDetail != null)) {
            try {
                double sharesOut = 0.0;
                if (stock.dynaQuotation != null){  //动态数据中的发行股数
                    sharesOut = stock.dynaQuotation.sharesOut;
                }

                if (sharesOut <= 0 && stock.stockDetail != null
                        && !TextUtils.isEmpty(stock.stockDetail.sharesOut)) {   //详细数据中的发行数据
                    sharesOut = Double.valueOf(stock.stockDetail.sharesOut);
                }

                if (sharesOut <= 0) {   //都未获取到发行股数
                    return clearZero ? "0.00" : DEFAULT_VALUE;
                }

                return formatNumWithUnitSpecial(sharesOut) + "股";
            } catch (Throwable e) {
                return clearZero ? "0.00" : DEFAULT_VALUE;
            }
        } else {
            return clearZero ? "0.00" : DEFAULT_VALUE;
        }
    }

    /**
     * 股息回报率
     *
     * @param stock
     * @return
     */
    public static String formatGuxiProfit(Stock stock) {
        return formatGuxiProfit(stock, false);
    }

    /**
     * 股息回报率
     *
     * @param stock
     * @return
     */
    public static String formatGuxiProfit(Stock stock, boolean clearZero) {

        if (stock != null && stock.stockDetail != null) {
            try {
                // The yield string is used as the percentage number as it stands, with no
                // multiplication by 100.
                String divYield_curTTM = stock.stockDetail.divYield_curTTM;

                // An empty or "--" yield follows the caller's clearZero. An unparsable one throws
                // in Double.valueOf and shows the placeholder from the catch.
                if (TextUtils.isEmpty(divYield_curTTM) || "--".equals(divYield_curTTM)) {
                    return formatPercent(0, clearZero, 2, false);
                }

                double result = Double.valueOf(divYield_curTTM);

                return formatPercent(result, true, 2, false);
            } catch (Throwable e) {
                return formatPercent(0, false, 2, false);
            }

        }
        return formatPercent(0, clearZero, 2, false);
    }

    public static String formatHightest(Stock stock) {
        return formatHightest(stock, false);
    }

    /**
     * 最高
     *
     * @param stock
     * @return
     */
    public static String formatHightest(Stock stock, boolean clearZero) {
        if (stock != null && stock.dynaQuotation != null) {
            // With a quotation present, clearZero is fixed to false, so a zero price shows the
            // placeholder; the lowest and 52-week formatters below follow the same rule.
            return formatNum(stock.dynaQuotation.highestPrice, false, stock.getDecimalDigits());
        }
        return formatNum(0, clearZero, 3);
    }

    public static String formatLowest(Stock stock) {
        return formatLowest(stock, false);
    }

    /**
     * 最低
     *
     * @param stock
     * @param clearZero
     * @return
     */
    public static String formatLowest(Stock stock, boolean clearZero) {
        if (stock != null && stock.dynaQuotation != null) {

            return formatNum(stock.dynaQuotation.lowestPrice, false, stock.getDecimalDigits());
        }
        return formatNum(0, clearZero, 3);
    }


    public static String format52Hightest(Stock stock) {
        return format52Hightest(stock, false);
    }

    /**
     * 52周最高
     *
     * @param stock
     * @return
     */
    public static String format52Hightest(Stock stock, boolean clearZero) {
        if (stock != null && stock.dynaQuotation != null) {
            return formatNum(stock.dynaQuotation.wk52High, false, stock.getDecimalDigits());
        }
        return formatNum(0, clearZero, 3);
    }

    public static String format52Lowest(Stock stock) {
        return format52Lowest(stock, false);
    }

    /**
     * 52周最低
     *
     * @param stock
     * @return
     */
    public static String format52Lowest(Stock stock, boolean clearZero) {
        if (stock != null && stock.dynaQuotation != null) {
            return formatNum(stock.dynaQuotation.wk52Low, false, stock.getDecimalDigits());
        }
        return formatNum(0, clearZero, 3);
    }

    /**
     * 格式化买卖数量
     *
     * @return
     */
    public static String formatBuySellVolumeStock(long volume) {
        // Delegates entirely to BigDecimalUtil.formatNumForBuySell.
        return BigDecimalUtil.formatNumForBuySell(volume);
    }

    /**
     * 获取市场状态
     *
     * @param stock
     * @return
     */
    public static String formatMarketStatus(Stock stock) {
        // 申购状态
        if (stock.stockDetail != null && stock.stockDetail.ipo != null
                && !TextUtils.isEmpty(stock.stockDetail.ipo.status)) {
            // stock is dereferenced without a null check. An IPO status of 1 or 2 overrides the
            // trading status, and any other parsed code falls through to stock.status.
            String status = stock.stockDetail.ipo.status;

            // Integer.valueOf needs a numeric string; anything else throws NumberFormatException
            // to the caller.
            int ipoStatus = Integer.valueOf(status);
            if (ipoStatus == 1) {
                return "新股认购进行中";
            } else if (ipoStatus == 2) {
                return "新股认购已结束 待上市";
            }
        }

        // 上市状态
        int status = stock.status;

        // Several codes share a label: 1 and 2, 7 and 10, 4 and 12 to 14, and 16 to 21.
        switch (status) {
            case 1:
            case 2:
                return "开市中";
            case 3:
                return "盘中";
            case 4:
                return "已收盘";
            case 5:
                return "午间休市";
            case 6:
                return "停牌中";
            case 7:
                return "集合竞价中";
            case 8:
                return "熔断中";
            case 9:
                return "日间竞价";
            case 10:
                return "集合竞价中";
            case 12:
            case 13:
            case 14:
                return "已收盘";
            case 15:
                return "报价";
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
                return "停牌";
        }

        // Code 11, and any code outside the cases above, yields an empty string.
        return "";
    }

}
