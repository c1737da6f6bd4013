/*
 * Checks the one-day minute parser for each market. CN keeps only priced minutes in the order
 * given. HK and US fill every minute slot from 09:30, carrying the last price forward; HK also
 * skips the lunch hours. Where the list ends depends on the last minute or the close time.
 */
package cn.com.galvevio.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.com.galvevio.widget.StockArea;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** One day's minutes per market: CN as given, HK and US filled into minute slots from 09:30. */
@RunWith(RobolectricTestRunner.class)
public class MinuteParserTest {

    /**
     * Collects the minute times of a list so their order can be compared.
     */
    private static List<String> times(List<MinuteItem> list) {
        List<String> times = new ArrayList<>();
        for (MinuteItem item : list) times.add(item.mintime);
        return times;
    }

    private static String hk(String items) {
        return "{\"result\":{\"data\":[" + items + "]}}";
    }

    /** 30 US records, 09:30 to 09:59, then a short record and a zero-price one that are skipped. */
    private static String us30() {
        StringBuilder sb = new StringBuilder();
        // Each record is time, volume, zero, price; Locale.ROOT keeps '.' as the decimal
        // separator. Volumes run 100 to 129 and prices 10.00 to 10.29.
        for (int i = 0; i < 30; i++) sb.append(String.format(Locale.ROOT, "09:%02d:00,%d,0,%.2f;", 30 + i, 100 + i, 10 + i / 100f));
        return sb.append("10:05:00,1,0;10:06:00,1,0,0").toString();
    }

    @Test
    public void cnKeepsPricedMinutesInSourceOrderWithoutFilling() {
        String json = "[{\"time\":\"09:31\",\"price\":10.5,\"avg_price\":10.4,\"volume\":300},"
                + "{\"time\":\"09:30\",\"price\":0,\"volume\":5},{\"time\":\"09:35\",\"volume\":5},"
                + "{\"time\":\"09:33\",\"price\":10.6}]";
        List<MinuteItem> list = new MinuteParser(StockArea.AREA_CN, 10f, "15:00", json).getList();
        // 09:30 has price 0 and 09:35 has no price, so both are dropped; no slot is filled between
        // 09:31 and 09:33.
        assertEquals(Arrays.asList("09:31", "09:33"), times(list));
        assertEquals(10.4f, list.get(0).avg_price, 1e-6f);
        assertEquals(300, list.get(0).volume);
    }

    @Test
    public void cnStopsAtMalformedPriceKeepingEarlierMinutes() {
        String json = "[{\"time\":\"09:30\",\"price\":10},{\"time\":\"09:31\",\"price\":\"x\"},{\"time\":\"09:32\",\"price\":11}]";
        // The quoted "x" ends parsing after 09:30, so 09:32 is never read.
        assertEquals(Arrays.asList("09:30"), times(new MinuteParser(StockArea.AREA_CN, 10f, null, json).getList()));
        // A cut-off text gives an empty list.
        assertTrue(new MinuteParser(StockArea.AREA_CN, 10f, null, "[{\"time\"").getList().isEmpty());
    }

    /** Fewer than 30 minutes: the list ends at the last minute, not at the close time; lunch is skipped. */
    @Test
    public void hkFillsGapsFromOpenSkipsLunchAndEndsAtLastMinute() {
        String data = hk("{\"m\":\"09:31:00\",\"p\":\"20.1\",\"v\":\"100\"},{\"m\":\"09:33:00\",\"p\":\"20.3\",\"v\":\"50\"},"
                + "{\"m\":\"09:33:00\",\"p\":\"20.4\",\"v\":\"70\"},{\"m\":\"13:01:00\",\"p\":\"20.6\",\"v\":\"9\"}");
        List<MinuteItem> list = new MinuteParser(StockArea.AREA_HK, 19.9f, "16:00:00", data).getList();

        // 09:30 to 12:00 is 151 slots, indexes 0 to 150; 13:00 and 13:01 make 153.
        assertEquals(153, list.size());
        assertEquals("09:30", list.get(0).mintime);
        // 09:30 has no record, so it takes the previous close 19.9.
        assertEquals(19.9f, list.get(0).price, 0f);
        assertEquals(20.1f, list.get(2).price, 0f);
        // 09:32 has no record: 09:31's price carries forward with zero volume.
        assertEquals(0, list.get(2).volume);
        // Of the two records for 09:33, the later one, with volume 70, is kept.
        assertEquals(70, list.get(3).volume);
        assertEquals(Arrays.asList("12:00", "13:00", "13:01"), times(list.subList(150, 153)));
        // 13:00 carries the morning's last price 20.4.
        assertEquals(20.4f, list.get(151).price, 0f);
    }

    @Test
    public void hkStopsAtMalformedPriceAndNeedsAPricedLastMinute() {
        String bad = hk("{\"m\":\"09:31:00\",\"p\":\"20.1\"},{\"m\":\"09:32:00\",\"p\":\"bad\"},{\"m\":\"09:40:00\",\"p\":\"21\"}");
        // Parsing stops at "bad", leaving the 09:30 slot before the first record and 09:31.
        assertEquals(Arrays.asList("09:30", "09:31"), times(new MinuteParser(StockArea.AREA_HK, 20f, null, bad).getList()));

        String zeroLast = hk("{\"m\":\"09:31:00\",\"p\":\"20.1\"},{\"m\":\"09:32:00\",\"p\":\"0\"}");
        // A last minute priced 0 leaves the whole list empty.
        assertTrue(new MinuteParser(StockArea.AREA_HK, 20f, "16:00", zeroLast).getList().isEmpty());
    }

    /** From 30 minutes on, the close time sets the end, capped at 16:00. */
    @Test
    public void usRunsToCloseTimeCappedAt1600() {
        List<MinuteItem> list = new MinuteParser(StockArea.AREA_US, 9f, "Aug 5 04:30PM EDT", us30()).getList();
        // 04:30PM is capped to 16:00; 09:30 to 16:00 is 391 slots.
        assertEquals(391, list.size());
        assertEquals("16:00", list.get(390).mintime);
        assertEquals(101, list.get(1).volume);
        // The short record and the zero-price one are skipped, so index 36 (10:06) carries 09:59's
        // price with zero volume.
        assertEquals(list.get(29).price, list.get(36).price, 0f);
        assertEquals(0, list.get(36).volume);
    }

    @Test
    public void usCloseTimeReadsTwelveHourClockWithOrWithoutZone() {
        // 12:05PM gives 09:30 to 12:05, 156 slots; 10:00AM with no zone gives 31.
        assertEquals(156, new MinuteParser(StockArea.AREA_US, 9f, "Aug 5 12:05PM EDT", us30()).getList().size());
        assertEquals(31, new MinuteParser(StockArea.AREA_US, 9f, "Aug 5 10:00AM", us30()).getList().size());
    }

    @Test(expected = NumberFormatException.class)
    public void usMalformedNumberReachesCaller() {
        // "abc" in the volume field throws out of the constructor, uncaught.
        new MinuteParser(StockArea.AREA_US, 9f, null, "09:30:00,abc,0,10.0");
    }

    @Test
    public void noDataOrOtherAreaGivesEmptyList() {
        // The text "null", an empty text, and AREA_WH even with valid CN-style minutes all give an
        // empty list, not null.
        assertTrue(new MinuteParser(StockArea.AREA_HK, 9f, "16:00", "null").getList().isEmpty());
        assertTrue(new MinuteParser(StockArea.AREA_US, 9f, "Aug 5 04:00PM EDT", "").getList().isEmpty());
        assertTrue(new MinuteParser(StockArea.AREA_WH, 9f, null, "[{\"time\":\"09:30\",\"price\":1}]").getList().isEmpty());
    }
}
