/*
 * Checks that a YearKLine built from daily KLineItems and drawn on a 1000x500 StockView writes a
 * year label only where the year changes, and that narrowing the column count keeps the newest
 * days at the right edge. Each test builds synthetic days whose date prefix switches year at fixed
 * indices and lays out the view. It then captures text through a Canvas whose drawText records
 * year-like strings instead of painting them. Both tests call draw(canvas, view), assert that it
 * returns true, and only then call draw(canvas).
 */
package cn.com.galvevio.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import cn.com.galvevio.parser.KLineItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The year line draws the day closes and labels the time axis once per year. */
@RunWith(RobolectricTestRunner.class)
public class YearKLineTest {

    @Test
    public void labelsEachYearAtItsFirstDay() {
        // 250 days: indices 0–19 are 2013, 20–149 are 2014 and 150–249 are 2015, so the year
        // changes at 20 and at 150.
        List<KLineItem> days = new ArrayList<>();
        for (int i = 0; i < 250; i++) {
            KLineItem day = new KLineItem();
            day.date = (i < 20 ? "2013" : i < 150 ? "2014" : "2015") + "-06-02T00:00:00.000Z";
            // All four prices are equal and cycle through 10..16, which gives a non-zero price
            // range.
            day.open = day.high = day.low = day.close = 10 + i % 7;
            days.add(day);
        }
        StockView view = new StockView(RuntimeEnvironment.getApplication());
        // The layout gives the view the same 1000x500 size as the bitmap behind the canvas.
        view.layout(0, 0, 1000, 500);
        final List<String> texts = new ArrayList<>();
        // Nothing is painted. Only texts starting with "20" plus two digits are recorded, so
        // prices of 10 to 16 never enter the list.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1000, 500, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                if (text.matches("20\\d\\d.*")) texts.add(text);
            }
        };

        YearKLine line = new YearKLine(StockArea.AREA_CN, days);
        assertTrue(line.draw(canvas, view));
        line.draw(canvas);

        // 2013 starts at the left edge, where a label would be clipped, so it is left out.
        assertEquals(List.of("2014", "2015"), texts);
    }

    @Test
    public void zoomingInKeepsTheNewestDaysInView() {
        List<KLineItem> days = new ArrayList<>();
        // 300 days: indices 0–99 are 2013, 100–249 are 2014 and 250–299 are 2015.
        for (int i = 0; i < 300; i++) {
            KLineItem day = new KLineItem();
            day.date = (i < 100 ? "2013" : i < 250 ? "2014" : "2015") + "-06-02T00:00:00.000Z";
            day.open = day.high = day.low = day.close = 10 + i % 7;
            days.add(day);
        }
        StockView view = new StockView(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 1000, 500);
        final List<String> texts = new ArrayList<>();
        Canvas canvas = new Canvas(Bitmap.createBitmap(1000, 500, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                if (text.matches("20\\d\\d.*")) texts.add(text);
            }
        };

        YearKLine line = new YearKLine(StockArea.AREA_CN, days);
        // With 200 columns out of 300 days, the first 100 days fall off the left edge.
        line.setColumns(200);
        assertTrue(line.draw(canvas, view));
        line.draw(canvas);

        // The right edge stays on the last day: days 100 to 299 show, 2014 at the clipped left edge.
        assertEquals(List.of("2015"), texts);
    }
}
