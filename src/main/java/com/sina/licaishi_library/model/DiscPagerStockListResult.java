/*
 * Pairs DiscTabInfo groups with DiscPagerStockInfo entries, each holding a symbol and its items.
 */
package com.sina.licaishi_library.model;

import java.io.Serializable;
import java.util.List;

public class DiscPagerStockListResult implements Serializable {
   public List<DiscTabInfo> group;
   public List<DiscPagerStockInfo> data;
}
