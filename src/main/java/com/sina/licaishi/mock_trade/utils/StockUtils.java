/*
 * Stock symbol checks, fee estimation, and a list of recently traded symbols kept in preferences.
 * The recent list is stored as one comma-separated string. addRecentStock reads it with
 * StringToList, puts the symbol at the front, trims the list to ten entries, and writes it back
 * through ListToString and setRecentStockList.
 */
package com.sina.licaishi.mock_trade.utils;

import android.content.Context;
import android.text.TextUtils;

import com.pelrezo.framework.util.PrefUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StockUtils {
    //最近交易的股票
    public final static String RECENT_STOCK_LIST = "recent_stock_list";


    /**
     * 数组转字符串
     */
    public static String ListToString(List<String> stringList) {
        // Uses List.toString's "[a, b]" form and strips the brackets, so ["sh600000","sz000001"]
        // becomes "sh600000, sz000001". A null or empty list returns null.
        String stingFormart = null;
        if (stringList != null && !stringList.isEmpty()) {
            stingFormart = stringList.toString().replace("[", "").replace("]", "");
        }
        return stingFormart;
    }

    /**
     * 字符串转数组
     */
    public static List StringToList(String s) {
        if (!TextUtils.isEmpty(s)) {
            // Removing every space undoes the ", " separators written by ListToString: "a, b" ->
            // ["a","b"]. split also drops trailing empty entries, so "a,," -> ["a"].
            String dsStr = s.replace(" ", "");
            //Arrays.asList 返回的列表不可增删，会报 UnsupportedOperationException，所以复制到 ArrayList
            List resultList = new ArrayList<String>(Arrays.asList(dsStr.split(",")));
            return resultList;
        } else {
            return new ArrayList<String>();
        }
    }

    /**
     * Matches lowercase "sh" plus exactly six digits: "sh600000" matches, "SH600000" does not. A
     * null symbol makes matcher throw NullPointerException.
     */
    public static boolean isSHCode(String symbol) {
        Pattern pattern = Pattern.compile("^sh\\d{6}$");
        Matcher matcher = pattern.matcher(symbol);
        return matcher.matches();
    }

    public static boolean isStockIndex(String symbol) {
        // Null or empty counts as an index, in addition to the five listed codes.
        return (TextUtils.isEmpty(symbol) || symbol.equals("sh000001")
                || symbol.equals("sz399001") || symbol.equals("sz399006") || symbol.equals("sh000300")
                || symbol.equals("rt_hkHSI"));
    }

    public static boolean isAStock(String str) {
        // A case-insensitive prefix test only, so any text starting "sz" or "SH" counts.
        if (!TextUtils.isEmpty(str)) {
            if (str.toLowerCase().startsWith("sz")
                    || str.toLowerCase().startsWith("sh")) {
                return true;
            }
        }
        return false;
    }

    public static float getLimitPercent(String stockName) {
        // Checked in order: empty gives 0.10, a name containing "st" or "ST" gives 0.05, a capital
        // "N" gives 0.44, and anything else gives 0.10. A name containing both ST and N gets 0.05.
        float factor;
        if (TextUtils.isEmpty(stockName)) {
            factor = 0.10f;
        } else if (stockName.contains("st") || stockName.contains("ST")) {
            factor = 0.05f;
        } else if (stockName.contains("N")) {

            factor = 0.44f;
        } else {
            factor = 0.10f;
        }
        return factor;
    }


    /**
     * 计算总价：成交金额 + 每千股费用 + 佣金
     *
     * @param rate 手续费
     */
    public static float calculateTotalPrice(int amount, float price, String stockName, float rate) {
        // Example: 2500 shares at 10.0 with rate 0.0003 give a value of 25000, a per-thousand fee
        // of 2 and a commission of 7.5, for a total of 25009.5. stockName does not affect the
        // result.
        float totalPrice = (amount * price);
        //每1000股1元，不足按1元算
        int levelPrice = amount / 1000 > 1 ? amount / 1000 : 1;
        float feePrice = totalPrice * rate;
        //佣金最低5元
        if (feePrice < 5) {
            feePrice = 5;
        }
        return totalPrice + levelPrice + feePrice;
    }

    public static String getRecentStockList(Context context) {
        // Returns "" when nothing is stored; the cast expects the stored value to be a String.
        return (String) PrefUtil.get(context, RECENT_STOCK_LIST, "");
    }

    public static void setRecentStockList(Context context, String recentStockList) {
        PrefUtil.put(context, RECENT_STOCK_LIST, recentStockList);
    }

    /**
     * Example: stored "b, a, c" with symbol "a" becomes "a, b, c"; with symbol "d" it becomes "d,
     * b, a, c".
     */
    public static void addRecentStock(Context context, String symbol) {
        List<String> stockList = StockUtils.StringToList(getRecentStockList(context));
        //已存在
        if (stockList.contains(symbol)) {
            // Removes every copy of the symbol, and any null entries, before adding it once at the
            // front, so duplicates in stored data collapse into one.
            for (Iterator<String> iterator = stockList.iterator(); iterator.hasNext(); ) {
                String tmp = iterator.next();
                if (tmp == null || tmp.equals(symbol)) {
                    iterator.remove();
                }
            }
            stockList.add(0, symbol);
        } else {
            stockList.add(0, symbol);
        }

        // Keeps the ten most recent. subList is a view, read at once by ListToString.
        if (stockList.size() > 10) {
            StockUtils.setRecentStockList(context, StockUtils.ListToString(stockList.subList(0, 10)));
        } else {
            StockUtils.setRecentStockList(context, StockUtils.ListToString(stockList));
        }
    }
}
