// Stand-in for the quote servers (see backend.Backend): the store's data as the quote protocol's
// messages. Call each builder under the instrument's lock.
package backend.quote;

import com.sina.lcs.lcs_quote_service.proto.quote.BasePriceProto;
import com.sina.lcs.lcs_quote_service.proto.quote.DynaProto;
import com.sina.lcs.lcs_quote_service.proto.quote.InstStatusProto;
import com.sina.lcs.lcs_quote_service.proto.quote.KlineProto;
import com.sina.lcs.lcs_quote_service.proto.quote.MinProto;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;
import com.sina.lcs.lcs_quote_service.proto.quote.StaticProto;
import com.sina.lcs.lcs_quote_service.proto.quote.StatisticsProto;
import com.sina.lcs.lcs_quote_service.proto.quote.TickProto;

import java.util.ArrayList;
import java.util.List;

final class QuoteMessages {
    static final int BOOK = 5;
    private static final String[] BROKERS = {"高盛", "摩根士丹利", "瑞银", "汇丰", "中银国际", "花旗", "美林", "瑞信"};

    private QuoteMessages() {
    }

    static StaticProto.Static staticData(QuoteStore.Instrument in) {
        return StaticProto.Static.newBuilder()
                .setExchangeID(in.market)
                .setExchangeName(in.exchangeName)
                .setInstrumentID(in.code)
                .setInstrumentName(in.name)
                .setPriceDecimalBitNum(in.decimals)
                .setMinPriceChange(in.tick())
                .setTradingUnit(in.tradingUnit)
                .setMinTradingUnit(in.tradingUnit)
                .setMaxTradingUnit(in.tradingUnit * 10000.0)
                .setMaxPriceLimitPerc(in.limit * 100)
                .setTradetime(StaticProto.TradeTime.newBuilder().addDuration(0).addDuration(24 * 60).setTimezone(8))
                .build();
    }

    static StatisticsProto.Statistics statistics(QuoteStore.Instrument in) {
        StatisticsProto.Statistics.Builder b = StatisticsProto.Statistics.newBuilder()
                .setExchangeID(in.market)
                .setTradingDay(in.tradingDay)
                .setPreTradingDay(in.preTradingDay)
                .setPreClosePrice(in.preClose)
                .setOpenPrice(in.open)
                .setClosePrice(in.last);
        if (in.limit > 0) {
            b.setUpperLimitPrice(in.upperLimit()).setLowerLimitPrice(in.lowerLimit());
        }
        if ("SGE".equals(in.market)) {
            b.setPreSettlementPrice(in.preClose).setSettlementPrice(in.round(in.amount / Math.max(in.volume, 1)));
        }
        return b.build();
    }

    static DynaProto.Dyna dyna(QuoteStore.Instrument in) {
        DynaProto.Dyna.Builder b = DynaProto.Dyna.newBuilder()
                .setTradingDay(in.tradingDay)
                .setTime(in.time)
                .setHighestPrice(in.high)
                .setLowestPrice(in.low)
                .setLastPrice(in.last)
                .setClosePrice(in.last)
                .setVolume(in.volume)
                .setAmount(in.amount)
                .setTickCount(in.trades.isEmpty() ? 0 : in.trades.get(in.trades.size() - 1).id)
                .setAveragePrice(in.round(in.amount / Math.max(in.volume, 1)))
                .setUpdown(in.round(in.last - in.preClose))
                .setOrderDirection(TickProto.TypeOrderDirection.forNumber(in.direction))
                .setBidPrice(in.bidPrices[0])
                .setAskPrice(in.askPrices[0])
                .setLimitUp(in.upperLimit())
                .setLimitDown(in.lowerLimit())
                .setTotStock(in.totalShares)
                .setCirStock(in.floatShares)
                .setTotVal(in.totalShares * in.last)
                .setCirVal(in.floatShares * in.last)
                .setLastTradeVol(in.trades.isEmpty() ? 0 : in.trades.get(in.trades.size() - 1).volume);
        long bids = 0;
        long asks = 0;
        for (int i = 0; i < BOOK; i++) {
            b.addBuyPrice(in.bidPrices[i]).addBuyVolume(in.bidVolumes[i])
                    .addSellPrice(in.askPrices[i]).addSellVolume(in.askVolumes[i]);
            bids += in.bidVolumes[i];
            asks += in.askVolumes[i];
        }
        b.setCommittee(bids + asks == 0 ? 0 : 100.0 * (bids - asks) / (bids + asks));
        if (in.floatShares > 0) {
            b.setTurnoverRate(100.0 * in.volume / in.floatShares);
        }
        if (in.eps > 0) {
            b.setPERatio(in.last / in.eps);
        }
        if ("SGE".equals(in.market)) {
            b.setSettlementPrice(in.round(in.amount / Math.max(in.volume, 1))).setOpenInterest(in.volume / 2.0);
        }
        return b.build();
    }

    /** The order book: 5 levels, or all 10 for level 2. */
    static DynaProto.Mmp book(QuoteStore.Instrument in, int levels) {
        DynaProto.Mmp.Builder b = DynaProto.Mmp.newBuilder().setTradingDay(in.tradingDay).setTime(in.time);
        for (int i = 0; i < levels; i++) {
            b.addBuyPrice(in.bidPrices[i]).addBuyVolume(in.bidVolumes[i])
                    .addSellPrice(in.askPrices[i]).addSellVolume(in.askVolumes[i]);
        }
        return b.build();
    }

    /** The brokers queued on each side, changing with every trade. */
    static ServiceProto.BrokerRow brokers(QuoteStore.Instrument in) {
        ServiceProto.BrokerRow.Builder b = ServiceProto.BrokerRow.newBuilder()
                .setID(in.trades.isEmpty() ? 0 : in.trades.get(in.trades.size() - 1).id)
                .setTradingDay(in.tradingDay)
                .setTime(in.time);
        long seed = in.time;
        for (int i = 0; i < 4; i++) {
            int buy = (int) Math.floorMod(seed + i, BROKERS.length);
            int sell = (int) Math.floorMod(seed * 3 + i, BROKERS.length);
            b.addBuyRow(ServiceProto.BrokerRow.Row.newBuilder().setRowID(String.valueOf(1000 + buy)).setRowName(BROKERS[buy]));
            b.addSellRow(ServiceProto.BrokerRow.Row.newBuilder().setRowID(String.valueOf(1000 + sell)).setRowName(BROKERS[sell]));
        }
        return b.build();
    }

    static TickProto.Tick tick(QuoteStore.Instrument in, QuoteStore.Trade trade) {
        return TickProto.Tick.newBuilder()
                .setID(trade.id)
                .setTradingDay(in.tradingDay)
                .setTime(trade.time)
                .setPrice(trade.price)
                .setVolume(trade.volume)
                .setProperty(trade.direction)
                .setTradeType("")
                .build();
    }

    /**
     * Trades with ids from startId to endId (null: open), limits > 0 the first so many, < 0 the
     * last -limits, 0 all.
     */
    static List<TickProto.Tick> ticks(QuoteStore.Instrument in, Long startId, Long endId, long limits) {
        List<TickProto.Tick> out = new ArrayList<>();
        for (QuoteStore.Trade trade : in.trades) {
            if ((startId == null || trade.id >= startId) && (endId == null || trade.id <= endId)) {
                out.add(tick(in, trade));
            }
        }
        if (limits > 0 && out.size() > limits) {
            out = new ArrayList<>(out.subList(0, (int) limits));
        } else if (limits < 0 && out.size() > -limits) {
            out = new ArrayList<>(out.subList(out.size() + (int) limits, out.size()));
        }
        return out;
    }

    static MinProto.Min min(QuoteStore.Minute m) {
        return MinProto.Min.newBuilder()
                .setTradingDay(m.tradingDay)
                .setTime(m.time)
                .setPrice(m.price)
                .setAveragePrice(m.average)
                .setVolume(m.volume)
                .setAmount(m.amount)
                .setInner(m.inner)
                .setOutter(m.outer)
                .build();
    }

    /** Today's minutes from a time on (seconds; null: all). */
    static List<MinProto.Min> minutes(QuoteStore.Instrument in, Long from) {
        List<MinProto.Min> out = new ArrayList<>();
        for (QuoteStore.Minute m : in.minutes.values()) {
            if (from == null || m.time >= from) {
                out.add(min(m));
            }
        }
        return out;
    }

    static KlineProto.Kline kline(QuoteStore.Bar bar) {
        return KlineProto.Kline.newBuilder()
                .setTradingDay(bar.tradingDay)
                .setTime(bar.time)
                .setOpen(bar.open)
                .setHigh(bar.high)
                .setLow(bar.low)
                .setClose(bar.close)
                .setVolume(bar.volume)
                .setAmount(bar.amount)
                .setTickCount(bar.tickCount)
                .setPreClose(bar.preClose)
                .build();
    }

    /**
     * Bars of a period from a time on (seconds; null: the latest ones), at most max of them, the
     * most recent ones kept. Each bar's preClose is the close of the bar before it.
     */
    static List<KlineProto.Kline> klines(QuoteStore.Instrument in, Periods period, Long from, int max) {
        List<QuoteStore.Bar> bars = period.bars(in);
        List<KlineProto.Kline> out = new ArrayList<>();
        double pre = bars.isEmpty() ? 0 : bars.get(0).preClose;
        for (QuoteStore.Bar bar : bars) {
            bar.preClose = pre;
            pre = bar.close;
            if (from == null || bar.time >= from) {
                out.add(kline(bar));
            }
        }
        return out.size() > max ? new ArrayList<>(out.subList(out.size() - max, out.size())) : out;
    }

    static InstStatusProto.InstStatus status() {
        return InstStatusProto.InstStatus.newBuilder()
                .setStatusType(InstStatusProto.TypeInstStatus.TypeInst_Trade_Ing).build();
    }

    /** Closes 5 and 20 trading days back and the last close of the previous year. */
    static BasePriceProto.BasePrice basePrice(QuoteStore.Instrument in) {
        List<QuoteStore.Bar> days = in.days;
        BasePriceProto.BasePrice.Builder b = BasePriceProto.BasePrice.newBuilder();
        if (days.size() >= 5) {
            b.setPriceDay5(days.get(days.size() - 5).close);
        }
        if (days.size() >= 20) {
            b.setPriceDay20(days.get(days.size() - 20).close);
        }
        int year = java.time.Instant.ofEpochSecond(in.tradingDay).atZone(QuoteStore.ZONE).getYear();
        for (int i = days.size() - 1; i >= 0; i--) {
            if (java.time.Instant.ofEpochSecond(days.get(i).tradingDay).atZone(QuoteStore.ZONE).getYear() < year) {
                b.setPriceYear(days.get(i).close);
                break;
            }
        }
        return b.build();
    }
}
