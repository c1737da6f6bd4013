package com.nortevio.chart.base.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;

import com.nortevio.chart.base.animation.ChartAnimator;
import com.nortevio.chart.base.charts.BarLineChartBase;
import com.nortevio.chart.base.data.DataSet;
import com.nortevio.chart.base.highlight.Highlight;
import com.nortevio.chart.base.utils.Utils;
import com.nortevio.chart.base.utils.ViewPortHandler;

/**
 * Draws one kind of data: the data itself, its values, extras and the highlight, with the paints
 * for them. It also tells the pixel distance between two neighbouring data from its last drawing.
 */
public abstract class DataRenderer extends Renderer {

    protected ChartAnimator mAnimator;
    protected Paint mRenderPaint;
    protected Paint mHighlightPaint;
    protected Paint mDrawPaint;
    protected Paint mValuePaint;
    /** Paint of the labels at the highest and lowest candle. */
    protected Paint extremeValuePaint;

    private boolean drawHighLowValue = true;
    private HighlightType highlightType = HighlightType.CROSS_LINE;

    public DataRenderer(ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(viewPortHandler);
        this.mAnimator = animator;

        mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRenderPaint.setStyle(Style.FILL);

        mDrawPaint = new Paint(Paint.DITHER_FLAG);

        mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mValuePaint.setColor(Color.rgb(63, 63, 63));
        mValuePaint.setTextAlign(Align.CENTER);
        mValuePaint.setTextSize(Utils.convertDpToPixel(9f));

        mHighlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHighlightPaint.setStyle(Paint.Style.STROKE);
        mHighlightPaint.setStrokeWidth(2f);
        mHighlightPaint.setColor(Color.rgb(255, 187, 115));

        extremeValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        extremeValuePaint.setColor(Color.rgb(63, 63, 63));
        extremeValuePaint.setTextSize(Utils.convertDpToPixel(10f));
    }

    protected void applyValueTextStyle(DataSet set) {
        mValuePaint.setColor(set.getValueTextColor());
        mValuePaint.setTypeface(set.getValueTypeface());
        mValuePaint.setTextSize(set.getValueTextSize());
    }

    /** Prepares the buffers for the chart's current data. */
    public abstract void initBuffers();

    public abstract void drawData(Canvas c);

    public abstract void drawValues(Canvas c);

    public abstract void drawExtras(Canvas c);

    public abstract void drawHighlighted(Canvas c, Highlight[] indices, BarLineChartBase chart);

    /**
     * Pixel distance between two neighbouring data as last drawn; 0 before drawing.
     */
    public float xDistanceBetweenData() {
        return 0f;
    }

    /** Frees what the renderer holds. */
    public void release() {
    }

    public boolean isDrawHighLowValue() {
        return drawHighLowValue;
    }

    /** Whether the highest and lowest candle of the window are labelled. */
    public void setDrawHighLowValue(boolean drawHighLowValue) {
        this.drawHighLowValue = drawHighLowValue;
    }

    public HighlightType getHighlightType() {
        return highlightType;
    }

    public void setHighlightType(HighlightType highlightType) {
        this.highlightType = highlightType == null ? HighlightType.CROSS_LINE : highlightType;
    }
}
