package com.sina.lcs.lcs_quote_service.astock.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The points of an A-share chart in time order, with the instrument and day they belong to.
 */
public class AQuoteDataList implements Serializable {
    public ACategoryInfo info;
    public List<AQuoteData> data = new ArrayList<>();

    /**
     * A list with a copy of this one's info and no points.
     */
    public AQuoteDataList copyInfo() {
        AQuoteDataList copy = new AQuoteDataList();
        copy.info = info == null ? null : info.copy();
        return copy;
    }

    /**
     * The first point, or null when there is none.
     */
    public AQuoteData getFirstData() {
        return data == null || data.isEmpty() ? null : data.get(0);
    }

    /**
     * The last point, or null when there is none.
     */
    public AQuoteData getLastData() {
        return data == null || data.isEmpty() ? null : data.get(data.size() - 1);
    }
}
