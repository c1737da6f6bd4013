/*
 * Orders watch-list models ascending by the number parsed from each model's getAll_rate string.
 */
package com.sina.lcs.quotation.optional.comparable;

import android.text.TextUtils;

import com.sina.lcs.quotation.model.MOptionalModel;

import java.util.Comparator;

/**
 * 市值排序比较器
 */
public class StockMarketValueComparable implements Comparator<MOptionalModel> {
    @Override
    public int compare(MOptionalModel model1, MOptionalModel model2) {
        // If either model is null the pair is reported as equal instead of throwing.
        if (model1 == null || model2 == null) {
            return 0;
        }
        String number1 = model1.getAll_rate();
        String number2 = model2.getAll_rate();
        // TextUtils.isEmpty is true for both null and empty text, and both are read as 0; any
        // other text that is not a number makes Float.parseFloat throw NumberFormatException.
        if (TextUtils.isEmpty(number1)) {
            number1 = "0";
        }
        if (TextUtils.isEmpty(number2)) {
            number2 = "0";
        }
        return Float.compare(Float.parseFloat(number1),
                Float.parseFloat(number2));
    }
}
