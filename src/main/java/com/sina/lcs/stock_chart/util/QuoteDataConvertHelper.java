/*
 * Translates chart QuoteData to and from the A-share service models AQuoteData, AQuote,
 * ACategoryInfo and AQuoteDataList. Most converters return a fresh object with no fields set when
 * given null, rather than returning null. The exception is convertToQuoteDataByQuote, which reads
 * its argument directly. The list conversion builds on the single-item and category converters, so
 * changes to those carry into lists.
 */
package com.sina.lcs.stock_chart.util;

import com.sina.lcs.lcs_quote_service.astock.model.ACategoryInfo;
import com.sina.lcs.lcs_quote_service.astock.model.AQuote;
import com.sina.lcs.lcs_quote_service.astock.model.AQuoteData;
import com.sina.lcs.lcs_quote_service.astock.model.AQuoteDataList;
import com.sina.lcs.stock_chart.model.CategoryInfo;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.model.QuoteDataList;

import java.util.ArrayList;

public class QuoteDataConvertHelper {

    /**
     * totalVolume is written to totalVolume here, but convertToQuoteData reads the reverse value
     * from DayVol, so a round trip keeps totalVolume only when both fields agree. preClose is not
     * carried in either direction.
     */
    public static AQuoteData convertToAQuoteData(QuoteData entity) {
        AQuoteData mAQuoteData = new AQuoteData();

        if (entity != null) {
            mAQuoteData.open = entity.open;
            mAQuoteData.avg = entity.avg;
            mAQuoteData.high = entity.high;
            mAQuoteData.low = entity.low;
            mAQuoteData.close = entity.close;
            mAQuoteData.volume = (float) entity.volume;
            mAQuoteData.totalVolume = (float) entity.totalVolume;
            mAQuoteData.updateTime = entity.tradeDate;
            mAQuoteData.status = entity.status;
            mAQuoteData.setQuotePrice(entity.quotePrice);
        }
        return mAQuoteData;
    }

    public static CategoryInfo convertToCategoryInfo(ACategoryInfo entity) {
        CategoryInfo categoryInfo = new CategoryInfo();

        if (entity != null) {
            // The type is always HS_TYPE, and the id is stored as its string form.
            categoryInfo.type = CategoryInfo.HS_TYPE;
            categoryInfo.id = String.valueOf(entity.id);
            categoryInfo.preClose = entity.preclose;
            categoryInfo.updatetime = entity.updatetime;
            categoryInfo.tradeDate = entity.tradeDate;
            categoryInfo.nxtrade = entity.nxtrade;
            categoryInfo.tradeDates = entity.tradeDates;
            categoryInfo.emptyIndex = entity.emptyIndex;
        }
        return categoryInfo;
    }

    public static QuoteData convertToQuoteData(AQuoteData aQuoteData) {
        QuoteData quoteData = new QuoteData();

        if (aQuoteData != null) {
            quoteData.open = aQuoteData.open;
            quoteData.avg = aQuoteData.avg;
            quoteData.high = aQuoteData.high;
            quoteData.low = aQuoteData.low;
            quoteData.close = aQuoteData.close;
            quoteData.volume = aQuoteData.volume;
            quoteData.totalVolume = aQuoteData.DayVol;
            quoteData.tradeDate = aQuoteData.updateTime;
            quoteData.status = aQuoteData.status;
            quoteData.quotePrice = aQuoteData.isQuotePrice();
        }
        return quoteData;
    }
    /**
     * There is no null check, so aQuoteData must be non-null. LsPri feeds both close and the LsPri
     * field, and quotePrice is always set to true. The BP, BV, SP, SV, WP and NP fields are copied
     * as they stand.
     */
    public static QuoteData convertToQuoteDataByQuote(AQuote aQuoteData) {
        QuoteData quoteData = new QuoteData();
        quoteData.tradeDate=aQuoteData.UpdTm;
        quoteData.open = (float) aQuoteData.OpPri;
        quoteData.close = (float) aQuoteData.LsPri;
        quoteData.high = (float) aQuoteData.HiPri;
        quoteData.low = (float) aQuoteData.LoPri;
        quoteData.avg = (float) aQuoteData.AvPri;
        quoteData.volume = (float) aQuoteData.TradeVol;
        quoteData.totalVolume = (float) aQuoteData.TotalVol;
        quoteData.preClose = (float) aQuoteData.PreClPri;
        quoteData.BP=aQuoteData.BP;
        quoteData.BV=aQuoteData.BV;
        quoteData.SP=aQuoteData.SP;
        quoteData.SV=aQuoteData.SV;
        quoteData.TradeVol=aQuoteData.TradeVol;
        quoteData.WP=aQuoteData.WP;
        quoteData.NP=aQuoteData.NP;
        quoteData.LsPri= aQuoteData.LsPri;
        quoteData.setQuotePrice(true);
        return quoteData;
    }

    /**
     * data is always a non-null list, and it is empty when the source or its data is null or
     * empty. info stays null when the source has none. Each element goes through
     * convertToQuoteData, so a null element becomes an empty QuoteData rather than null.
     */
    public static QuoteDataList convertToQuoteDataList(AQuoteDataList aQuoteDataList) {
        QuoteDataList quoteDataList = new QuoteDataList();

        quoteDataList.data = new ArrayList<>();

        if (aQuoteDataList != null) {
            if (aQuoteDataList.info != null) {
                quoteDataList.info = convertToCategoryInfo(aQuoteDataList.info);
            }
            if (aQuoteDataList.data != null && aQuoteDataList.data.size() > 0) {
                for (AQuoteData aData : aQuoteDataList.data) {
                    quoteDataList.data.add(convertToQuoteData(aData));
                }
            }
        }
        return quoteDataList;
    }
}
