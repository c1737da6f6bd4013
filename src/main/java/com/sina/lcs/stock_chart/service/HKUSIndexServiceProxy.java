/*
 * Chooses between the Hong Kong and US endpoints of the same K-line service by category type and
 * unwraps each response into a plain list. Every public method compares info.type with
 * CategoryInfo.HK_TYPE and sends any other type to the US variant. The US variants prefix the code
 * with a dot before calling. Each variant maps an unsuccessful Result to an empty list, while
 * transport errors still reach subscribers as Observable errors.
 */
package com.sina.lcs.stock_chart.service;

import com.sina.lcs.stock_chart.model.CategoryInfo;
import com.sina.lcs.stock_chart.model.QuoteData;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class HKUSIndexServiceProxy {


    /**
     * 获取分时数据
     * type为1时为港股，否则为美股
     */
    public static Observable<List<QuoteData>> getAVG(CategoryInfo info) {
        if (info.type == CategoryInfo.HK_TYPE) {
            return getHKAvg(info.getCode());
        } else {
            return getMGAvg(info.getCode());
        }
    }

    /**
     * 获取限定条数的k线数据
     */
    public static Observable<List<QuoteData>> getDklineBFQFuture(String symbol, CategoryInfo info, int limit) {
        // symbol fills the date query parameter and info's code fills the stock or symbol
        // parameter.
        if (info.type == CategoryInfo.HK_TYPE) {
            return getHKDklineBFQFuture(symbol, info.getCode(), limit);
        } else {
            return getUSDklineBFQFuture(symbol, info.getCode(), limit);
        }
    }

    /**
     * 获取不复权的k线数据
     */
    public static Observable<List<QuoteData>> getDklineBFQNormal(String symbol, CategoryInfo info) {
        // Same routing as the limited fetch, but the request carries no limit.
        if (info.type == CategoryInfo.HK_TYPE) {
            return getHKDklineBFQNormal(symbol, info.getCode());
        } else {
            return getUSDklineBFQNormal(symbol, info.getCode());
        }
    }

    /**
     * 获取港股分时数据
     */
    private static Observable<List<QuoteData>> getHKAvg(String symbol) {
        return ServiceAdapter.getHKkLineService()
                .getGGAvg(symbol)
                .map((result) -> {
                    // A failed Result becomes an empty list, so subscribers see the same value as
                    // for a successful reply with no rows.
                    if (result.isSuccess()) {
                        return result.data;
                    }
                    return new ArrayList<>();
                });
    }

    private static Observable<List<QuoteData>> getHKDklineBFQFuture(String symbol, String stock, int limit) {
        return ServiceAdapter.getHKkLineService()
                .getGGDKLineBFQ(symbol, stock, limit)
                .map((result) -> {
                    if (result.isSuccess()) {
                        return result.data;
                    }
                    return new ArrayList<>();
                });
    }

    /**
     * Passing null for limit makes Retrofit leave that query parameter out of the request.
     */
    private static Observable<List<QuoteData>> getHKDklineBFQNormal(String date, String stock) {
        return ServiceAdapter.getHKkLineService()
                .getGGDKLineBFQ(date, stock, null)
                .map((result) -> {
                    if (result.isSuccess()) {
                        return result.data;
                    }
                    return new ArrayList<>();
                });
    }

    /**
     * 获取美股分时数据
     */
    private static Observable<List<QuoteData>> getMGAvg(String symbol) {
        //美股代码前要加上"."
        return ServiceAdapter.getHKkLineService()
                .getMGAvg("." + symbol, 1)
                .map((result) -> {
                    if (result.isSuccess()) {
                        return result.data;
                    }
                    return new ArrayList<>();
                });
    }

    /**
     * 获取美股日k线数据(限定条数)
     */
    private static Observable<List<QuoteData>> getUSDklineBFQFuture(String date, String stock, int limit) {
        // The code gets the same dot prefix as the US minute line; the HK variants send it
        // unchanged.
        return ServiceAdapter.getHKkLineService()
                .getMGDKLineBFQ(date, "." + stock, limit)
                .map((result) -> {
                    if (result.isSuccess()) {
                        return result.data;
                    }
                    return new ArrayList<>();
                });
    }

    /**
     * 获取美股日k线数据(不复权)
     */
    private static Observable<List<QuoteData>> getUSDklineBFQNormal(String date, String stock) {
        return ServiceAdapter.getHKkLineService()
                .getMGDKLineBFQ(date, "." + stock, null)
                .map((result) -> {
                    if (result.isSuccess()) {
                        return result.data;
                    }
                    return new ArrayList<>();
                });
    }


}
