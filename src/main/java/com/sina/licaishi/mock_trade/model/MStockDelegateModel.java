package com.sina.licaishi.mock_trade.model;

import java.io.Serializable;

/**
 * An entrust of a plan's stock basket that a plan model lists; nothing in the app reads its
 * content.
 */
public class MStockDelegateModel implements Serializable {
}
