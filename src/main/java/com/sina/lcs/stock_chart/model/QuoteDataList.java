/*
 * Wraps a list of QuoteData with its CategoryInfo and GkpResponse; Gson reads the list from the
 * datas key.
 */
package com.sina.lcs.stock_chart.model;

import com.google.gson.annotations.SerializedName;
import com.sina.lcs.lcs_quote_service.astock.GkpResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QuoteDataList implements Serializable {
    @SerializedName(value = "datas")
    public List<QuoteData> data = new ArrayList<>();
    public CategoryInfo info;
    public GkpResponse gkpResponse;

    public QuoteDataList() {
    }

    /**
     * Keeps the given list itself, so a null argument replaces the empty default.
     */
    public QuoteDataList(List<QuoteData> quoteDatas, CategoryInfo info) {
        data = quoteDatas;
        this.info = info;
    }


    /**
     * The new list holds the same QuoteData objects. Adding or removing points in the copy leaves
     * the source list alone, but edits to a point show in both.
     */
    public QuoteDataList copy() {
        QuoteDataList quoteDataList = new QuoteDataList();
        quoteDataList.data = new ArrayList<>(this.data);
        quoteDataList.info = info;
        quoteDataList.gkpResponse = gkpResponse;
        return quoteDataList;
    }
}
