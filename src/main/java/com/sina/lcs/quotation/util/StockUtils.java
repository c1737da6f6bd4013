/*
 * Builds Stock objects from Quotation data and classifies Stock objects by market. The factories
 * differ in what they copy: one derives the exchange from the market and clears isFromSina, one
 * copies exchange and ei unchanged, and one uppercases the market and sets isFromSina, which
 * isHsNotHGT later reads back.
 */
package com.sina.lcs.quotation.util;

import com.google.common.base.Strings;
import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.lcs_quote_service.model.Quotation;

public class StockUtils {

    public static final String NOT_IN_CACHE = "not_in_cache";
    public static final String IS_HSGT = "is_hsgt";
    public static final String IS_A_NOT_HSGT = "is_a_not_hsgt";
    public static final String QUERY_ERROR = "query_error";

    // 更新港股通Map
    public static void updateHSGTCache(Quotation stock) {
    }

    // 更新A股Map
    public static void updateANotHSGTCache(Quotation stock) {
    }

    public static Stock createHSGTStockFromQuotation(Quotation stockObj) {
        Stock stock = new Stock();
        stock.name = stockObj.name;
        stock.market = stockObj.market;
        stock.symbol = stockObj.code;
        stock.isFromSina = false;
        // The exchange is the market with "A" appended, then uppercased, so market "sh" gives
        // "SHA".
        stock.exchange = (stock.market + "A").toUpperCase();
        return stock;
    }

    public static Stock createQuotationFromStock(Quotation stockObj) {
        Stock stock = new Stock();
        stock.name = stockObj.name;
        stock.symbol = stockObj.code;
        stock.market = stockObj.market;
        stock.exchange = stockObj.exchange;
        stock.ei = stockObj.ei;
        return stock;
    }

    public static Stock createNoHSGTButAQuotationFromStock(Quotation stockObj) {
        Stock stock = new Stock();
        stock.name = stockObj.name;
        // Unlike the other factories this uppercases the market, so a null market throws here;
        // exchange is not assigned.
        stock.market = stockObj.market.toUpperCase();
        stock.symbol = stockObj.code;
        stock.isFromSina = true;
        return stock;
    }

    /**
     * True on any one of: a null or empty exchange, a market code containing sh000 or sz399 in any
     * case, or isFromSina set.
     */
    public static boolean isHsNotHGT(Stock stockObj) {
        return (Strings.isNullOrEmpty(stockObj.exchange)
                || stockObj.getMarketCode().toLowerCase().contains("sh000")
                || stockObj.getMarketCode().toLowerCase().contains("sz399")
                || stockObj.isFromSina);
    }

    public static boolean isShMarket(Stock stockObj) {
        return "SH".equalsIgnoreCase(stockObj.market);
    }

    public static boolean isSzMarket(Stock stockObj) {
        return "SZ".equalsIgnoreCase(stockObj.market);
    }
}
