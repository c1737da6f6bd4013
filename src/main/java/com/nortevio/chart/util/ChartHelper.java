/*
 * Converts quote-service kline, minute and tick messages into the chart's QuoteData and
 * QuoteTradeData models. Each converter returns a new list, which is empty when
 * CollectionUtils.isEmpty reports the input empty. Fields are copied one to one, with prices and
 * amounts cast to float. The kline and minute converters skip null entries and entries without a
 * positive trading day and time, and they treat those two fields as epoch seconds for Joda
 * DateTime. The tick converter keeps every entry.
 */
package com.nortevio.chart.util;

import com.nortevio.chart.entity.QuoteTradeData;
import com.nortevio.chart.model.QuoteData;
import com.sina.lcs.lcs_quote_service.proto.quote.KlineProto;
import com.sina.lcs.lcs_quote_service.proto.quote.MinProto;
import com.sina.lcs.lcs_quote_service.proto.quote.TickProto;

import lib.common.util.helper.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class ChartHelper {

    public static List<QuoteData> toQuoteDataListByKline(List<KlineProto.Kline> klineList) {
        List<QuoteData> res = new ArrayList<>();
        if (CollectionUtils.isEmpty(klineList)) {
            return res;
        }
        for (KlineProto.Kline kline : klineList) {
            if (kline != null && kline.getTradingDay() > 0 && kline.getTime() > 0) {
                QuoteData quote = new QuoteData();
                // The long literal makes the product long, so a seconds value such as
                // 1,700,000,000 becomes milliseconds without int overflow.
                quote.setTradingDay(new DateTime(kline.getTradingDay() * 1000L));
                quote.setTime(new DateTime(kline.getTime() * 1000L));
                quote.setOpen((float) kline.getOpen());
                quote.setHigh((float) kline.getHigh());
                quote.setLow((float) kline.getLow());
                quote.setClose((float) kline.getClose());
                quote.setVolume(kline.getVolume());
                quote.setAmount((float) kline.getAmount());
                res.add(quote);
            }
        }
        return res;
    }

    public static List<QuoteData> toQuoteDataListByMin(List<MinProto.Min> klineList) {
        List<QuoteData> res = new ArrayList<>();
        if (CollectionUtils.isEmpty(klineList)) {
            return res;
        }

        for (MinProto.Min min : klineList) {
            if (min != null && min.getTradingDay() > 0 && min.getTime() > 0) {
                QuoteData quote = new QuoteData();
                quote.setTradingDay(new DateTime(min.getTradingDay() * 1000L));
                quote.setTime(new DateTime(min.getTime() * 1000L));
                // A minute bar carries a single price plus inner and outer volume instead of open,
                // high, low and close.
                quote.setPrice((float) min.getPrice());
                quote.setAmount((float) min.getAmount());
                quote.setVolume(min.getVolume());
                quote.setInner(min.getInner());
                quote.setOutter(min.getOutter());
                res.add(quote);
            }
        }
        return res;
    }

    public static List<QuoteTradeData> toQuoteTradeDataListByTick(List<TickProto.Tick> tickList) {
        List<QuoteTradeData> res = new ArrayList<>();
        if (CollectionUtils.isEmpty(tickList)) {
            return res;
        }

        for(TickProto.Tick tick:tickList) {
            // Unlike the other converters, this one filters nothing, so every tick in the list
            // must be non-null.
            res.add(new QuoteTradeData(tick.getID(), tick.getTime(), (float) tick.getPrice(), tick.getVolume(),
                    tick.getProperty(), tick.getTradeType()));
        }
        return res;
    }

}
