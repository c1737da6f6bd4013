package com.sina.lcs.lcs_quote_service.astock.model;

/**
 * A buy signal and the sell signal that closed it (null while still open).
 */
public class BSPointItem {
    public BSPointModel buyPoint;
    public BSPointModel sellPoint;
}
