package com.sina.licaishi.model;

import java.io.Serializable;

/**
 * The answer to finding a stock from a number.
 */
public class StockFindFromNumberModel implements Serializable {

}
