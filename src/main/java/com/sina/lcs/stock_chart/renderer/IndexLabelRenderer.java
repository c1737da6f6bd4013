/*
 * Draws a row of coloured index labels near the top of the content area, starting to the right of
 * the left axis's top label. It wraps to a new row when the next label would pass the view width
 * set on the base class. The three-argument drawData ignores the name and delegates to the
 * two-argument one.
 */
package com.sina.lcs.stock_chart.renderer;

import android.graphics.Canvas;
import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.sina.lcs.stock_chart.model.IndexLabel;

import java.util.List;

public class IndexLabelRenderer extends IndexLabelRendererBase {

    public IndexLabelRenderer(String indexName, YAxis leftAxis, ViewPortHandler viewPortHandler) {
        super(indexName, leftAxis, viewPortHandler);
    }


    @Override
    public void drawData(Canvas canvas, List<IndexLabel> indexlabels, String defaultIndexName) {
        drawData(canvas, indexlabels);
    }

    public void drawData(Canvas c, List<IndexLabel> values) {
        // The first row's baseline is topOffset plus 0.8 text heights (2 / 2.5); each call
        // restarts from here.
        yPos = topOffset + (2 * Utils.calcTextHeight(paint, "A")) / 2.5f; //底部 " A " 的高度
        // Measuring the axis label at index labelCount - 1 reserves horizontal room, so labels
        // start right of the axis text.
        float x = leftOffset + Utils.calcTextWidth(paint,
                leftAxis.getFormattedLabel(leftAxis.getLabelCount() - 1));

        for (IndexLabel value : values) {
            x += spaceBetweenLabel;
            float w = Utils.calcTextWidth(paint, value.text);
            // A wrap moves down by topOffset plus one text height and resets x without the 15 px
            // gap for that label. If mViewWidth was never set it is 0, so every label starts its
            // own row.
            if (w + x > mViewWidth) {
                yPos += (topOffset + Utils.calcTextHeight(paint, "A"));
                x = leftOffset + Utils.calcTextWidth(paint,
                        leftAxis.getFormattedLabel(leftAxis.getLabelCount() - 1));
            }
            paint.setColor(value.color);
            c.drawText(value.text, x, yPos + 3, paint);
            x += Utils.calcTextWidth(paint, value.text);
        }
    }

    private void setUpPaintColor(IndexLabel value) {
        if (value.text.startsWith("价格")) {
            paint.setColor(Color.parseColor("#666666"));
        } else {
            paint.setColor(value.color);
        }
    }
}
