package com.nortevio.chart.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.nortevio.chart.dataCenter.KlineServiceType;
import com.nortevio.chart.entity.CYQData;
import com.nortevio.chart.model.LineType;
import com.nortevio.chart.model.QuoteData;
import com.nortevio.chart.util.CYQCaculator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The K-line indexes as the chart computes them, on short series made here: the values of each
 * line, the bars they leave empty, and the cache keyed by instrument, period and service.
 */
@RunWith(RobolectricTestRunner.class)
public class IndexComputationTest {
    private static final String MARKET = "SH";
    private static final String CODE = "600000";
    private static final float EPS = 1e-3f;

    @After
    public void restoreDefaults() {
        for (String name : new String[]{"KDJ", "RSI", "BOLL"}) {
            IndexConfig config = IndexFactory.getIndexConfig(name);
            config.setIndexValues(config.getDefaultIndexValues());
        }
    }

    private static QuoteData bar(float high, float low, float close) {
        QuoteData q = new QuoteData();
        q.setHigh(high);
        q.setLow(low);
        q.setOpen(close);
        q.setClose(close);
        return q;
    }

    private static List<QuoteData> closes(float... closes) {
        List<QuoteData> list = new ArrayList<>();
        for (float c : closes) {
            list.add(bar(c, c, c));
        }
        return list;
    }

    private static List<IndexLineData> compute(String index, List<QuoteData> quotes) {
        IndexLine line = IndexFactory.getIndexLine(index);
        line.computeIndexData(quotes, MARKET, CODE, LineType.k1d, KlineServiceType.KLINEB);
        return line.getLine(MARKET, CODE, LineType.k1d, KlineServiceType.KLINEB);
    }

    private static void setSettings(String index, int... values) {
        IndexSetting[] settings = new IndexSetting[values.length];
        for (int i = 0; i < values.length; i++) {
            settings[i] = new IndexSetting(values[i]);
        }
        IndexFactory.getIndexConfig(index).setIndexValues(settings);
    }

    @Test
    public void maAveragesTheLastClosesOfEachEnabledPeriodAndAppendsNewBars() {
        List<QuoteData> quotes = closes(1, 2, 3, 4, 5, 6);
        List<IndexLineData> lines = compute("MA", quotes);
        // MA5, MA10 and MA20 are on by default, named by their period.
        assertEquals(3, lines.size());
        assertEquals("MA5", lines.get(0).name);
        float[] ma5 = lines.get(0).data;
        assertTrue(Float.isNaN(ma5[3]));
        assertEquals(3f, ma5[4], EPS);
        assertEquals(4f, ma5[5], EPS);
        assertTrue(Float.isNaN(lines.get(1).data[5]));

        // A new bar is computed alone and appended to what is cached.
        quotes.add(bar(7, 7, 7));
        IndexLine ma = IndexFactory.getIndexLine("MA");
        ma.updateLatest(MARKET, CODE, LineType.k1d, KlineServiceType.KLINEB, quotes);
        float[] updated = ma.getLine(MARKET, CODE, LineType.k1d, KlineServiceType.KLINEB).get(0).data;
        assertEquals(7, updated.length);
        assertEquals(5f, updated[6], EPS);

        // The cache answers only for the instrument, period and service it was computed for.
        assertNull(ma.getLine(MARKET, CODE, LineType.k1d, KlineServiceType.KLINE));
        assertNull(ma.getLine(MARKET, CODE, LineType.k1w, KlineServiceType.KLINEB));
    }

    @Test
    public void macdTakesEmasSeededWithTheFirstClose() {
        // EMA12 = 10 + 1 * 2/13, EMA26 = 10 + 1 * 2/27, DIF is their difference, DEA = DIF * 2/10
        // (seeded with DIF 0), and the bar is twice DIF - DEA.
        List<IndexLineData> lines = compute("MACD", closes(10, 11));
        float dif = 2f / 13 - 2f / 27;
        float dea = dif * 2f / 10;
        assertEquals(0f, lines.get(0).data[0], EPS);
        assertEquals(dif, lines.get(0).data[1], 1e-5f);
        assertEquals(dea, lines.get(1).data[1], 1e-5f);
        assertEquals(2 * (dif - dea), lines.get(2).data[1], 1e-5f);
        assertTrue(lines.get(2).barLine);
    }

    @Test
    public void kdjStartsAtFiftyAndSmoothsTheRsv() {
        setSettings("KDJ", 3, 3, 3);
        List<QuoteData> quotes = new ArrayList<>();
        quotes.add(bar(10, 8, 9));
        quotes.add(bar(11, 9, 10));
        quotes.add(bar(12, 10, 11));
        quotes.add(bar(13, 11, 12.5f));
        List<IndexLineData> lines = compute("KDJ", quotes);
        // Until a full window exists the RSV is 50, so K, D and J stay 50.
        assertEquals(50f, lines.get(0).data[2], EPS);
        assertEquals(50f, lines.get(2).data[2], EPS);
        // RSV over bars 1..3 = (12.5 - 9) / (13 - 9) = 87.5; K = (87.5 + 2*50) / 3, D = (K + 2*50) / 3.
        float k = (87.5f + 100f) / 3;
        float d = (k + 100f) / 3;
        assertEquals(k, lines.get(0).data[3], EPS);
        assertEquals(d, lines.get(1).data[3], EPS);
        assertEquals(3 * k - 2 * d, lines.get(2).data[3], EPS);
    }

    @Test
    public void rsiAveragesGainsAndLossesOverThePeriod() {
        setSettings("RSI", 2, 2, 2);
        List<IndexLineData> lines = compute("RSI", closes(10, 11, 10.5f, 11.5f));
        float[] rsi = lines.get(0).data;
        assertTrue(Float.isNaN(rsi[1]));
        // Bar 2: gains (1 + 0) / 2, losses (0 + 0.5) / 2.
        assertEquals(0.5f * 100 / 0.75f, rsi[2], EPS);
        // Bar 3 carries the averages on: gains (0.5 + 1) / 2, losses (0.25 + 0) / 2.
        assertEquals(0.75f * 100 / 0.875f, rsi[3], EPS);
    }

    @Test
    public void bollBandsAreTheMeanPlusAndMinusTheDeviationTimesTheWidth() {
        setSettings("BOLL", 3, 2);
        List<IndexLineData> lines = compute("BOLL", closes(1, 2, 3, 4));
        // The first bars up to the period are left empty, even where the mean exists.
        assertTrue(Float.isNaN(lines.get(0).data[2]));
        float md = (float) Math.sqrt(2.0 / 3);
        assertEquals(3f, lines.get(0).data[3], EPS);
        assertEquals(3f + 2 * md, lines.get(1).data[3], EPS);
        assertEquals(3f - 2 * md, lines.get(2).data[3], EPS);
    }

    @Test
    public void barsAddedLaterGetTheValuesOfAFullCompute() {
        // Sixteen day bars of a new listing: long enough for CCI14 and RSI6/12, not for RSI24.
        List<QuoteData> quotes = new ArrayList<>();
        for (int i = 0; i < 16; i++) {
            float close = 10 + (i % 5) * 0.3f + i * 0.05f;
            quotes.add(bar(close + 0.2f, close - 0.3f, close));
        }
        for (String name : new String[]{"CCI", "RSI"}) {
            IndexLine line = IndexFactory.getIndexLine(name);
            List<QuoteData> first = new ArrayList<>(quotes.subList(0, 15));
            line.computeIndexData(first, MARKET, CODE, LineType.k1d, KlineServiceType.KLINEB);
            first.add(quotes.get(15));
            line.updateLatest(MARKET, CODE, LineType.k1d, KlineServiceType.KLINEB, first);
            List<IndexLineData> added = line.getLine(MARKET, CODE, LineType.k1d, KlineServiceType.KLINEB);
            List<IndexLineData> full = compute(name, quotes);
            assertEquals(name, full.size(), added.size());
            for (int j = 0; j < full.size(); j++) {
                assertEquals(name + j, full.get(j).data[15], added.get(j).data[15], EPS);
            }
        }
    }

    @Test
    public void chipsOfBarsAtOrBelowTheCloseAreAllInProfit() {
        // The last bar is locked at its close of 10.1 all day; the bar before reached 10.1.
        List<QuoteData> quotes = new ArrayList<>();
        quotes.add(bar(10f, 9f, 9.5f));
        quotes.add(bar(10.1f, 9.5f, 10f));
        quotes.add(bar(10.1f, 10.1f, 10.1f));
        for (QuoteData q : quotes) {
            q.setVolume(100);
            q.setAmount(100 * q.getClose());
        }
        CYQData data = new CYQCaculator().caculate(quotes);
        assertEquals(1.0, data.profitRatio, 1e-9);
    }
}
