package com.nortevio.chart.renderer;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.nortevio.chart.model.QuoteData;

import java.util.List;

/**
 * Draws the trade signals and bands under the main K-line chart's candles, and tells where it drew
 * them so taps can be hit-tested.
 */
public interface MainKlineBottomRender {

    /**
     * x and y of the signal mark last drawn; negative when none is in view.
     */
    int[] getSignalPosition();

    List<Rect> getBandPositions();

    void drawMagicalData(Canvas canvas, List<QuoteData> allQuoteDatas, int startIndex, int endIndex);

    void hideSignalView();
}
