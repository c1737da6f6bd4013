/*
 * Static helpers that open mock-trading pages through ARouter. The trade-entry helpers check an
 * isOpenTrade flag supplied by the caller: when it is true they open the simulated trading page
 * through startTradeActivity, and otherwise they open the rule page with a symbol and an int type.
 * The class keeps no state.
 */
package com.sina.lcs.protocol.service.mocktrade;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

public class TurnToDetailUtil {
    /**
     * Every caller in this class passes 0 for business_status, which reaches the target as the
     * "source" int extra; the match overload below passes a null code.
     */
    private static void startTradeActivity(Context context, int transaction_type, String code, String account_id, int business_status, boolean isMatch) {
        ARouter.getInstance().build(MockTradeConstants.MOCK_TRADE_SIMULATED_ACTIVITY)
                .withInt("type", transaction_type)
                .withString("account_id", account_id)
                .withString("symbol", code)
                .withInt("source", business_status)
                .withBoolean("isMatch", isMatch)
                .navigation(context);
    }

    /**
     * 模拟炒股-活动
     *
     * @param context
     */
    public static void turn2AnalogMarketActivity(Context context) {
        ARouter.getInstance().build(MockTradeConstants.MOCK_TRADE_ANALOG_ACTIVITY).navigation(context);
    }

    /**
     * 模拟炒股-大赛
     *
     * @param context
     */
    public static void turn2MatchMarketActivity(Context context) {
        ARouter.getInstance().build(MockTradeConstants.MOCK_TRADE_MATCH_ACTIVITY).navigation(context);
    }

    /**
     * 已开通交易时进入交易页，否则进入规则页
     *
     * @param context
     * @param type        交易类型
     * @param code        股票代码
     * @param accountId   账户id
     * @param isOpenTrade 是否已开通交易
     * @param isMatch     是否大赛账户
     */
    public static void turn2TradeActivity(Context context, int type, String code, String accountId, boolean isOpenTrade, boolean isMatch) {
        // Example: isOpenTrade false with code "c" opens the rule page with symbol "c" and type 0;
        // true opens the trading page with source 0 and the caller's isMatch.
        if (isOpenTrade) {
            startTradeActivity(context, type, code, accountId, 0, isMatch);
        } else {
            ARouter.getInstance().build(MockTradeConstants.MOCK_TRADE_RULE_ACTIVITY)
                    .withString("symbol", code)
                    .withInt("type", 0)
                    .navigation(context);
        }
    }

    /**
     * 模拟炒股-活动
     *
     * @param context
     */
    public static void turn2AnalogMarketActivity(Context context, boolean isOpenTrade) {
        // The rule page gets type 1 here and a null symbol, while the trade helpers send type 0;
        // the one-argument overload above skips this check.
        if (isOpenTrade) {
            ARouter.getInstance().build(MockTradeConstants.MOCK_TRADE_ANALOG_ACTIVITY).navigation(context);
        } else {
            ARouter.getInstance().build(MockTradeConstants.MOCK_TRADE_RULE_ACTIVITY)
                    .withString("symbol", null)
                    .withInt("type", 1)
                    .navigation(context);
        }
    }

    /**
     * 已开通交易时进入大赛账户交易页，否则进入规则页
     *
     * @param context
     * @param type        交易类型
     * @param accountId   账户id
     * @param isOpenTrade 是否已开通交易
     */
    public static void turn2TradeActivity(Context context, int type, String accountId, boolean isOpenTrade) {
        if (isOpenTrade) {
            // Always a match account, with no symbol.
            startTradeActivity(context, type, null, accountId, 0, true);
        } else {
            ARouter.getInstance().build(MockTradeConstants.MOCK_TRADE_RULE_ACTIVITY)
                    .withString("symbol", null)
                    .withInt("type", 0)
                    .navigation(context);
        }
    }

    /**
     * @param context
     * @param type
     * @param code
     * @param account_id
     */
    public static void turn2TradeActivity(Context context, int type, String code, String account_id) {
        // Opens the trading page without any isOpenTrade check and always with isMatch true.
        startTradeActivity(context, type, code, account_id, 0, true);
    }

}
