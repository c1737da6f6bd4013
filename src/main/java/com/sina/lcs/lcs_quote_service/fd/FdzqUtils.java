/*
 * Static converters with no fields of their own; each public method reads one ServiceProto reply
 * and copies its fields into fresh model objects, so the methods can be called in any order. Plain
 * and level-2 depth replies both go through toMmp, which pairs price and volume lists by index via
 * toLevels, while broker replies go through toBrokers. Candle and minute replies share day to turn
 * each record's trading day into a date string. Lists taken from a reply are copied into new
 * ArrayLists, so the models hold lists of their own that can be changed.
 */
package com.sina.lcs.lcs_quote_service.fd;

import com.sina.lcs.lcs_quote_service.proto.quote.DynaProto;
import com.sina.lcs.lcs_quote_service.proto.quote.InstStatusProto;
import com.sina.lcs.lcs_quote_service.proto.quote.KlineProto;
import com.sina.lcs.lcs_quote_service.proto.quote.MinProto;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;
import com.sina.lcs.lcs_quote_service.proto.quote.StaticProto;
import com.sina.lcs.lcs_quote_service.proto.quote.StatisticsProto;
import com.sina.lcs.lcs_quote_service.proto.quote.TickProto;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Turns the replies of the quote socket into the models of this package. A reply holding a list of
 * records gives the first one where a single model is wanted; an empty reply gives null there, an
 * empty list where a list is wanted.
 */
public class FdzqUtils {

    public static Stock.Static handleStaticResponse(ServiceProto.ResponseStatic response) {
        if (response.getStaticDataCount() == 0) {
            return null;
        }
        // Only the first static record is read; any further records in the reply are ignored.
        StaticProto.Static data = response.getStaticData(0);
        Stock.Static result = new Stock.Static();
        result.name = data.getInstrumentName();
        result.exchange = data.getExchangeID();
        result.exchangeName = data.getExchangeName();
        result.tradingUnit = data.getTradingUnit();
        result.minTradingUnit = data.getMinTradingUnit();
        result.maxTradingUnit = data.getMaxTradingUnit();
        result.decimalBitNum = data.getPriceDecimalBitNum();
        result.timezone = data.getTradetime().getTimezone();
        // The trading durations come from the nested trade-time message, the same one that gives
        // the timezone above.
        result.duration = new ArrayList<>(data.getTradetime().getDurationList());
        return result;
    }

    /**
     * prePrice, the price that changes are measured against, is the previous settlement where
     * there is one, else the previous close.
     */
    public static Stock.Statistics handleStatisticsResponse(ServiceProto.ResponseStatistics response) {
        if (response.getStatisticsDataCount() == 0) {
            return null;
        }
        StatisticsProto.Statistics data = response.getStatisticsData(0);
        Stock.Statistics result = new Stock.Statistics();
        result.preTradingDay = data.getPreTradingDay();
        result.tradingDay = data.getTradingDay();
        result.preSettlementPrice = data.getPreSettlementPrice();
        result.preClosePrice = data.getPreClosePrice();
        result.preOpenInterest = data.getPreOpenInterest();
        result.preDelta = data.getPreDelta();
        result.openPrice = data.getOpenPrice();
        result.closePrice = data.getClosePrice();
        result.upperLimitPrice = data.getUpperLimitPrice();
        result.lowerLimitPrice = data.getLowerLimitPrice();
        result.settlementPrice = data.getSettlementPrice();
        // With a previous settlement of 10.5 and a previous close of 10.2, prePrice is 10.5; with
        // a settlement of 0 or below it falls back to 10.2.
        result.prePrice = data.getPreSettlementPrice() > 0 ? data.getPreSettlementPrice() : data.getPreClosePrice();
        return result;
    }

    public static DynaQuotation handleDynaResponse(ServiceProto.ResponseDyna response) {
        if (response.getDynaDataCount() == 0) {
            return null;
        }
        DynaProto.Dyna data = response.getDynaData(0);
        DynaQuotation result = new DynaQuotation();
        result.tradingDay = data.getTradingDay();
        result.time = data.getTime();
        result.highestPrice = data.getHighestPrice();
        result.lowestPrice = data.getLowestPrice();
        result.lastPrice = data.getLastPrice();
        result.volume = data.getVolume();
        result.amount = data.getAmount();
        result.tickCount = data.getTickCount();
        // The buy and sell price and volume lists are copied as four separate lists, in reply
        // order, with no pairing done here.
        result.buyPriceList = new ArrayList<>(data.getBuyPriceList());
        result.buyVolumeList = new ArrayList<>(data.getBuyVolumeList());
        result.sellPriceList = new ArrayList<>(data.getSellPriceList());
        result.sellVolumeList = new ArrayList<>(data.getSellVolumeList());
        result.avg = data.getAveragePrice();
        result.wk52High = data.getWk52High();
        result.wk52Low = data.getWk52Low();
        // sharesOut takes the total stock and sharesOutTotalFloat the circulating stock of the
        // same record.
        result.peRatio = data.getPERatio();
        result.sharesOut = data.getTotStock();
        result.sharesOutTotalFloat = data.getCirStock();
        return result;
    }

    /**
     * Reads the same reply type as handleDynaResponse but keeps only the trading day, time and
     * last price.
     */
    public static DynaQuotation.PreData handleDynaPreStockResponse(ServiceProto.ResponseDyna response) {
        if (response.getDynaDataCount() == 0) {
            return null;
        }
        DynaProto.Dyna data = response.getDynaData(0);
        DynaQuotation.PreData result = new DynaQuotation.PreData();
        result.tradingDay = data.getTradingDay();
        result.time = data.getTime();
        result.lastPrice = data.getLastPrice();
        return result;
    }

    /**
     * Identical in its reads to handleDynaPreStockResponse; only the model class it fills differs.
     */
    public static DynaQuotation.PostData handleDynaPostStockResponse(ServiceProto.ResponseDyna response) {
        if (response.getDynaDataCount() == 0) {
            return null;
        }
        DynaProto.Dyna data = response.getDynaData(0);
        DynaQuotation.PostData result = new DynaQuotation.PostData();
        result.tradingDay = data.getTradingDay();
        result.time = data.getTime();
        result.lastPrice = data.getLastPrice();
        return result;
    }

    /**
     * Ticks keep the reply's order, one model per record; an empty reply gives an empty list,
     * never null.
     */
    public static List<Tick> handleTickResponse(ServiceProto.ResponseTick response) {
        List<Tick> result = new ArrayList<>();
        for (TickProto.Tick data : response.getTickDataList()) {
            Tick tick = new Tick();
            tick.id = data.getID();
            tick.time = data.getTime();
            tick.price = data.getPrice();
            tick.volume = data.getVolume();
            tick.property = data.getProperty();
            result.add(tick);
        }
        return result;
    }

    public static Mmp handleMmpResponse(ServiceProto.ResponseMmp response) {
        // The first depth record is turned into an Mmp; records after it are ignored.
        return response.getMmpDataCount() == 0 ? null : toMmp(response.getMmpData(0));
    }

    public static Mmp handleMmpLevel2Response(ServiceProto.ResponseLevel2 response) {
        // A level-2 record has the same message type as a plain depth record, so both replies
        // share toMmp.
        return response.getLevel2DataCount() == 0 ? null : toMmp(response.getLevel2Data(0));
    }

    public static Broker handleBrokerResponse(ServiceProto.ResponseBrokerRow response) {
        if (response.getBrokerRowDataCount() == 0) {
            return null;
        }
        ServiceProto.BrokerRow data = response.getBrokerRowData(0);
        Broker result = new Broker();
        result.id = data.getID();
        result.time = data.getTime();
        result.tradingDay = data.getTradingDay();
        // Buy rows are flagged true and sell rows false, so a caller can merge the two lists and
        // still tell the sides apart.
        result.buyDatas = toBrokers(data.getBuyRowList(), true);
        result.sellDatas = toBrokers(data.getSellRowList(), false);
        return result;
    }

    public static List<FdzqQuotation> handleKLineResponse(ServiceProto.ResponseKline response) {
        List<FdzqQuotation> result = new ArrayList<>();
        for (KlineProto.Kline data : response.getKlineDataList()) {
            FdzqQuotation quotation = new FdzqQuotation();
            quotation.open = data.getOpen();
            quotation.close = data.getClose();
            quotation.high = data.getHigh();
            quotation.low = data.getLow();
            quotation.preClose = data.getPreClose();
            quotation.volumn = data.getVolume();
            quotation.amount = data.getAmount();
            // The average is turnover over volume, so an amount of 2,000,000 over a volume of
            // 100,000 gives 20.0; a volume of 0 takes the close instead of dividing by zero.
            quotation.avg = data.getVolume() == 0 ? data.getClose() : data.getAmount() / data.getVolume();
            quotation.time = data.getTime();
            // tradeDate is the formatted trading day, while time keeps the raw value from the
            // record.
            quotation.tradeDate = day(data.getTradingDay());
            result.add(quotation);
        }
        return result;
    }

    public static List<FdzqQuotation> handleMinResponse(ServiceProto.ResponseMin response) {
        List<FdzqQuotation> result = new ArrayList<>();
        for (MinProto.Min data : response.getMinDataList()) {
            FdzqQuotation quotation = new FdzqQuotation();
            // A minute record has no open, high, low or previous close, so those fields keep their
            // defaults and close holds the minute price.
            quotation.close = data.getPrice();
            // Unlike candles, the average comes straight from the reply instead of being derived
            // from amount and volume.
            quotation.avg = data.getAveragePrice();
            quotation.volumn = data.getVolume();
            quotation.amount = data.getAmount();
            quotation.time = data.getTime();
            quotation.tradeDate = day(data.getTradingDay());
            result.add(quotation);
        }
        return result;
    }

    public static List<String> handleInstrumentListResponse(ServiceProto.ResponseInstrumentList response) {
        // Copied so the caller gets a list it can change, not the reply's own list.
        return new ArrayList<>(response.getInstrumentDataList());
    }

    /**
     * The number of the first status, or that of TypeInst_Trade_Invalid when the reply has none.
     */
    public static int handleInstStatusResponse(ServiceProto.ResponseInstStatus response) {
        if (response.getInstStatusDataCount() == 0) {
            return InstStatusProto.TypeInstStatus.TypeInst_Trade_Invalid.getNumber();
        }
        return response.getInstStatusData(0).getStatusType().getNumber();
    }

    private static Mmp toMmp(DynaProto.Mmp data) {
        Mmp result = new Mmp();
        result.time = data.getTime();
        // Buy and sell sides are built separately by toLevels and flagged by side.
        result.buyDatas = toLevels(data.getBuyPriceList(), data.getBuyVolumeList(), true);
        result.sellDatas = toLevels(data.getSellPriceList(), data.getSellVolumeList(), false);
        return result;
    }

    private static List<Mmp.Data> toLevels(List<Double> prices, List<Long> volumes, boolean buy) {
        List<Mmp.Data> result = new ArrayList<>();
        // The loop runs over the prices, so the price list sets how many levels there are.
        for (int i = 0; i < prices.size(); i++) {
            Mmp.Data level = new Mmp.Data();
            level.isBuy = buy;
            level.price = prices.get(i);
            // A missing volume becomes 0: three prices with two volumes give a third level of
            // volume 0, and volumes beyond the last price are dropped.
            level.volume = i < volumes.size() ? volumes.get(i) : 0;
            result.add(level);
        }
        return result;
    }

    private static List<Broker.Data> toBrokers(List<ServiceProto.BrokerRow.Row> rows, boolean buy) {
        List<Broker.Data> result = new ArrayList<>();
        // Rows keep the reply's order; each gets only its ID, name and side.
        for (ServiceProto.BrokerRow.Row row : rows) {
            Broker.Data broker = new Broker.Data();
            broker.isBuy = buy;
            broker.rowID = row.getRowID();
            broker.rowName = row.getRowName();
            result.add(broker);
        }
        return result;
    }

    /**
     * A trading day in seconds as yyyyMMdd of the exchanges' zone.
     */
    private static String day(long seconds) {
        // A new formatter on every call means no SimpleDateFormat, which is not thread-safe, is
        // shared between callers; Locale.US keeps the digits ASCII.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        // The zone is fixed at UTC+8, so a time of 20:00 UTC on one day formats as the next day.
        format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        // Seconds are multiplied by 1000 because Date takes milliseconds; the long literal keeps
        // the product in long arithmetic.
        return format.format(new Date(seconds * 1000L));
    }
}
