package com.sina.licaishi.mock_trade.model;

import java.io.Serializable;

/**
 * The mock-trade account that opening (or re-opening) mock trading answers.
 */
public class MInitTradeAccount implements Serializable {
    private String id;

    public String getId() {
        return id;
    }
}
