/*
 * Drives one quote data centre against the running backend, waits on the main looper for its
 * single listener answer, then reads the series back through the provider factory and renders it
 * offscreen. The setup starts the backend and resets the API factory before the test. Teardown
 * empties the data centre, provider and API caches, so the next test builds fresh objects for the
 * same market and code. The second half depends on the first: the provider is looked up with the
 * same four keys after the fetch, and the test expects it to already hold the loaded bars.
 */
package com.nortevio.chart.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import backend.Backend;
import backend.TestBackend;
import backend.quote.QuoteStore;

import com.nortevio.chart.api.QuoteApiFactory;
import com.nortevio.chart.config.ThemeConfig;
import com.nortevio.chart.dataCenter.KlineServiceType;
import com.nortevio.chart.dataCenter.QuoteDataCenter;
import com.nortevio.chart.dataCenter.QuoteDataCenterFactory;
import com.nortevio.chart.dataProvider.QuoteDataProvider;
import com.nortevio.chart.dataProvider.QuoteDataProviderFactory;
import com.nortevio.chart.interfaces.IResponseListener;
import com.nortevio.chart.model.LineType;
import com.nortevio.chart.model.QueryType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The K-line job from end to end: the data centre loads the day bars from the stand-in quote
 * server into its cache, and the main K-line view draws their candles.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KlineChartEndToEndTest {
    private static final String MARKET = "SH";
    private static final String CODE = "600000";

    @Before
    public void startBackend() throws Exception {
        TestBackend.start();
        // Cleared before the test as well as after it, so the first fetch builds its API only
        // after the backend has started.
        QuoteApiFactory.clear();
    }

    @After
    public void clearCaches() {
        QuoteDataCenterFactory.clearCache();
        QuoteDataProviderFactory.clear();
        QuoteApiFactory.clear();
    }

    @Test
    public void dayBarsFromTheQuoteServerAreDrawnAsCandles() throws Exception {
        // One entry per callback. The wait loop ends as soon as this list is non-empty, and the
        // final check expects exactly one success entry.
        List<String> answers = new ArrayList<>();
        // Keyed by market, code, day line type and service type; the same four keys fetch the
        // provider further down.
        QuoteDataCenter center = QuoteDataCenterFactory.getDataCenter(MARKET, CODE, LineType.k1d, KlineServiceType.KLINEB);
        center.addResponseListener(new IResponseListener() {
            @Override
            public void processErrorResponse(Throwable throwable, String market, String code, LineType lineType,
                                             QueryType queryType, KlineServiceType type) {
                answers.add("error " + throwable);
            }

            @Override
            public void processSuccessResponse(String market, String code, LineType lineType, QueryType queryType,
                                               KlineServiceType type) {
                answers.add("ok " + queryType);
            }
        });
        center.fetchNormal();
        // Polls up to 100 times with 50 ms sleeps, about 5 s in all, and idles the main looper
        // each round so that callbacks posted there run. The loop stops at the first answer.
        for (int i = 0; i < 100 && answers.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Unsubscribed before the assertion, so the subscription ends whether or not the check
        // below passes.
        center.unSubscribeQuote();
        // Compares the list's text as a whole, so an error entry or a second callback would both
        // fail it.
        assertEquals("[ok NORMAL]", answers.toString());

        QuoteDataProvider provider = QuoteDataProviderFactory.getDataProvider(MARKET, CODE, LineType.k1d, KlineServiceType.KLINEB);
        QuoteStore.Instrument instrument = Backend.quotes().find(MARKET, CODE);
        // Holds the instrument's lock so that the day list's size and its first bar are read
        // together.
        synchronized (instrument) {
            // The past days and today's bar so far.
            assertTrue(provider.getDataSize() >= instrument.days.size());
            // The double close is cast to float and must match the provider's first bar to within
            // 0.001.
            assertEquals((float) instrument.days.get(0).close, provider.getFirstData().getClose(), 1e-3f);
        }

        // Set up as the chart page sets up its main K-line view.
        MainKlineChartView view = new MainKlineChartView(RuntimeEnvironment.getApplication());
        view.setMaxVisibleValueCount(0);
        view.getAxisLeft().setStartAtZero(false);
        view.getAxisRight().setEnabled(false);
        view.getXAxis().setDrawLabels(false);
        // Measured and laid out at exactly 600 by 400 so the chart has a size before drawing; the
        // bitmap below uses the same size.
        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 600, 400);
        int size = provider.getDataSize();
        // Shows at most the last 60 bars. With 250 bars the range is 190 to 250, and with fewer
        // than 60 it starts at 0.
        view.updateChartView(Math.max(0, size - 60), size, "MA", LineType.k1d, MARKET, CODE, KlineServiceType.KLINEB);

        Bitmap bitmap = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Candle pixels are found by exact match against the theme's rising and falling colours,
        // so anti-aliased edges and other shades are not counted.
        ThemeConfig.Kline kline = ThemeConfig.themeConfig.kline;
        int candles = 0;
        for (int x = 0; x < 600; x++) {
            for (int y = 0; y < 400; y++) {
                int pixel = bitmap.getPixel(x, y);
                if (pixel == kline.candle_increasing_color || pixel == kline.candle_decreasing_color) {
                    candles++;
                }
            }
        }
        // More than 1000 matching pixels out of the 240,000 scanned counts as candles having been
        // drawn, and the failure message reports the count.
        assertTrue("candle pixels: " + candles, candles > 1000);
    }
}
