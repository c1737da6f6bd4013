/*
 * Wraps a list of SymbolsInfo given at construction. The constructor and the setter keep the
 * caller's list reference, so outside changes to that list show through the getter.
 */
package com.sina.licaishi_discover.model;

import java.util.List;

public class StgStockListInfo {

    private List<SymbolsInfo> symbolsInfoList;

    public StgStockListInfo(List<SymbolsInfo> symbolsInfoList){
        this.symbolsInfoList = symbolsInfoList;
    }

    public List<SymbolsInfo> getSymbolsInfoList() {
        return symbolsInfoList;
    }

    public void setSymbolsInfoList(List<SymbolsInfo> symbolsInfoList) {
        this.symbolsInfoList = symbolsInfoList;
    }
}
