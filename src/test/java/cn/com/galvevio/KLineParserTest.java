/*
 * Checks the demo day-bar parser on small JSON texts, including entries that are not objects and
 * roots of the wrong shape.
 */
package cn.com.galvevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.com.galvevio.parser.KLineItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Day bars of the demo data: result.data.data, each bar with the close before it. */
@RunWith(RobolectricTestRunner.class)
public class KLineParserTest {

    @Test
    public void eachBarTakesThePreviousCloseAndTheFirstItsOpen() {
        String json = "{\"result\":{\"data\":{\"data\":[{\"date\":\"2024-12-02\",\"open\":8.05,\"close\":8.01,\"volume\":5},"
                + "7,{\"date\":\"2024-12-03\",\"open\":8.08,\"close\":8.1}]}}}";
        List<KLineItem> list = new KLineParser(json).getList();
        // The 7 between the bars is skipped, so two bars remain.
        assertEquals(2, list.size());
        // The first bar has no bar before it and takes its own open 8.05 as its previous close.
        assertEquals(8.05f, list.get(0).close_yesterday, 0f);
        assertEquals(8.01f, list.get(1).close_yesterday, 0f);
        assertEquals("2024-12-03", list.get(1).date);
        assertEquals(5, list.get(0).volume);
    }

    @Test
    public void unreadableContentLeavesNoList() {
        // An empty text, an array root and a data object without its data array all give a null
        // list, not an empty one.
        assertNull(new KLineParser("").getList());
        assertNull(new KLineParser("[1]").getList());
        assertNull(new KLineParser("{\"result\":{\"data\":{}}}").getList());
    }
}
