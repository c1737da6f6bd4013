/*
 * Wraps one list of NKCAtalasMarketRiseDataStockModel entries under data; the list is stored and
 * returned by reference, never copied.
 */
package com.sina.lcs.quotation.model;

import java.io.Serializable;
import java.util.List;

public class NKCAtalasMarketRiseStockModel implements Serializable
{

    private List<NKCAtalasMarketRiseDataStockModel> data;

    public List<NKCAtalasMarketRiseDataStockModel> getData()
    {
        return this.data;
    }

    public void setData(List<NKCAtalasMarketRiseDataStockModel> data)
    {
        this.data = data;
    }
}
