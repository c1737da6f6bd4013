package com.sina.licaishi.mock_trade.listener;

/**
 * Told by the trade header after an order went through, so that the screen reloads its lists of
 * holdings and entrusts.
 */
public interface OnTradeEventListener {
    void refreshDelegateList();
}
