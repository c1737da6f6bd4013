package com.sina.lcs.lcs_quote_service.astock.model;

/**
 * A model that writes itself as JSON.
 */
public interface Jsonable {
    String toJson();
}
