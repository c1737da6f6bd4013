/*
 * Shared base for index label renderers: it holds the text paint, the left and top offsets and a
 * wrap width, and picks a number formatter by index name. Offsets are read from the viewport and
 * axis once, in the constructor, so later viewport changes are not reflected. setmViewWidth must
 * be called before drawing for wrapping to work. Subclasses implement drawData to lay labels out
 * with these fields.
 */
package com.sina.lcs.stock_chart.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.sina.lcs.stock_chart.model.IndexLabel;

import java.util.List;

public abstract class IndexLabelRendererBase {

    protected static final int                   DEFAULT_DIGITS      = 2;
    /**
     * Two-decimal formatter for ordinary index values; volFormatter below shows whole numbers.
     */
    protected DefaultValueFormatter              valueFormatter      = new DefaultValueFormatter(DEFAULT_DIGITS);
    /**
     * Horizontal gap in pixels before each label; it also sets topOffset's extra margin (15 / 1.5
     * = 10 px).
     */
    protected static final float  spaceBetweenLabel   = 15f;
    protected DefaultValueFormatter              volFormatter        = new DefaultValueFormatter(0);

    protected float yPos;
    protected float topOffset;
    protected float rightOffset;
    protected float leftOffset;

    protected final YAxis leftAxis;
    protected Paint paint;
    protected String index;

    public IndexLabelRendererBase(String indexName, YAxis leftAxis, ViewPortHandler viewPortHandler) {
        this.index = indexName;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(leftAxis.getTypeface());
        paint.setTextSize(Utils.convertDpToPixel(10));
        topOffset = viewPortHandler.offsetTop() + spaceBetweenLabel / 1.5f;
        leftOffset = viewPortHandler.offsetLeft() + leftAxis.getXOffset();
        this.leftAxis = leftAxis;
        rightOffset = viewPortHandler.contentRight();
        // Initial row position; the subclasses overwrite yPos at the start of each drawData.
        yPos = topOffset + Utils.calcTextHeight(paint, "A");
    }

    /**
     * Returns the same value as the initial yPos: one text height below topOffset.
     */
    public float getLabelBottomOffset() {
        return topOffset + Utils.calcTextHeight(paint, "A");
    }


    protected float mViewWidth ;

    public void setmViewWidth(float mViewWidth) {
        this.mViewWidth = mViewWidth;
    }

    /**
     * Returns an IndexLabelRenderer whatever the name; an IndexLabelTopRenderer must be built
     * directly.
     */
    public static IndexLabelRendererBase getIndexLabelRenderer(String indexName, YAxis leftAxis, ViewPortHandler viewPortHandler) {
        return new IndexLabelRenderer(indexName, leftAxis, viewPortHandler);
    }

    public DefaultValueFormatter getValueFormatter(String indexName) {
        // Volume, matched by its exact name, gets the zero-decimal formatter; every other name,
        // including null, gets two decimals.
        if ("成交量".equals(indexName)) {
            return volFormatter;
        }
        return valueFormatter;
    }


    public abstract void drawData(Canvas canvas, List<IndexLabel> values, String indexName);
}
