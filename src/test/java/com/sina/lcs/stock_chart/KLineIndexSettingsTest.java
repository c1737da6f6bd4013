/*
 * Three Robolectric tests of the K-line chart's index settings, each working on the test
 * application's preferences. The first builds the sort screen from an intent with three index
 * names, drags the first row onto the last with a direct long-click call and two touch events,
 * presses back, and reads the order stored under a key ending in the stock code. The second stores
 * MA periods for one stock and line type and compares the lines computed before and after those
 * periods are put into the index's config. The third checks how a period field's text watcher
 * treats digits typed one at a time.
 */
package com.sina.lcs.stock_chart;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.nortevio.chart.util.MyTextWatcher;
import com.sina.lcs.baseui.dslv.DragSortListView;
import com.sina.lcs.quotation.DragSortKLineActivity;
import com.sina.lcs.quotation.R;
import com.sina.lcs.stock_chart.index.IndexFactory;
import com.sina.lcs.stock_chart.index.IndexLine;
import com.sina.lcs.stock_chart.model.FQType;
import com.sina.lcs.stock_chart.model.IndexLineData;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.util.PreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The order of the K-line's index tabs, dragged on the sort screen, is kept for the stock;
 * and the periods kept for an index are the ones its lines are computed with.
 */
@RunWith(RobolectricTestRunner.class)
public class KLineIndexSettingsTest {

    @Test
    public void draggedTabOrderIsKeptForTheStock() {
        // The intent carries the tabs in their starting order, sort type 0, the stock code and the
        // daily line type; the key read at the end ends with this same stock code.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DragSortKLineActivity.class)
                .putStringArrayListExtra(DragSortKLineActivity.SORT_LIST, new ArrayList<>(Arrays.asList("MA", "BOLL", "CBX")))
                .putExtra(DragSortKLineActivity.SORT_TYPE, 0)
                .putExtra(DragSortKLineActivity.SID, "sh600000")
                .putExtra(DragSortKLineActivity.LINE_TYPE_VALUE, LineType.k1d.value);
        // setup() takes the activity through create, start and resume, so the list view exists and
        // has its adapter before it is measured.
        ActivityController<DragSortKLineActivity> screen = Robolectric.buildActivity(DragSortKLineActivity.class, intent).setup();
        DragSortListView list = screen.get().findViewById(R.id.drag_list_view_index);
        // Measuring and laying out the list in a 400 by 600 box gives its rows real positions;
        // getChildAt and getTop below rely on them.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 600);

        // a long press picks up the first row, the finger goes to the last row and lets go
        View first = list.getChildAt(0);
        // Calling the long-click listener directly starts the drag of row 0 as a long press would,
        // so no timed touch sequence is needed.
        list.getOnItemLongClickListener().onItemLongClick(list, first, 0, list.getItemIdAtPosition(0));
        View last = list.getChildAt(2);
        long now = SystemClock.uptimeMillis();
        // y is the middle of the third row, so both the move and the release land inside it and
        // the dragged row drops at position 2.
        float y = last.getTop() + last.getHeight() / 2f;
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, y, 0));
        list.onTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 10, y, 0));
        // Back leaves the screen, and idling the main looper runs any work posted on it before the
        // preferences are read.
        screen.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();

        // Moving MA from first place to last turns MA, BOLL, CBX into BOLL, CBX, MA.
        assertArrayEquals(new String[]{"BOLL", "CBX", "MA"},
                PreferencesUtil.getStringArray(RuntimeEnvironment.getApplication(), "kline_main_sort_sh600000"));
    }

    /**
     * Builds flat bars whose open, high, low and close share one value, so averages depend on the
     * closes alone; closes(1, 2, 3) gives three bars at 1, 2 and 3.
     */
    private static List<QuoteData> closes(float... closes) {
        List<QuoteData> bars = new ArrayList<>();
        for (float close : closes) {
            QuoteData bar = new QuoteData();
            bar.open = bar.high = bar.low = bar.close = close;
            bars.add(bar);
        }
        return bars;
    }

    @Test
    public void keptPeriodsAreTheOnesTheLinesUse() {
        PreferencesUtil.setIndexSetting(RuntimeEnvironment.getApplication(), "sz000001", LineType.k1d, "MA", new int[]{2, 4});
        IndexLine<QuoteData> ma = IndexFactory.getIndexLine("sz000001", "MA");
        ma.setDatas("sz000001", LineType.k1d, closes(1, 2, 3, 4, 5, 6), FQType.BFQ);
        // Before the stored periods are applied the first line is MA5, and its value at bar 5 is
        // the mean of closes 2 to 6, which is 4.
        List<IndexLineData> before = ma.getLines("sz000001", LineType.k1d, FQType.BFQ);
        assertEquals("MA5", before.get(0).name);
        assertEquals(4f, before.get(0).data[5], 1e-6);

        // the chart puts the kept periods into the index when it shows it again
        ma.getIndexConfig().setIndexValues(PreferencesUtil.getIndexSetting(RuntimeEnvironment.getApplication(), "sz000001", LineType.k1d, "MA"));
        // With periods 2 and 4 applied there are two lines: MA2 at bar 5 is (5 + 6) / 2 = 5.5, MA4
        // at bar 5 is (3 + 4 + 5 + 6) / 4 = 4.5, and MA4 at bar 2 has only three closes behind it,
        // so it is NaN.
        List<IndexLineData> after = ma.getLines("sz000001", LineType.k1d, FQType.BFQ);
        assertEquals(2, after.size());
        assertEquals("MA2", after.get(0).name);
        assertEquals(5.5f, after.get(0).data[5], 1e-6);
        assertEquals("MA4", after.get(1).name);
        assertEquals(Float.NaN, after.get(1).data[2], 0);
        assertEquals(4.5f, after.get(1).data[5], 1e-6);
    }

    @Test
    public void aPeriodFieldTakesATwoDigitValueTypedDigitByDigit() {
        // the chart's RSI field: 2 to 999
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        // The watcher gets 999 and 2 for this field; the intermediate "1", below 2, stays so that
        // "15" can be typed, while "1500" is brought down to 999.
        field.addTextChangedListener(new MyTextWatcher(999, 2, field));
        field.append("1");
        field.append("5");
        assertEquals("15", field.getText().toString());
        field.append("00");
        assertEquals("999", field.getText().toString());
    }
}
