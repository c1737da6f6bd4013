/*
 * Market constants, each pairing a short code with a Chinese display name, plus a lookup from code
 * to constant.
 */
package com.nortevio.base.constant;

import android.text.TextUtils;

public enum  Market {
    MARKET_SH("sh","沪"),
    MARKET_SZ("sz","深"),
    MARKET_CN("cn","沪深"),
    MARKET_HK("hk","港股"),
    MARKET_US("us","美股"),
    MARKET_FU("fu","期货"),
    MARKET_GL("gl","国际"),//国际指数
    MARKET_BLOCK("AHZSECTOR","板块");

    public String marketType;
    public String marketName;

    Market(String marketType, String marketName) {
        this.marketType = marketType;
        this.marketName = marketName;
    }

    /**
     * Codes are matched case-insensitively, so "SH" and "ahzsector" both resolve; empty or unknown
     * codes return null.
     */
    public static Market getMarketByType(String marketType){
        if(TextUtils.isEmpty(marketType)){
            return null;
        }
        for(Market market:Market.values()){
            if(TextUtils.equals(market.marketType.toLowerCase(),marketType.toLowerCase())){
                return market;
            }
        }
        return null;
    }
}
