/*
 * Maps each Retrofit service interface, keyed by its simple class name, to a base URL, with one
 * table for production and one for testing. getDomain picks the table by its flag and looks the
 * name up.
 */
package com.sina.lcs.stock_chart.service;

import java.util.HashMap;
import java.util.Map;

public class ServerConfig {

    /**
     * Filled by an instance initializer in an anonymous HashMap subclass; keys are simple names,
     * so two services sharing a simple name in different packages would share one entry.
     */
    public static Map<String, String> PRODUCT = new HashMap<String, String>() {
        {
            put(QuoteService.class.getSimpleName(), "http://quote-host.example/");
            put(SinaService.class.getSimpleName(), "http://market-portal.example/");
            put(XltgStockService.class.getSimpleName(), "http://app-gateway.example/gmg-app/");
            put(SinaProxyService.class.getSimpleName(), "http://app-gateway.example/sina-proxy/");
            put(SinaStockService.class.getSimpleName(), "http://equity-portal.example/");
            put(StockDetailService.class.getSimpleName(), "http://app-gateway.example/gmg-transaction/");
            put(HSKLineService.class.getSimpleName(), "http://app-gateway.example/gmg-app/");
            put(HKUSKLineService.class.getSimpleName(), "http://app-gateway.example/gmg-app/");
        }
    };


    /**
     * HKUSKLineService maps to the same URL here as in PRODUCT, so the test flag does not change
     * its host.
     */
    public static Map<String, String> TEST = new HashMap<String, String>() {
        {
            put(QuoteService.class.getSimpleName(), "http://quote-host.example/");
            put(SinaService.class.getSimpleName(), "http://market-portal.example/");
            put(XltgStockService.class.getSimpleName(), "http://dev-gateway.example/gmg-app/");
            put(SinaProxyService.class.getSimpleName(), "http://dev-gateway.example/sina-proxy/");
            put(SinaStockService.class.getSimpleName(), "http://equity-portal.example/");
            put(StockDetailService.class.getSimpleName(), "http://dev-gateway.example/gmg-transaction/");
            put(HSKLineService.class.getSimpleName(), "http://dev-gateway.example/gmg-finance/");
            put(HKUSKLineService.class.getSimpleName(), "http://app-gateway.example/gmg-app/");
        }
    };


    /**
     * Returns null when the name is not a key in the chosen table, for example a fully qualified
     * name instead of getSimpleName().
     */
    public static String getDomain(boolean test, String serviceClassName) {
        Map<String, String> domains = test ? TEST : PRODUCT;
        return domains.get(serviceClassName);
    }
}
