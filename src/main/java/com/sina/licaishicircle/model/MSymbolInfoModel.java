/*
 * Holds name, symbol, type and id strings in package-private fields, with no accessors.
 */
package com.sina.licaishicircle.model;

import java.io.Serializable;

public class MSymbolInfoModel extends MBaseModel implements Serializable{
    String name;
    String symbol;
    String type;
    String id;
}
