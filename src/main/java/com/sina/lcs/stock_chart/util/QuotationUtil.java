/*
 * Converts quote-service models into the chart's QuoteData and FiveOrder objects. The generic
 * Quotation path substitutes the previous close for any zero price field and scales volume by
 * market. The Hong Kong and US index paths copy fields straight across, narrowing doubles to
 * float. The order-book conversion always sets the previous close and copies the five buy and sell
 * levels only when quotation info is present.
 */
package com.sina.lcs.stock_chart.util;

import com.sina.lcs.lcs_quote_service.model.HKIndex;
import com.sina.lcs.lcs_quote_service.model.LongQuotation;
import com.sina.lcs.lcs_quote_service.model.Quotation;
import com.sina.lcs.lcs_quote_service.model.QuotationInfo;
import com.sina.lcs.lcs_quote_service.model.QuotationType;
import com.sina.lcs.lcs_quote_service.model.USIndex;
import com.sina.lcs.lcs_quote_service.util.QuotationUtils;
import com.sina.lcs.stock_chart.model.FiveOrder;
import com.sina.lcs.stock_chart.model.QuoteData;

/**
 * 数据转换工具类
 */
public class QuotationUtil {

    /**
     * Zero values of now, low, high and open are treated as missing and replaced by
     * quotation.close. For example, now=0 and close=10.5 make close, avg, low, high and open all
     * 10.5. avg is taken from now, not averaged. status is only ever set to false here; for NORMAL
     * it keeps QuoteData's initial value.
     */
    public static QuoteData convertQuotation(Quotation quotation) {

        QuoteData quoteData = new QuoteData();
        if (quotation.state != Quotation.STATE.NORMAL){
            quoteData.status = false;
        }

        quoteData.quotePrice = true;

        quoteData.avg = quotation.now == 0 ? quotation.close : quotation.now;
        quoteData.close = quotation.now == 0 ? quotation.close : quotation.now;
        quoteData.low = quotation.low == 0 ? quotation.close : quotation.low;
        quoteData.high = quotation.high == 0 ? quotation.close : quotation.high;
        quoteData.open = quotation.open == 0 ? quotation.close : quotation.open;
        quoteData.preClose = quotation.close;
        quoteData.tradeDate = quotation.getDateTime();

        // Shanghai index volume is kept as it is, and every other volume is divided by 100, so
        // volumn 12,300 becomes 123.0.
        if ("sh".equals(quotation.market) && QuotationUtils.getQuotationType(quotation.getMarketCode()) == QuotationType.INDEX) {
            quoteData.volume = quotation.volumn;
        } else {
            quoteData.volume = quotation.volumn / 100.0F;
        }

        return quoteData;
    }

    /**
     * A null information leaves all ten price and ten volume levels unset, and only preClose is
     * filled.
     */
    public static FiveOrder convertToFiveOrder(LongQuotation longQuotation, QuotationInfo information) {
        FiveOrder fiveOrder = new FiveOrder();
        fiveOrder.preClose = longQuotation.close;
        // 状态为3时不填充五档数据
        if (information != null && information.status != 3) {
            fiveOrder.buyPrice01 = longQuotation.buyPrice1;
            fiveOrder.buyPrice02 = longQuotation.buyPrice2;
            fiveOrder.buyPrice03 = longQuotation.buyPrice3;
            fiveOrder.buyPrice04 = longQuotation.buyPrice4;
            fiveOrder.buyPrice05 = longQuotation.buyPrice5;
            fiveOrder.buyVolume01 = longQuotation.buyVolumn1;
            fiveOrder.buyVolume02 = longQuotation.buyVolumn2;
            fiveOrder.buyVolume03 = longQuotation.buyVolumn3;
            fiveOrder.buyVolume04 = longQuotation.buyVolumn4;
            fiveOrder.buyVolume05 = longQuotation.buyVolumn5;
            fiveOrder.sellPrice01 = longQuotation.sellPrice1;
            fiveOrder.sellPrice02 = longQuotation.sellPrice2;
            fiveOrder.sellPrice03 = longQuotation.sellPrice3;
            fiveOrder.sellPrice04 = longQuotation.sellPrice4;
            fiveOrder.sellPrice05 = longQuotation.sellPrice5;
            fiveOrder.sellVolume01 = longQuotation.sellVolumn1;
            fiveOrder.sellVolume02 = longQuotation.sellVolumn2;
            fiveOrder.sellVolume03 = longQuotation.sellVolumn3;
            fiveOrder.sellVolume04 = longQuotation.sellVolumn4;
            fiveOrder.sellVolume05 = longQuotation.sellVolumn5;
        }

        return fiveOrder;
    }

    /**
     * Unlike the Quotation overload there is no zero fallback, so a zero field stays zero. avg,
     * status and quotePrice are not set.
     */
    public static QuoteData convertQuotation(HKIndex hkIndex) {
        QuoteData quoteData = new QuoteData();

        quoteData.open = (float) hkIndex.open;
        quoteData.high = (float) hkIndex.high;
        quoteData.low = (float) hkIndex.low;
        quoteData.close = (float) hkIndex.price;
        quoteData.preClose = (float) hkIndex.preClose;
        quoteData.tradeDate = hkIndex.date;
        quoteData.volume = hkIndex.volume;
        return quoteData;
    }

    public static QuoteData convertQuotation(USIndex usIndex) {
        QuoteData quoteData = new QuoteData();

        quoteData.open = (float) usIndex.open;
        quoteData.high = (float) usIndex.high;
        quoteData.low = (float) usIndex.low;
        quoteData.close = (float) usIndex.price;
        quoteData.preClose = (float) usIndex.preClose;
        quoteData.tradeDate = usIndex.date;
        quoteData.volume = usIndex.volume;
        return quoteData;
    }
}
