/*
 * Orders quote points by updateTime ascending for AChartHelper.sort; comparing the two values
 * instead of subtracting them avoids turning a long difference into an int.
 */
package com.sina.lcs.stock_chart.util;

import com.sina.lcs.lcs_quote_service.astock.model.AQuoteData;

import java.io.Serializable;
import java.util.Comparator;

public class AUpdateTimeSort implements Comparator<AQuoteData>, Serializable {
    @Override
    public int compare(AQuoteData o1, AQuoteData o2) {
        long m1 = o1.updateTime.getMillis();
        long m2 = o2.updateTime.getMillis();
        if (m1 > m2) {
            return 1;
        }
        if (m1 < m2) {
            return -1;
        }
        return 0;
    }
}
