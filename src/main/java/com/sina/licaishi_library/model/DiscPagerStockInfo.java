/*
 * Links one SymbolsV2Model symbol to a list of ReCommendModel items.
 */
package com.sina.licaishi_library.model;

import java.io.Serializable;
import java.util.List;

public class DiscPagerStockInfo implements Serializable {
    public SymbolsV2Model symbol;
    public List<ReCommendModel> data;
}
