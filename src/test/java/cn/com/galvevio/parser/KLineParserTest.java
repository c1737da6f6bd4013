/*
 * Checks the market-aware K-line parser. Bars from JSON or item lists get missing prices filled,
 * with each previous close chained from the bar before. A latest quote may be appended as an extra
 * bar. Rehabilitation factors, read from a map keyed by underscored dates, can rescale the bars.
 */
package cn.com.galvevio.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cn.com.galvevio.widget.StockArea;
import cn.com.galvevio.widget.data.KLineParams.RehabilitationType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** K-line bars from JSON or items: gap filling, previous close, the latest bar, and rehabilitation. */
@RunWith(RobolectricTestRunner.class)
public class KLineParserTest {

    /**
     * Tolerance for comparing float prices.
     */
    private static final float D = 1e-4f;

    private static KLineItem bar(String date, float open, float high, float low, float close) {
        KLineItem item = new KLineItem();
        item.date = date;
        item.open = open;
        item.high = high;
        item.low = low;
        item.close = close;
        return item;
    }

    /**
     * A latest quote is a bar whose four prices all equal its close; with an empty date it is
     * never appended.
     */
    private static KLineItem latest(String date, float close) {
        return bar(date, close, close, close, close);
    }

    /**
     * The first bar has only a close and volume, the second only a close, the third only an open,
     * so each filling case occurs.
     */
    private static final String CN_BARS = "[{\"day\":\"2015-02-10\",\"close\":5.0,\"volume\":12345},"
            + "{\"day\":\"2015-02-11\",\"close\":5.2},{\"day\":\"2015-02-12\",\"open\":5.3}]";

    @Test
    public void cnBarsFillMissingPricesAndChainPreviousClose() {
        List<KLineItem> list = new KLineParser(StockArea.AREA_CN, CN_BARS, latest("", 0)).getList();
        assertEquals(3, list.size());
        KLineItem first = list.get(0), second = list.get(1), third = list.get(2);
        // CN volume is divided by 100 and truncated: 12345 gives 123.
        assertEquals(123, first.volume);
        assertEquals(5.0f, first.open, D);
        // The first bar has no bar before it, so its previous close is its own filled open 5.0.
        assertEquals(5.0f, first.close_yesterday, D);
        // A missing open takes the previous close 5.0; high and low then span open and close, 5.2
        // and 5.0.
        assertEquals(5.0f, second.open, D);
        assertEquals(5.2f, second.high, D);
        assertEquals(5.0f, second.low, D);
        assertEquals(5.0f, second.close_yesterday, D);
        // With no close, the open 5.3 serves as the close, and the previous close is the second
        // bar's 5.2.
        assertEquals(5.3f, third.close, D);
        assertEquals(5.2f, third.close_yesterday, D);
    }

    @Test
    public void hkAndUsKeepVolumeAndUsReadsStringFields() {
        String hk = "[{\"day\":\"2015-02-10\",\"open\":8.1,\"high\":8.2,\"low\":8.0,\"close\":8.19,\"volume\":33485703}]";
        // HK volume is kept as given, not divided by 100.
        assertEquals(33485703, new KLineParser(StockArea.AREA_HK, hk, latest("", 0)).getList().get(0).volume);

        String us = "[{\"d\":\"2014-07-29\",\"o\":\"67.7\",\"h\":\"67.83\",\"l\":\"65.11\",\"c\":\"65.3\",\"v\":\"1302847\"}]";
        // US bars use one-letter keys and give their numbers as strings.
        KLineItem item = new KLineParser(StockArea.AREA_US, us, latest("", 0)).getList().get(0);
        assertEquals("2014-07-29", item.date);
        assertEquals(1302847, item.volume);
        assertEquals(65.11f, item.low, D);
        assertEquals(65.3f, item.close, D);
    }

    @Test
    public void latestItemIsAppendedOnlyWhenLaterThanLastBar() {
        KLineItem later = latest("2015-02-13", 5.5f);
        List<KLineItem> list = new KLineParser(StockArea.AREA_CN, CN_BARS, later).getList();
        assertEquals(4, list.size());
        // The appended quote is the same object; its date is rewritten to an ISO timestamp, and
        // its previous close is set to the last bar's close 5.3.
        assertSame(later, list.get(3));
        assertEquals("2015-02-13T00:00:00.000Z", later.date);
        assertEquals(5.3f, later.close_yesterday, D);

        // A quote dated the same day as the last bar is not appended.
        assertEquals(3, new KLineParser(StockArea.AREA_HK, CN_BARS, latest("2015-02-12", 5.5f)).getList().size());
    }

    @Test
    public void usLatestItemTakesTheCurrentYear() {
        String us = "[{\"d\":\"2000-01-03\",\"o\":\"1\",\"h\":\"1\",\"l\":\"1\",\"c\":\"1\",\"v\":\"1\"}]";
        List<KLineItem> list = new KLineParser(StockArea.AREA_US, us, latest("Feb 13 04:00PM EDT", 2f)).getList();
        assertEquals(2, list.size());
        // The US quote's date has no year, so the current year is filled in.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) + "-02-13", list.get(1).date);
    }

    @Test
    public void malformedInputKeepsTheBarsBuiltSoFar() {
        // An object root instead of an array gives an empty list, not null.
        assertTrue(new KLineParser(StockArea.AREA_CN, "{\"day\":1}", latest("2015-02-13", 1)).getList().isEmpty());

        String us = "[{\"d\":\"2014-07-28\",\"c\":\"65\"},{\"d\":\"2014-07-29\",\"c\":\"x\"},{\"d\":\"2014-07-30\",\"c\":\"66\"}]";
        // Parsing stops at the close "x": only the first bar stays, and the latest quote is not
        // appended either.
        assertEquals(1, new KLineParser(StockArea.AREA_US, us, latest("Aug 1 04:00PM EDT", 2f)).getList().size());

        // A null latest quote just adds nothing.
        assertEquals(3, new KLineParser(StockArea.AREA_CN, CN_BARS, null).getList().size());
    }

    @Test
    public void itemListIsFormattedInPlaceAndCnVolumeScaled() {
        KLineItem first = bar("2015-02-10", 0, 0, 0, 4);
        first.volume = 12345;
        KLineItem second = bar("2015-02-11", 0, 0, 0, 5);
        // The null element is dropped, and the same two objects come back, changed in place.
        List<KLineItem> list = new KLineParser(StockArea.AREA_CN, Arrays.asList(first, null, second), latest("", 0)).getList();
        assertEquals(Arrays.asList(first, second), list);
        assertEquals(123, first.volume);
        // The second bar's missing open and its previous close both take the first bar's close 4.
        assertEquals(4f, second.open, D);
        assertEquals(4f, second.close_yesterday, D);
    }

    @Test
    public void addItemConvertsDateByAreaAndDropsEmptyDate() {
        KLineParser parser = new KLineParser(StockArea.AREA_CN, CN_BARS, latest("", 0));
        // addItem converts the date by the area given: CN gets an ISO timestamp, US takes the
        // current year, HK keeps its text.
        parser.addItem(StockArea.AREA_CN, bar("2015-02-13", 0, 0, 0, 5.4f));
        parser.addItem(StockArea.AREA_US, bar("Feb 16 04:00PM EDT", 5.5f, 0, 0, 5.6f));
        parser.addItem(StockArea.AREA_HK, bar("17/02/2015", 5.7f, 0, 0, 5.7f));
        // An item with an empty date is dropped, so 3 + 3 = 6 bars remain.
        parser.addItem(StockArea.AREA_CN, bar("", 1, 1, 1, 1));
        List<KLineItem> list = parser.getList();

        assertEquals(6, list.size());
        assertEquals("2015-02-13T00:00:00.000Z", list.get(3).date);
        // The added CN bar's zero open is replaced with the previous close 5.3.
        assertEquals(5.3f, list.get(3).open, D);
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) + "-02-16", list.get(4).date);
        assertEquals(5.4f, list.get(4).close_yesterday, D);
        assertEquals("17/02/2015", list.get(5).date);
    }

    /**
     * The middle day of the bars below has no factor.
     */
    private static final String FACTORS = "[{\"total\":2,\"data\":{\"_2015_02_16\":2.0,\"_2015_02_18\":2.5}}]";

    private static List<KLineItem> days() {
        KLineItem suspended = bar("2015-02-17", 5, 5.5f, 4.5f, 5.25f);
        suspended.close_yesterday = 5;
        // The middle day closes at 5.25 against its own previous close 5, a raw change of ×1.05.
        return Arrays.asList(bar("2015-02-16", 3.5f, 4.5f, 3, 4), suspended, bar("2015-02-18", 6, 6, 6, 6));
    }

    /** Factor × (latest price / factor of the last day); a day without factor gets the latest price. */
    @Test
    public void beforeRehabilitationScalesFactorsToTheLatestPrice() {
        List<KLineItem> raw = days();
        List<KLineItem> list = new KLineParser(FACTORS, raw, latest("2015-02-18", 10), 10, 0,
                RehabilitationType.EBeforeRehabilitation).getList();

        // The ratio is 10 / 2.5 = 4, so the first close is 2.0 × 4 = 8. Its other prices scale by
        // 8 / 4 = 2: open 3.5 to 7, high 4.5 to 9. Its previous close is its open.
        assertEquals(8f, list.get(0).close, D);
        assertEquals(7f, list.get(0).open, D);
        assertEquals(9f, list.get(0).high, D);
        assertEquals(7f, list.get(0).close_yesterday, D);
        // The day without a factor takes the latest price 10 and chains the previous close 8.
        assertEquals(10f, list.get(1).close, D);
        assertEquals(8f, list.get(1).close_yesterday, D);
        assertEquals(10f, list.get(2).close, D);
        // The items of the input list keep their raw values.
        assertEquals(4f, raw.get(0).close, D);
    }

    /** A last day without factor walks back to the latest day that has one, and uses mFactor. */
    @Test
    public void beforeRehabilitationWalksBackToAnEarlierFactor() {
        List<KLineItem> list = new KLineParser(FACTORS, days(), latest("2015-02-20", 10), 10, 5,
                RehabilitationType.EBeforeRehabilitation).getList();
        // The ratio is the fifth argument 5 over the factor 2.5 found by walking back, so 2.0 × 2
        // = 4 and 2.5 × 2 = 5.
        assertEquals(4f, list.get(0).close, D);
        assertEquals(5f, list.get(2).close, D);
    }

    /** Factors are the closes; a suspended day follows the day before by its own raw change. */
    @Test
    public void afterRehabilitationUsesFactorsAsCloses() {
        String factors = "[{\"total\":2,\"data\":{\"_2015_02_16\":8.0,\"_2015_02_18\":12.0}}]";
        List<KLineItem> list = new KLineParser(factors, days(), latest("2015-02-18", 10), 10, 0,
                RehabilitationType.EAfterRehabilitation).getList();

        assertEquals(8f, list.get(0).close, D);
        assertEquals(7f, list.get(0).close_yesterday, D);
        // The middle day follows the day before by its raw change: close 8 × 5.25 / 5 = 8.4, and
        // open 5 × 8.4 / 5.25 = 8.
        assertEquals(8.4f, list.get(1).close, D);
        assertEquals(8f, list.get(1).open, D);
        assertEquals(8f, list.get(1).close_yesterday, D);
        // The last day's factor 12 is its close, with the chained previous close 8.4.
        assertEquals(12f, list.get(2).close, D);
        assertEquals(8.4f, list.get(2).close_yesterday, D);
    }

    @Test
    public void afterRehabilitationKeepsAFirstDayWithoutFactorRaw() {
        String factors = "[{\"total\":1,\"data\":{\"_2015_02_17\":10.5}}]";
        List<KLineItem> list = new KLineParser(factors, days(), latest("2015-02-18", 10), 10, 0,
                RehabilitationType.EAfterRehabilitation).getList();
        // The first day has no factor and no day before it, so it stays at 4.
        assertEquals(4f, list.get(0).close, D);
        assertEquals(10.5f, list.get(1).close, D);
        // Ratio 10.5 / 5.25 = 2 also scales the raw previous close 5 to 10.
        assertEquals(10f, list.get(1).close_yesterday, D);
    }

    @Test
    public void withoutUsableFactorsTheListStaysUnscaled() {
        String none = "[{\"total\":1,\"data\":{\"_1980_01_02\":2.0}}]";
        // A factor dated before every day, a total of zero, and an object with no factors all
        // leave the list raw.
        for (String factors : new String[] {none, "[{\"total\":0,\"data\":{\"_2015_02_18\":2.5}}]", "{}"}) {
            List<KLineItem> list = new KLineParser(factors, days(), latest("2015-02-18", 10), 10, 5,
                    RehabilitationType.EBeforeRehabilitation).getList();
            assertEquals(4f, list.get(0).close, D);
        }
        // Without a latest quote, no factor is applied and nothing is appended.
        List<KLineItem> list = new KLineParser(FACTORS, days(), null, 10, 5,
                RehabilitationType.EBeforeRehabilitation).getList();
        assertEquals(3, list.size());
        assertEquals(4f, list.get(0).close, D);
    }
}
