/*
 * Drives the quote data centres the way the socket and the history loader do. Each test fetches a
 * centre and its provider from the two factories. It feeds encoded K-line packets to the centre's
 * packet listener, or history pages to updateQuoteDataCache, then reads the bars back through the
 * provider. Both factories keep shared caches, so clearCaches runs after each test.
 */
package com.nortevio.chart.dataCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.nortevio.chart.dataProvider.QuoteDataProvider;
import com.nortevio.chart.dataProvider.QuoteDataProviderFactory;
import com.nortevio.chart.interfaces.IResponseListener;
import com.nortevio.chart.model.LineType;
import com.nortevio.chart.model.QueryType;
import com.nortevio.chart.model.QuoteData;
import com.sina.lcs.co_quote_service.tcpimpl.QuotePacket;
import com.sina.lcs.lcs_quote_service.proto.MsgIDProto;
import com.sina.lcs.lcs_quote_service.proto.quote.KlineProto;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * How the data centres keep one cache per instrument, period and K-line service, and merge the
 * bars that the quote socket pushes and the older bars that history pages bring into it.
 */
@RunWith(RobolectricTestRunner.class)
public class QuoteDataCenterTest {
    private static final String MARKET = "SH";
    private static final String CODE = "600000";
    /** 2024-03-01 09:30 in seconds. */
    private static final long T0 = new DateTime(2024, 3, 1, 9, 30).getMillis() / 1000;

    /**
     * Callbacks land here in arrival order as "ok" or "error" plus the query type, so one string
     * comparison checks both their order and their kind.
     */
    private final List<String> events = new ArrayList<>();
    private final IResponseListener listener = new IResponseListener() {
        @Override
        public void processErrorResponse(Throwable throwable, String market, String code, LineType lineType,
                                         QueryType queryType, KlineServiceType type) {
            events.add("error " + queryType);
        }

        @Override
        public void processSuccessResponse(String market, String code, LineType lineType, QueryType queryType,
                                           KlineServiceType type) {
            events.add("ok " + queryType);
        }
    };

    /**
     * Without clearing both factories, a centre or provider from one test would come back in the
     * next with its bars still cached, and the asserted closes would depend on test order.
     */
    @After
    public void clearCaches() {
        QuoteDataCenterFactory.clearCache();
        QuoteDataProviderFactory.clear();
    }

    /**
     * A flat bar: open, high, low and close all equal close, so closes() reads back exactly this
     * value; every bar gets T0 as its trading day unless a test overrides it.
     */
    private static KlineProto.Kline kline(long time, double close) {
        return KlineProto.Kline.newBuilder().setTradingDay(T0).setTime(time)
                .setOpen(close).setHigh(close).setLow(close).setClose(close).setVolume(100).build();
    }

    /**
     * Puts the bars in a ResponseKline with the given subscription type and result, serialises it
     * and packs it as a kline reply, the form the packet listener receives.
     */
    private static QuotePacket push(ServiceProto.SubType sub, ServiceProto.ServiceError result, KlineProto.Kline... bars) {
        ServiceProto.ResponseKline.Builder response = ServiceProto.ResponseKline.newBuilder().setResult(result).setSub(sub);
        for (KlineProto.Kline bar : bars) {
            response.addKlineData(bar);
        }
        QuotePacket packet = new QuotePacket();
        packet.setEnumMsgID(MsgIDProto.EnumMsgID.Msg_Quotation_RspKline);
        packet.setReqId(7);
        packet.setMsgData(response.build().toByteString());
        return packet;
    }

    /**
     * The list's toString gives the "[10.0, 11.0]" form that the assertions compare against.
     */
    private static List<Float> closes(QuoteDataProvider provider) {
        List<Float> result = new ArrayList<>();
        for (QuoteData q : provider.getQuoteDataList()) {
            result.add(q.getClose());
        }
        return result;
    }

    @Test
    public void klineCachesAreKeptPerServiceWhileTheMinuteLineIsShared() {
        // Day lines are cached per K-line service: the same keys give the same centre, while KLINE
        // instead of KLINEB gives a different centre and a different provider.
        QuoteDataCenter before = QuoteDataCenterFactory.getDataCenter(MARKET, CODE, LineType.k1d, KlineServiceType.KLINEB);
        assertSame(before, QuoteDataCenterFactory.getDataCenter(MARKET, CODE, LineType.k1d, KlineServiceType.KLINEB));
        assertNotSame(before, QuoteDataCenterFactory.getDataCenter(MARKET, CODE, LineType.k1d, KlineServiceType.KLINE));
        assertNotSame(QuoteDataProviderFactory.getDataProvider(MARKET, CODE, LineType.k1d, KlineServiceType.KLINEB),
                QuoteDataProviderFactory.getDataProvider(MARKET, CODE, LineType.k1d, KlineServiceType.KLINE));
        // The avg line ignores the service: KLINEB, KLINE and even null share one centre and one
        // provider.
        assertSame(QuoteDataCenterFactory.getDataCenter(MARKET, CODE, LineType.avg, KlineServiceType.KLINEB),
                QuoteDataCenterFactory.getDataCenter(MARKET, CODE, LineType.avg, KlineServiceType.KLINE));
        assertSame(QuoteDataProviderFactory.getDataProvider(MARKET, CODE, LineType.avg, KlineServiceType.KLINEB),
                QuoteDataProviderFactory.getDataProvider(MARKET, CODE, LineType.avg, null));
    }

    @Test
    public void pushedBarsFillAnEmptyCacheThenReplaceItsTailFromTheirFirstBar() {
        QuoteDataCenter center = QuoteDataCenterFactory.getDataCenter(MARKET, CODE, LineType.k1m, KlineServiceType.KLINE);
        center.addResponseListener(listener);
        QuoteDataProvider provider = QuoteDataProviderFactory.getDataProvider(MARKET, CODE, LineType.k1m, KlineServiceType.KLINE);

        // The first push into an empty cache takes the three bars as they are, and the listener
        // hears NORMAL.
        center.quotePacketListener.processReceiverPacket(push(ServiceProto.SubType.SubOn, ServiceProto.ServiceError.ErrServiceOK,
                kline(T0, 10), kline(T0 + 60, 11), kline(T0 + 120, 12)));
        assertEquals("[10.0, 11.0, 12.0]", closes(provider).toString());

        // The 09:32 bar comes again with a new close, followed by 09:33.
        center.quotePacketListener.processReceiverPacket(push(ServiceProto.SubType.SubOn, ServiceProto.ServiceError.ErrServiceAlreadySubscribe,
                kline(T0 + 120, 12.5), kline(T0 + 180, 13)));
        // The second push starts at 09:32, which is already cached, so the cache is cut at that
        // bar and the pushed bars appended: 10 and 11 kept, then 12.5 and 13; the listener hears
        // FUTURE.
        assertEquals("[10.0, 11.0, 12.5, 13.0]", closes(provider).toString());

        // The reply to an unsubscription is dropped; a failed reply reaches the listeners as an error.
        center.quotePacketListener.processReceiverPacket(push(ServiceProto.SubType.SubOff, ServiceProto.ServiceError.ErrServiceOK,
                kline(T0 + 240, 99)));
        center.quotePacketListener.processReceiverPacket(push(ServiceProto.SubType.SubOn, ServiceProto.ServiceError.ErrServiceHistotyEndTimeParam,
                kline(T0 + 240, 99)));
        assertEquals("[10.0, 11.0, 12.5, 13.0]", closes(provider).toString());
        // Four packets give three callbacks: the SubOff reply gives none, and
        // ErrServiceAlreadySubscribe counts as success like ErrServiceOK.
        assertEquals("[ok NORMAL, ok FUTURE, error FUTURE]", events.toString());
    }

    @Test
    public void historyPagesPrependOnlyBarsOlderThanTheCache() {
        QuoteDataCenter center = QuoteDataCenterFactory.getDataCenter(MARKET, CODE, LineType.k1m, KlineServiceType.KLINE);
        QuoteDataProvider provider = QuoteDataProviderFactory.getDataProvider(MARKET, CODE, LineType.k1m, KlineServiceType.KLINE);
        // Seeds the cache so its oldest bar is 09:32 (T0 + 120).
        center.quotePacketListener.processReceiverPacket(push(ServiceProto.SubType.SubOn, ServiceProto.ServiceError.ErrServiceOK,
                kline(T0 + 120, 12), kline(T0 + 180, 13)));

        List<QuoteData> page = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            QuoteData q = new QuoteData();
            q.setTradingDay(new DateTime(T0 * 1000));
            // QuoteData times are in milliseconds, while the pushed bars use seconds, hence the
            // factor 1000; page bar i sits at 09:30 + i minutes with close i.
            q.setTime(new DateTime((T0 + 60 * i) * 1000));
            q.setClose(i);
            page.add(q);
        }
        center.updateQuoteDataCache(page, QueryType.HISTORY);
        // Bars 0 and 1 are older than the cached 09:32; the page's own 09:32 and 09:33 are dropped.
        assertEquals("[0.0, 1.0, 12.0, 13.0]", closes(provider).toString());

        // A NORMAL update does not merge: the one-bar list replaces the whole cache, leaving only
        // close 3.
        center.updateQuoteDataCache(page.subList(3, 4), QueryType.NORMAL);
        assertEquals("[3.0]", closes(provider).toString());
    }

    @Test
    public void dayBarsAreMatchedByTradingDay() {
        QuoteDataCenter center = QuoteDataCenterFactory.getDataCenter(MARKET, CODE, LineType.k1d, KlineServiceType.KLINEB);
        QuoteDataProvider provider = QuoteDataProviderFactory.getDataProvider(MARKET, CODE, LineType.k1d, KlineServiceType.KLINEB);
        long day = 24 * 3600;
        center.quotePacketListener.processReceiverPacket(push(ServiceProto.SubType.SubOn, ServiceProto.ServiceError.ErrServiceOK,
                KlineProto.Kline.newBuilder(kline(T0, 10)).setTradingDay(T0).build(),
                KlineProto.Kline.newBuilder(kline(T0 + day, 11)).setTradingDay(T0 + day).build()));
        // Today's bar is pushed again later in the day: same trading day, later time, so it replaces
        // the cached one.
        center.quotePacketListener.processReceiverPacket(push(ServiceProto.SubType.SubOn, ServiceProto.ServiceError.ErrServiceOK,
                KlineProto.Kline.newBuilder(kline(T0 + day + 3600, 11.5)).setTradingDay(T0 + day).build()));
        assertEquals("[10.0, 11.5]", closes(provider).toString());
        // Asked as k1d, the provider returns the last bar's trading day, T0 + day; asked as k1m,
        // it returns a later value, the bar itself being stamped an hour into that day.
        assertEquals(T0 + day, provider.getLastDataTimeShort(LineType.k1d));
        assertTrue(provider.getLastDataTimeShort(LineType.k1m) > T0 + day);
    }
}
