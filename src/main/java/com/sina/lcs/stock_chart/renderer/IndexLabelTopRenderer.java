/*
 * Draws index labels measured from the canvas top edge rather than below topOffset, starting at
 * leftOffset, and wraps rows when the view width would be exceeded. Any VOL in a label's text is
 * replaced by 成交量 in the IndexLabel itself. The caller's list is therefore changed, and later
 * calls see the replaced text.
 */
package com.sina.lcs.stock_chart.renderer;

import android.graphics.Canvas;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.sina.lcs.stock_chart.model.IndexLabel;

import java.util.List;

public class IndexLabelTopRenderer extends IndexLabelRendererBase {
    public IndexLabelTopRenderer(String indexName, YAxis leftAxis, ViewPortHandler viewPortHandler) {
        super(indexName, leftAxis, viewPortHandler);
    }

    @Override
    public void drawData(Canvas canvas, List<IndexLabel> values, String indexName) {

        drawData(canvas,values);
    }

    public void drawData(Canvas c, List<IndexLabel> values) {
        yPos =  (2 * Utils.calcTextHeight(paint, "A")) / 2.5f; //底部 " A " 的高度
        float x = leftOffset;

        for (IndexLabel value : values) {
            x += spaceBetweenLabel;
            // Width is measured on the replaced text, so wrapping matches what is drawn.
            float w = Utils.calcTextWidth(paint, value.text.replace("VOL","成交量"));
            if (w + x > mViewWidth) {
                yPos += (topOffset + Utils.calcTextHeight(paint, "A"));
                x = leftOffset ;
            }

            paint.setColor(value.color);
            if (value.text.contains("VOL")){
                value.text = value.text.replace("VOL","成交量");
            }
            String[] split = value.text.split(":");


            // The baseline is 8 px below yPos, so the first row sits 0.8 text heights plus 8 px
            // from the top.
            c.drawText(value.text, x, yPos + 8, paint);
            x += Utils.calcTextWidth(paint, value.text);
        }
    }
}
