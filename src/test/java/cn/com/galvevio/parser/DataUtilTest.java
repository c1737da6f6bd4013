/*
 * Checks that week and month bars each take the first day's open, the highest high and lowest low,
 * and the last day's close and date. They also sum the volume and take the prior bar's close as
 * the previous close; the first bar uses its own first open.
 */
package cn.com.galvevio.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Week and month bars built from day bars. */
public class DataUtilTest {

    /**
     * Tolerance for comparing float prices.
     */
    private static final float D = 1e-6f;

    private static KLineItem day(String date, float open, float high, float low, float close, long volume) {
        KLineItem item = new KLineItem();
        item.date = date;
        item.open = open;
        item.high = high;
        item.low = low;
        item.close = close;
        item.volume = volume;
        return item;
    }

    /** Mon 2 Mar to Tue 10 Mar 2015, with the month turning on Wed 1 Apr. */
    private static List<KLineItem> days() {
        // The last two days are a Tuesday and a Wednesday of one week across a month end. They
        // make one week bar but two month bars.
        return Arrays.asList(
                day("2015-03-02", 10, 11, 9, 10.5f, 100),
                day("2015-03-04", 10.5f, 12, 10, 11, 200),
                day("2015-03-06", 11, 11.5f, 8, 9, 300),
                day("2015-03-09", 9.1f, 9.5f, 8.5f, 9.2f, 400),
                day("2015-03-31", 9.25f, 9.3f, 9.1f, 9.3f, 500),
                day("2015-04-01", 9.35f, 9.8f, 9.3f, 9.6f, 600));
    }

    private static void assertBar(KLineItem bar, String date, float open, float high, float low, float close,
            long volume, float closeYesterday) {
        assertEquals(date, bar.date);
        assertEquals(open, bar.open, D);
        assertEquals(high, bar.high, D);
        assertEquals(low, bar.low, D);
        assertEquals(close, bar.close, D);
        assertEquals(volume, bar.volume);
        assertEquals(closeYesterday, bar.close_yesterday, D);
    }

    @Test
    public void weekBarSpansItsDaysAndTakesThePriorWeekClose() throws Exception {
        List<KLineItem> weeks = DataUtil.getWeekList(days());
        assertEquals(3, weeks.size());
        // First week: open 10, high 12, low 8, close 9, volume 100 + 200 + 300 = 600, previous
        // close 10 from its own open.
        assertBar(weeks.get(0), "2015-03-06", 10, 12, 8, 9, 600, 10);
        assertBar(weeks.get(1), "2015-03-09", 9.1f, 9.5f, 8.5f, 9.2f, 400, 9);
        // Third week: volume 500 + 600 = 1100, previous close 9.2 from the second week's close.
        assertBar(weeks.get(2), "2015-04-01", 9.25f, 9.8f, 9.1f, 9.6f, 1100, 9.2f);
    }

    @Test
    public void monthBarSpansItsDaysAndTakesThePriorMonthClose() throws Exception {
        List<KLineItem> months = DataUtil.getMonthList(days());
        assertEquals(2, months.size());
        // First month: volume 100 + 200 + 300 + 400 + 500 = 1500, closing at its last day's 9.3.
        assertBar(months.get(0), "2015-03-31", 10, 12, 8, 9.3f, 1500, 10);
        assertBar(months.get(1), "2015-04-01", 9.35f, 9.8f, 9.3f, 9.6f, 600, 9.3f);
    }

    @Test
    public void noDaysOrNoFormatGiveNoBars() throws Exception {
        assertTrue(DataUtil.getWeekList(new ArrayList<KLineItem>()).isEmpty());
        assertTrue(DataUtil.getMonthList(null).isEmpty());
        // A null second argument gives an empty list, as do empty or null day lists.
        assertTrue(DataUtil.getMonthList(days(), null).isEmpty());
        assertTrue(DataUtil.getWeekList(days(), null).isEmpty());
    }
}
