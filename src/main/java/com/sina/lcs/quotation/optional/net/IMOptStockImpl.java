/*
 * Process-wide holder for the watchlist controllers. init creates one shared API client on first
 * use and rebuilds the stock and strategy controllers on every call, and the static getters hand
 * them out afterwards. Callers must run init before either getter, and again after destroy, or the
 * getter throws.
 */
package com.sina.lcs.quotation.optional.net;

import android.content.Context;

import com.sina.lcs.quotation.optional.controller.OptionGroupController;
import com.sina.lcs.quotation.optional.controller.OptionStockController;
import com.sina.lcs.quotation.optional.controller.StrategyStockController;
import com.sina.lcs.quotation.optional.controller.impl.OptionStockControllerImpl;
import com.sina.lcs.quotation.optional.controller.impl.StrategyStockControllerImpl;
import com.pelrezo.framework.network.httpserver.ApiClientFactory;
import com.pelrezo.framework.network.httpserver.Domain;

public class IMOptStockImpl {

    private static OptionStockController sOptStockController;
    private static OptionGroupController sOptGroupController;
    private static StrategyStockController sStrategyStockController;
    private static APIClient apiClient;
    private static final Object OBJECT = new Object();

    /**
     * Throws IllegalArgumentException rather than returning null when init has not run or destroy
     * has cleared the field.
     */
    public static OptionStockController getOptionStockController() {
        if (sOptStockController == null) {
            throw new IllegalArgumentException("OptionStockController must not be null");
        }
        return sOptStockController;
    }

    public static StrategyStockController getStrategyStockController() {
        if (sStrategyStockController == null) {
            throw new IllegalArgumentException("strategyStockController must not be null");
        }
        return sStrategyStockController;
    }

    public static void init(Context context) {

        // The client is created once and reused by later init calls; destroy leaves it in place.
        if (apiClient == null) {
            synchronized (OBJECT) {
                apiClient = ApiClientFactory.create(APIClient.class, Domain.APP);
            }
        }
        //初始化服务类
        sOptStockController = new OptionStockControllerImpl(context, apiClient);
        sStrategyStockController = new StrategyStockControllerImpl(context, apiClient);
    }

    /**
     * 释放对象资源
     */
    public void destroy() {
        // Although this is an instance method, it clears the static controllers shared by all
        // callers.
        sOptStockController = null;
        sStrategyStockController = null;
    }
}
