/*
 * Holds the quote API host, endpoint names and page size, and turns the common request parameters
 * supplied by the quote service into a query string or a map.
 */
package com.sina.lcs.quotation.util;

import android.content.Context;

import com.sina.lcs.lcs_quote_service.arouter.LcsQuotationHttpServiceHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述 请求工具
 */
public class LpHttpUtil {

    public static final String LCS_HOST = "http://api.quote.example/apic1/";
    public static final String LCS_STOCK_DETAIL_SHARE_URL = "http://api.quote.example/wap/stockInfo";

    public static final int pageNum = 15;

    public static final String ASK_SWITCH = "askSwitch";
    public static final String POINT = "searchViewByEi";

    // 关键词搜索股票
    public static final String FIND_STOCK_FROM_NUMBER = "findStockFromNumber";
    public static final String USER_STOCK_GROUP = "getUserStockInGroups";


    public static String getLcsParams() {
        Map<String, String> map = LcsQuotationHttpServiceHelper.getInstance().getLcsQuotationService().getCommenParams();
        if (map == null) {
            return "";
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                stringBuilder.append("&").append(entry.getKey()).append("=").append(entry.getValue());
            }

            // Each entry adds a leading '&', which substring(1) strips: {a=1, b=2} becomes
            // "a=1&b=2" in map iteration order, and an empty map gives "". Keys and values are
            // appended as given.
            return stringBuilder.length() == 0 ? "" : stringBuilder.toString().substring(1);
        }
    }

    public static Map<String, String> getLcsParamsForMap() {
        HashMap<String, String> map = LcsQuotationHttpServiceHelper.getInstance().getLcsQuotationService().getCommenParams();

        if (map == null) {
            return new HashMap<>();
        } else {
            // Returns the service's own map object; only a null map is replaced, by a new empty
            // HashMap.
            return map;
        }
    }

    public static Map<String, String> getLcsRequestHeader() {
        // Returned as the service gives it, with no null check here.
        return LcsQuotationHttpServiceHelper.getInstance().getLcsQuotationService().getHeaderParams();
    }

    public static String getRequestPre(Context context) {
        return getLcsHost() + getLcsParams();
    }

    public static String getLcsHost() {
        return LCS_HOST;
    }

    public static String getPupilAddress() {
        return "https://h5.quote.example/FE_vue_wap/dkCompass.html#/index";
    }
}
