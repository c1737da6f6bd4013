/*
 * Drives the demo activity under Robolectric. It waits for the minute chart of the bundled data,
 * then clicks through the K-line buttons, reading each overlay's unrehabilitated bars. Finally it
 * clicks the year button and the minute button and checks which overlay each leaves.
 */
package cn.com.galvevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.com.galvevio.parser.KLineItem;
import cn.com.galvevio.widget.KLine;
import cn.com.galvevio.widget.Minute;
import cn.com.galvevio.widget.StockView;
import cn.com.galvevio.widget.YearKLine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The chart demo: it opens on the minute chart of the bundled data and its buttons switch charts. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void showsMinuteChartThenSwitchesPeriodsByButtons() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        StockView stockView = activity.findViewById(R.id.StockView);
        // The minute overlay appears only after work reaches the main looper. This loop polls up
        // to 200 rounds of 20 ms, about 4 s, idling the looper each round; the assert below fails
        // if the overlay never comes.
        for (int i = 0; i < 200 && stockView.getCurrentOverlay() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(stockView.getCurrentOverlay() instanceof Minute);

        activity.findViewById(R.id.button3).performClick();
        // Each of these clicks must leave a KLine overlay, or the cast throws.
        List<KLineItem> days = ((KLine) stockView.getCurrentOverlay()).getNoRehabilitationList();
        activity.findViewById(R.id.button4).performClick();
        List<KLineItem> weeks = ((KLine) stockView.getCurrentOverlay()).getNoRehabilitationList();
        activity.findViewById(R.id.button5).performClick();
        List<KLineItem> months = ((KLine) stockView.getCurrentOverlay()).getNoRehabilitationList();

        // The same bundled day bars give 531 day bars and 25 month bars; the week count is only
        // bounded.
        assertEquals(531, days.size());
        assertTrue(weeks.size() > 100 && weeks.size() < 110);
        assertEquals(25, months.size());
        // The month bars must end on the same close as the day bars.
        assertEquals(days.get(days.size() - 1).close, months.get(months.size() - 1).close, 0f);

        activity.findViewById(R.id.button6).performClick();
        assertTrue(stockView.getCurrentOverlay() instanceof YearKLine);
        activity.findViewById(R.id.button2).performClick();
        // Going back to the minute chart must set an overlay again.
        assertNotNull(stockView.getCurrentOverlay());
        assertTrue(stockView.getCurrentOverlay() instanceof Minute);
    }
}
