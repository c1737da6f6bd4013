/*
 * Checks that the five-day parser flattens an array of day arrays into one minute list. Each
 * minute's time comes from its position in the day's sessions, and its date from the day's first
 * entry.
 */
package cn.com.galvevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.com.galvevio.parser.MinuteItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Five days of minutes, one array a day: times are given by position in the trading sessions. */
@RunWith(RobolectricTestRunner.class)
public class Day5TimeSharingParserTest {

    /**
     * Builds one day of `minutes` objects: the price rises by 0.01 a minute, only the first entry
     * carries the real date while the rest say "other", and every entry repeats the previous
     * close.
     */
    private static String day(String date, float prevclose, int minutes) {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < minutes; i++) {
            sb.append(i > 0 ? "," : "").append("{\"price\":").append(10 + i / 100f)
                    .append(",\"date\":\"").append(i == 0 ? date : "other").append("\",\"prevclose\":").append(prevclose).append('}');
        }
        return sb.append(']').toString();
    }

    @Test
    public void eachDayRunsThroughTheSessionsFrom0930() {
        Day5TimeSharingParser parser = new Day5TimeSharingParser(
                "[" + day("2026-12-08", 11.8f, 122) + "," + day("2026-12-09", 12f, 2) + "]");
        List<MinuteItem> list = parser.getList();

        // 122 + 2 minutes give 124 items; the first day fills 09:30 to 11:30 (121 slots) and then
        // 13:00.
        assertEquals(124, list.size());
        assertEquals("09:30:00", list.get(0).mintime);
        assertEquals("09:59:00", list.get(29).mintime);
        assertEquals("10:00:00", list.get(30).mintime);
        assertEquals("11:30:00", list.get(120).mintime);
        assertEquals("13:00:00", list.get(121).mintime);
        // This entry's own date is "other", so the date must come from the first entry of its day.
        assertEquals("2026-12-08", list.get(121).date);
        // The second day starts again at 09:30.
        assertEquals("09:30:00", list.get(122).mintime);
        assertEquals("2026-12-09", list.get(123).date);
        // The previous close is the first day's, not the second day's 12.
        assertEquals(11.8f, parser.getPre_price(), 0f);
    }

    @Test
    public void skipsEntriesThatAreNotDaysOrMinutes() {
        // The 5 and the "x" are skipped without taking a slot, so the second minute is 09:31.
        List<MinuteItem> list = new Day5TimeSharingParser("[[{\"price\":1,\"date\":\"d\"},5,{\"price\":2}],\"x\"]").getList();
        assertEquals(2, list.size());
        assertEquals("09:31:00", list.get(1).mintime);
        // An object root gives no list at all, rather than an empty one.
        assertNull(new Day5TimeSharingParser("{}").getList());
    }
}
