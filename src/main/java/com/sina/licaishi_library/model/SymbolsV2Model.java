/*
 * Serializable stock quote snapshot with symbol, name, change percent, previous trade price and
 * code, all kept as text with no behaviour.
 */
package com.sina.licaishi_library.model;

import java.io.Serializable;

public class SymbolsV2Model  implements Serializable{

    /**
     * symbol : sz999999
     * name : 奥能投资
     * changepercent : 0.00
     * prevtrade : 39.58
     * code : 399001
     */

    public String symbol;
    public String name;
    public String changepercent;
    public String prevtrade;
    public String code;
}
