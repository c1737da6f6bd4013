/*
 * Draws a row of coloured index labels starting at the axis offset; if the row is wider than the
 * view minus a reserved margin, it shrinks the shared paint's text size for this call and restores
 * it afterwards.
 */
package com.nortevio.chart.renderer;

import android.content.Context;
import android.graphics.Canvas;

import com.nortevio.chart.base.components.YAxis;
import com.nortevio.chart.base.utils.Utils;
import com.nortevio.chart.base.utils.ViewPortHandler;
import com.nortevio.chart.index.IndexLabel;

import common.android.ui.helper.DisplayHelper;

import java.util.List;

public class IndexLabelRenderer extends IndexLabelRendererBase{
    IndexLabelRenderer(String indexTag, YAxis yAxis,
                              ViewPortHandler viewPortHandler, int priceDecimalBitNum) {
        super(indexTag, yAxis, viewPortHandler, priceDecimalBitNum);
    }

    @Override
    public void drawData(Context context, Canvas canvas, List<IndexLabel> lastIndexLabels,
                         float left, float top, float width, boolean isFullScreen) {
        float xPosLabel = left + leftOffset;
        float originSize = paint.getTextSize();
        float contentLength = xPosLabel;
        for (IndexLabel indexLabel : lastIndexLabels) {
            contentLength += (Utils.calcTextWidth(paint, indexLabel.text) + spaceBetweenLabel);
        }
        // Reserves 120 dp in full screen or 60 dp otherwise, and skips scaling if no width is
        // left. E.g. text size 30, a row of 800 and space of 600 give size 22.5.
        float viewWidth = width - DisplayHelper.dpToPx(context, isFullScreen ? 120 : 60);
        if (contentLength > viewWidth && viewWidth > 0) {
            float textSize = viewWidth * originSize / contentLength;
            paint.setTextSize(textSize);
        }
        for (IndexLabel indexLabel : lastIndexLabels) {
            xPosLabel += spaceBetweenLabel;
            paint.setColor(indexLabel.color);
            canvas.drawText(indexLabel.text, xPosLabel, (paintHeight + top) / 2, paint);
            xPosLabel += Utils.calcTextWidth(paint, indexLabel.text);
        }
        paint.setTextSize(originSize);
    }
}
