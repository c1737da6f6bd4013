/*
 * Opens QuoteChartFrag for sh600000 inside AtyEmpty, passing the fragment's class name and built
 * arguments as intent extras. It then checks the charts against the instrument found in
 * Backend.quotes(). The first test waits until the minute chart has points and compares their
 * count with the instrument's minute list. It then clicks the day K-line tab and compares the
 * second-to-last candle with the instrument's last daily bar. await advances both the main looper
 * and wall-clock time, so work off the main thread can finish as well.
 */
package com.sina.lcs.newchart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nortevio.base.base.AtyEmpty;
import com.nortevio.chart.base.data.CandleData;
import com.nortevio.chart.base.data.CandleDataSet;
import com.nortevio.chart.base.data.CandleEntry;
import com.nortevio.chart.model.AvgLineChartData;
import com.nortevio.chart.model.Label;
import com.nortevio.chart.view.AvgChartView;
import com.nortevio.chart.view.MainKlineChartView;
import com.sina.lcs.quotation.QuoteSession;
import com.sina.lcs.quotation.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.Backend;
import backend.quote.QuoteStore;

/**
 * The charts of a stock's detail: the quote chart page of sh600000 (hosted as the chart
 * library hosts its pages) shows the minute chart from the back end's quote socket, and after a
 * click on its day K-line tab, the day K-line of the back end's daily bars.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class QuoteChartJobTest {

    /**
     * Starts the quote session before any page is built.
     */
    @Before
    public void startApp() throws Exception {
        QuoteSession.start();
    }

    /**
     * Polls up to 100 times; each round advances the main looper by 100 ms of fake time and sleeps
     * 30 ms of real time, so the wait gives up after about 10 s of looper time. The final assert
     * fails with "no " plus the label if the condition still does not hold.
     */
    private static void await(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
        assertTrue("no " + what, condition.getAsBoolean());
    }

    /**
     * Depth-first search from view for the first TextView whose text equals the given string;
     * returns null if none matches.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Number of points on the minute chart's close line, or 0 while there is no data or no close
     * line yet.
     */
    private static int minutes(AvgChartView chart) {
        AvgLineChartData<?> data = chart.getData();
        return data == null || data.getLineByLabel(Label.CLOSE) == null ? 0 : data.getLineByLabel(Label.CLOSE).getPoints().size();
    }

    /**
     * Number of candles in the first data set, or 0 while the chart has no data or no data sets.
     */
    private static int candles(MainKlineChartView chart) {
        CandleData data = chart.getData() == null ? null : chart.getData().getCandleData();
        return data == null || data.getDataSetCount() == 0 ? 0 : data.getDataSetByIndex(0).getEntryCount();
    }

    @Test
    public void minuteChartThenDayKLineOfSh600000() throws Exception {
        QuoteStore.Instrument stock = Backend.quotes().find("sh", "600000");
        // This instrument's minutes and days are the expected values for the page.
        assertNotNull(stock);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AtyEmpty.class);
        // AtyEmpty gets the fragment by class name and its arguments as a bundle, so the fragment
        // built here is used only for its arguments.
        intent.putExtra("KEY_FRAG_NAME", QuoteChartFrag.class.getName());
        intent.putExtra("KEY_FRAG_ARG", QuoteChartFrag.buildFragment("sh", "600000", null).getArguments());
        ActivityController<AtyEmpty> page = Robolectric.buildActivity(AtyEmpty.class, intent).setup();
        View root = page.get().getWindow().getDecorView();

        AvgChartView minuteChart = root.findViewById(R.id.avgChartView);
        await("minute chart", () -> minutes(minuteChart) > 0);
        // the back end trades a minute a minute: the chart may be one behind or ahead
        assertTrue(Math.abs(minutes(minuteChart) - stock.minutes.size()) <= 1);
        assertEquals(View.VISIBLE, root.findViewById(R.id.vg_avg_container).getVisibility());

        View dayTab = findText(root, "日K");
        // The tab's label may not be clickable itself, so this climbs to its first clickable
        // ancestor; it assumes one exists.
        while (!dayTab.isClickable()) {
            dayTab = (View) dayTab.getParent();
        }
        dayTab.performClick();
        MainKlineChartView kline = root.findViewById(R.id.mainKlineChartView);
        await("day K-line", () -> candles(kline) > 0);
        // the last candle is today's, the one before it the back end's last past day
        CandleDataSet set = (CandleDataSet) kline.getData().getCandleData().getDataSetByIndex(0);
        CandleEntry yesterday = (CandleEntry) set.getYVals().get(set.getEntryCount() - 2);
        assertEquals(stock.days.get(stock.days.size() - 1).close, yesterday.getClose(), 0.001);
        assertEquals(View.VISIBLE, root.findViewById(R.id.vg_kline_container).getVisibility());
        // After the switch only the K-line container is visible; the minute chart's container is
        // gone.
        assertEquals(View.GONE, root.findViewById(R.id.vg_avg_container).getVisibility());
    }

    /**
     * Both activities use the same intent, so two chart fragments for the same stock exist at
     * once; the first must still hold its MA index tab after the second is set up.
     */
    @Test
    public void aSecondChartPageLeavesTheFirstOneItsIndexTabs() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AtyEmpty.class);
        intent.putExtra("KEY_FRAG_NAME", QuoteChartFrag.class.getName());
        intent.putExtra("KEY_FRAG_ARG", QuoteChartFrag.buildFragment("sh", "600000", null).getArguments());
        // the detail page's chart, then the landscape page's chart over it
        ActivityController<AtyEmpty> first = Robolectric.buildActivity(AtyEmpty.class, intent).setup();
        // The second activity is not kept; only its setup matters.
        Robolectric.buildActivity(AtyEmpty.class, intent).setup();
        View tabs = first.get().findViewById(R.id.mainKlineIndexContainer);
        // index_ma is looked up in the chart library's R, not this module's.
        assertNotNull(tabs.findViewById(com.nortevio.chart.R.id.index_ma));
    }
}
