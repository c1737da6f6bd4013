/*
 * Checks the single-day minute parser. Minutes are read from the "min" object by numeric key from
 * 1 up to 242, in key order whatever their order in the text, and pre_price is read beside them.
 */
package cn.com.galvevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.com.galvevio.parser.MinuteItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The demo's day minutes: result.data.data holds pre_price and minutes keyed "1" to "242". */
@RunWith(RobolectricTestRunner.class)
public class TimeSharingParserTest {

    private static String data(String inner) {
        return "{\"result\":{\"data\":{\"data\":{" + inner + "}}}}";
    }

    /**
     * One keyed minute entry, always with volume 10.
     */
    private static String minute(int key, String time, double price) {
        return "\"" + key + "\":{\"mintime\":\"" + time + "\",\"price\":" + price + ",\"volume\":10}";
    }

    @Test
    public void readsMinutesInKeyOrderUpTo242() {
        String json = data("\"pre_price\":12.36,\"min\":{" + minute(3, "09:32:00", 12.3) + "," + minute(1, "09:30:00", 12.1)
                + "," + minute(242, "15:00:00", 12.5) + "," + minute(243, "15:01:00", 12.6) + "}");
        TimeSharingParser parser = new TimeSharingParser(json);
        List<MinuteItem> list = parser.getList();
        assertEquals(3, list.size());
        assertEquals("09:30:00", list.get(0).mintime);
        assertEquals("09:32:00", list.get(1).mintime);
        assertEquals(12.5f, list.get(2).price, 0f);
        assertEquals(12.36f, parser.getPre_price(), 0f);
    }

    @Test
    public void missingPartsLeaveNoListOrNoPreviousClose() {
        // Text that is not JSON gives a null list.
        assertNull(new TimeSharingParser("not json").getList());
        TimeSharingParser parser = new TimeSharingParser(data("\"min\":{" + minute(1, "09:30:00", 12.1) + "}"));
        assertEquals(1, parser.getList().size());
        // Without pre_price the previous close is NaN rather than zero, while the minutes still
        // parse.
        assertTrue(Float.isNaN(parser.getPre_price()));
    }
}
