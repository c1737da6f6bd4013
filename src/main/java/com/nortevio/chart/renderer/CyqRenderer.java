/*
 * Renders a horizontal bar chart whose bars carry CyqEntryData, and replaces the library's value
 * labels with a marker for each bar. The bar is painted over in white, a dashed line in the data
 * set's colour runs from the bar to the chart's right edge, and a filled tag holding the formatted
 * value sits at that edge just above the line. The bars themselves are drawn only when
 * UserPermissionHelper grants the checked permission. The paints are shared with the parent
 * renderer, so drawValues puts back the path effect and text colour it changes.
 */
package com.nortevio.chart.renderer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.nortevio.chart.R;
import com.nortevio.chart.entity.CyqEntryData;
import com.nortevio.chart.permission.UserPermissionHelper;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.buffer.AbstractBuffer;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.HorizontalBarChartRenderer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import support.common.base.util.TypefaceHelper;

import java.util.List;

public class CyqRenderer extends HorizontalBarChartRenderer {

    private final Context mContext;
    /**
     * Horizontal gap in pixels between the tag's edge and its text; the tag is as wide as the text
     * plus twice this.
     */
    private final float textPadding;
    /**
     * Tag height in pixels; a line whose y is smaller than this gets its tag pinned to the top of
     * the view.
     */
    private final float bgHeight;

    public CyqRenderer(Context context, BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
        this.mContext = context;
        this.textPadding = Utils.convertDpToPixel(5);
        this.bgHeight = Utils.convertDpToPixel(13);
        mValuePaint.setTypeface(TypefaceHelper.getTypeface(context));
    }

    @Override
    public void drawData(Canvas c) {
        // Without the permission, nothing the parent's drawData would draw appears; the check runs
        // on every draw.
        if (!UserPermissionHelper.hasPermission(mContext,"HZFW.cmfb")) {
            return;
        }
        super.drawData(c);
    }

    /**
     * Draws the value label of each entry to the canvas.
     */
    @Override
    public void drawValues(Canvas c) {

        float lineWidth;
        float cy;
        List<IBarDataSet> dataSets = mChart.getBarData().getDataSets();

        for (int i = 0; i < mChart.getBarData().getDataSetCount(); i++) {

            IBarDataSet dataSet = dataSets.get(i);
            applyValueTextStyle(dataSet);
            float textHeight = Utils.calcTextHeight(mValuePaint, "10") ;
            IValueFormatter formatter = dataSet.getValueFormatter();
            AbstractBuffer buffer = mBarBuffers[i];

            // Each bar takes four buffer floats (left, top, right, bottom), hence the step of 4
            // and entryIndex = j / 4. Scaling by the animation phase limits labels to bars already
            // revealed.
            for (int j = 0; j < (buffer.buffer.length * mAnimator.getPhaseX()); j += 4) {
                // A bar whose top is above the content area ends this data set's loop rather than
                // skipping only that bar.
                if (!mViewPortHandler.isInBoundsTop(buffer.buffer[j + 1])) {
                    break;
                }

                // Bars whose left edge is outside the horizontal bounds, or whose top is below the
                // content area, are skipped one at a time.
                if (!mViewPortHandler.isInBoundsX(buffer.buffer[j]) || !mViewPortHandler.isInBoundsBottom(buffer.buffer[j + 1])) {
                    continue;
                }

                int entryIndex = j / 4;
                BarEntry entry =  dataSet.getEntryForIndex(entryIndex);
                Object object = entry.getData();
                // Only entries carrying CyqEntryData get a marker, and entries tagged with the
                // cyq_common_price id get none.
                if (object instanceof CyqEntryData) {
                    CyqEntryData data = (CyqEntryData) object;
                    if (data.entryId == R.id.cyq_common_price) {
                        continue;
                    }
                } else {
                    continue;
                }
                CyqEntryData data = (CyqEntryData) object;

                // Vertical centre of the bar, used for both lines and for placing the tag; e.g.
                // top 100 and bottom 110 give 105.
                cy = (buffer.buffer[j + 1] + buffer.buffer[j + 3])/2;
                String text = formatter.getFormattedValue(entry.getX(), entry, i, mViewPortHandler);
                lineWidth = Utils.calcTextWidth(mValuePaint, text);

                float visibleY = (buffer.buffer[j + 1] + buffer.buffer[j + 3])/2;
                float height = buffer.buffer[j + 3] - buffer.buffer[j + 1];

                // draw small line
                mRenderPaint.setStrokeWidth(height);
                // With the stroke width equal to the bar height, this line covers the bar's own
                // rectangle in white.
                mRenderPaint.setColor(Color.WHITE);
                c.drawLine(buffer.buffer[j], visibleY, buffer.buffer[j + 2],
                        visibleY, mRenderPaint);

                // draw line from the bar
                int color = dataSet.getColor(entryIndex);
                mRenderPaint.setColor(color);
                // Dashes and gaps of 10 pixels each, running from the bar's left edge across the
                // full chart width.
                mRenderPaint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));
                c.drawLine(buffer.buffer[j], visibleY, mChart.getWidth(),
                        visibleY, mRenderPaint);
                // Cleared so that the next bar's white cover line is solid again.
                mRenderPaint.setPathEffect(null);

                // draw frame
                mRenderPaint.setColor(data.bgColor);
                int textOldColor = mValuePaint.getColor();
                // A tag ending at cy + 1 would start above the view when cy is below its height,
                // so it is drawn at the top, from y 1 to bgHeight + 1. E.g. with bgHeight 26 px, a
                // line at cy 20 gets its tag at the top.
                if (cy < bgHeight) {
                    c.drawRect(mChart.getWidth() - lineWidth - textPadding * 2, 1, mChart.getWidth(), bgHeight + 1, mRenderPaint);
                    mRenderPaint.setColor(color);
                    mValuePaint.setColor(Color.WHITE);
                    c.drawText(text, mChart.getWidth() - lineWidth - textPadding, (bgHeight + textHeight) / 2 + 1, mValuePaint);
                } else {
                    // Usual case: the tag sits at the chart's right edge, from bgHeight above the
                    // line to one pixel below it.
                    c.drawRect(mChart.getWidth() - lineWidth - textPadding * 2, cy - bgHeight + 1, mChart.getWidth(), cy + 1, mRenderPaint);
                    mRenderPaint.setColor(color);
                    mValuePaint.setColor(Color.WHITE);
                    // The baseline centres the text in the tag. With bgHeight 26 and textHeight 14
                    // it sits at cy - 5, leaving 6 px above and 6 px below the glyphs.
                    c.drawText(text, mChart.getWidth() - lineWidth - textPadding, cy - (bgHeight - textHeight) / 2 + 1, mValuePaint);
                }
                // Restores the data set's text colour so the white does not carry past this bar.
                mValuePaint.setColor(textOldColor);
            }
        }
    }
}
