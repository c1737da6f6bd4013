/*
 * Holds mock-trading constants: ARouter paths, string keys for medal, win-rate and clearance data,
 * and int codes for trade-record lists. Fields of an interface are implicitly public static final,
 * so each one is a compile-time constant.
 */
package com.sina.lcs.protocol.service.mocktrade;

/**
 * 模拟炒股相关常量
 */
public interface MockTradeConstants {
    String MOCK_TRADE_HELPSERVICE_PROVIDER = "/mock/trade/helpservice";

    /**
     * TurnToDetailUtil passes the match, simulated, rule and analog paths to ARouter.build.
     */
    String MOCK_TRADE_MATCH_ACTIVITY = "/mocktrade/match/activity";
    String MOCK_TRADE_SIMULATED_ACTIVITY = "/mocktrade/simulated/activity";
    String MOCK_TRADE_RULE_ACTIVITY = "/mocktrade/rule/activity";
    String MOCK_TRADE_NEWRULE_ACTIVITY = "/mocktrade/newrule/activity";
    String MOCK_TRADE_ANALOG_ACTIVITY = "/mocktrade/analog/activity";

    /**
     * 模拟炒股-勋章
     */
    String MOCK_TRADE_MEDAL_TITLE = "mock_trade_medal_title";
    String MOCK_TRADE_MEDAL_DATE = "mock_trade_medal_date";
    String MOCK_TRADE_MEDAL_RANK = "mock_trade_medal_rank";
    String MOCK_TRADE_MEDAL_TYPE = "mock_trade_medal_type";

    /**
     * 模拟炒股-战胜比例
     */
    String MOCK_TRADE_WIN_RATE = "mock_trade_win_rate";
    String MOCK_TRADE_WIN_MATCH_TITLE = "mock_trade_win_match_title";

    /**
     * 模拟炒股-清仓
     */
    String MOCK_TRADE_CLEAR_NAME = "mock_trade_clear_name";
    String MOCK_TRADE_CLEAR_VALUE = "mock_trade_clear_value";
    String MOCK_TRADE_CLEAR_PRICE = "mock_trade_clear_price";
    String MOCK_TRADE_CLEAR_COST = "mock_trade_clear_cost";
    String MOCK_TRADE_CLEAR_CODE = "mock_trade_clear_code";
    String MOCK_TRADE_CLEAR_TITLE = "mock_trade_clear_match_title";


    /**
     * 模拟炒股-交易记录-business
     */
     int TODAY_BUSINESS = 1;
     int HISTORY_BUSINESS = 3;

    /**
     * 模拟炒股-交易记录-delegate
     */

     int TODAY_DELEGATE = 2;
     /**
      * The record codes interleave: business uses 1 for today and 3 for history, delegate uses 2
      * and 4, so all four are distinct.
      */
     int HISTORY_DELEGATE = 4;
}
