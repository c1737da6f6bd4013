package com.sina.licaishi.mock_trade.model;

import java.io.Serializable;

/**
 * The partner (cooperating institution) of a planner that an answer model carries; nothing in this
 * part reads its content.
 */
public class MPartnerInfoModel implements Serializable {
}
