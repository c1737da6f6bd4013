/*
 * Lays out and draws the x axis of the K-line charts. computeAxis stores the labels on the XAxis
 * and measures the widest label and a line height, and renderAxisLabels uses that height to place
 * the rows. Drawing walks the indices from mMinX to mMaxX in steps of the axis's label modulus and
 * maps each index to a pixel through mTrans. The colour and size overrides and the two placement
 * flags are renderer state: the setters change them and each render reads them.
 */
package com.nortevio.chart.base.renderer;

import android.graphics.Canvas;
import android.graphics.Paint.Align;
import android.text.TextUtils;

import com.nortevio.chart.base.components.XAxis;
import com.nortevio.chart.base.components.XAxis.XAxisPosition;
import com.nortevio.chart.base.utils.Transformer;
import com.nortevio.chart.base.utils.Utils;
import com.nortevio.chart.base.utils.ViewPortHandler;

import java.util.List;

/**
 * Draws the x axis: the labels of the x indices (every label-modulus-th; empty labels are skipped,
 * the first is kept inside the left edge and the last inside the right edge), vertical grid lines
 * and the axis line. The labels may be given their own colour and size, and may be drawn across
 * the middle of the content instead of at the axis position, or not at all.
 */
public class XAxisRenderer extends AxisRenderer {

    protected XAxis mXAxis;
    /**
     * Null means no override, so the XAxis's own text colour is used.
     */
    private Integer textColor;
    /**
     * Already in pixels, since setTextSize converts it; null means the XAxis's size is used.
     */
    private Float textSize;
    /**
     * When true, the labels go to the vertical centre of the content, whatever canDrawBottomLabel
     * holds.
     */
    private boolean labelDrawCenterVertical;
    private boolean canDrawBottomLabel = true;

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, trans);
        this.mXAxis = xAxis;
        mAxisLabelPaint.setColor(xAxis.getTextColor());
        // Centre alignment makes the x passed to drawText the middle of the label, which the edge
        // clamping in drawLabels relies on.
        mAxisLabelPaint.setTextAlign(Align.CENTER);
        mAxisLabelPaint.setTextSize(xAxis.getTextSize());
    }

    /**
     * Takes the labels and measures the widest one.
     */
    public void computeAxis(float xValMaximumLength, List<String> xValues) {
        mAxisLabelPaint.setTypeface(mXAxis.getTypeface());
        // Measured with the same size override that renderAxisLabels draws with, so the stored
        // width and height match the drawn text.
        mAxisLabelPaint.setTextSize(textSize != null ? textSize : mXAxis.getTextSize());
        mXAxis.setValues(xValues);
        String longest = mXAxis.getLongestLabel();
        // Floored at 1, so an empty label still gives a non-zero size.
        mXAxis.mLabelWidth = Math.max(Utils.calcTextWidth(mAxisLabelPaint, longest), 1);
        mXAxis.mLabelHeight = Math.max(Utils.calcTextHeight(mAxisLabelPaint, "Q"), 1);
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) {
            return;
        }
        mAxisLabelPaint.setTypeface(mXAxis.getTypeface());
        mAxisLabelPaint.setTextSize(textSize != null ? textSize : mXAxis.getTextSize());
        mAxisLabelPaint.setColor(textColor != null ? textColor : mXAxis.getTextColor());

        if (labelDrawCenterVertical) {
            // The baseline goes half a text height below the centre line, so the middle of the
            // label sits on that line.
            float textHeight = Utils.calcTextHeight(mAxisLabelPaint, "Q");
            drawLabels(c, mViewPortHandler.getContentRect().centerY() + textHeight / 2f);
            return;
        }
        if (!canDrawBottomLabel) {
            return;
        }
        // Each y passed to drawLabels is a text baseline. Rows above a content edge use the edge
        // minus the offset, and rows below it add the label height so the text clears the edge.
        float yoffset = mXAxis.getYOffset();
        XAxisPosition position = mXAxis.getPosition();
        if (position == XAxisPosition.TOP) {
            drawLabels(c, mViewPortHandler.contentTop() - yoffset);
        } else if (position == XAxisPosition.TOP_INSIDE) {
            drawLabels(c, mViewPortHandler.contentTop() + yoffset + mXAxis.mLabelHeight);
        } else if (position == XAxisPosition.BOTTOM) {
            drawLabels(c, mViewPortHandler.contentBottom() + mXAxis.mLabelHeight + yoffset);
        } else if (position == XAxisPosition.BOTTOM_INSIDE) {
            drawLabels(c, mViewPortHandler.contentBottom() - yoffset);
        } else {
            // Any other position draws a row at each edge, and the lower row gets 1.6 times the
            // offset.
            drawLabels(c, mViewPortHandler.contentTop() - yoffset);
            drawLabels(c, mViewPortHandler.contentBottom() + mXAxis.mLabelHeight + yoffset * 1.6f);
        }
    }

    protected void drawLabels(Canvas c, float pos) {
        List<String> values = mXAxis.getValues();
        int last = values.size() - 1;
        float[] position = new float[]{0f, 0f};
        // Capped at the last label, so an index range wider than the value list never reads past
        // its end.
        for (int i = mMinX; i <= Math.min(mMaxX, last); i += mXAxis.mAxisLabelModulus) {
            String label = values.get(i);
            if (TextUtils.isEmpty(label)) {
                continue;
            }
            position[0] = i;
            // Reset on each pass because pointValuesToPixel overwrote both slots with pixels.
            position[1] = 0f;
            mTrans.pointValuesToPixel(position);
            if (!mViewPortHandler.isInBoundsX(position[0])) {
                continue;
            }
            float width = Utils.calcTextWidth(mAxisLabelPaint, label);
            float x = position[0];
            // Clamping keeps a label whole. With contentLeft 20 and a 40-wide label centred at 30,
            // 30 - 20 = 10 < 20, so the label moves to 20 + 20 = 40. When drawn, index 0 is always
            // pinned to the left edge and the last index to the right edge, even if they fit.
            if (x - width / 2f < mViewPortHandler.contentLeft() || i == 0) {
                x = mViewPortHandler.contentLeft() + width / 2f;
            } else if (x + width / 2f > mViewPortHandler.contentRight() || i == last) {
                x = mViewPortHandler.contentRight() - width / 2f;
            }
            c.drawText(label, x, pos, mAxisLabelPaint);
        }
    }

    /** Colour of the labels instead of the axis's text colour. */
    public void setTextColor(int color) {
        textColor = color;
    }

    /** Size of the labels in dp instead of the axis's text size. */
    public void setTextSize(float size) {
        textSize = Utils.convertDpToPixel(size);
    }

    /** Draws the labels across the vertical middle of the content. */
    public void setLabelDrawCenterVertical(boolean centerVertical) {
        labelDrawCenterVertical = centerVertical;
    }

    /** Whether the labels are drawn at the axis position (when not drawn in the middle). */
    public void setCanDrawBottomLabel(boolean canDraw) {
        canDrawBottomLabel = canDraw;
    }

    @Override
    public void renderGridLines(Canvas c) {
        if (!mXAxis.isDrawGridLinesEnabled() || !mXAxis.isEnabled()) {
            return;
        }
        mGridPaint.setColor(mXAxis.getGridColor());
        mGridPaint.setStrokeWidth(mXAxis.getGridLineWidth());
        mGridPaint.setPathEffect(mXAxis.getGridDashPathEffect());
        float[] position = new float[]{0f, 0f};
        // Unlike drawLabels, this loop runs to mMaxX without capping at the label count, and it
        // keeps lines from the content's left offset out to the full chart width.
        for (int i = mMinX; i <= mMaxX; i += mXAxis.mAxisLabelModulus) {
            position[0] = i;
            // Only the x pixel is read, so the y slot is left over from the previous point.
            mTrans.pointValuesToPixel(position);
            if (position[0] >= mViewPortHandler.offsetLeft() && position[0] <= mViewPortHandler.getChartWidth()) {
                c.drawLine(position[0], mViewPortHandler.contentTop(), position[0], mViewPortHandler.contentBottom(), mGridPaint);
            }
        }
        // Cleared so the dash effect does not stay on the paint after this pass.
        mGridPaint.setPathEffect(null);
    }

    @Override
    public void renderAxisLine(Canvas c) {
        if (!mXAxis.isDrawAxisLineEnabled() || !mXAxis.isEnabled()) {
            return;
        }
        mAxisLinePaint.setColor(mXAxis.getAxisLineColor());
        mAxisLinePaint.setStrokeWidth(mXAxis.getAxisLineWidth());
        XAxisPosition position = mXAxis.getPosition();
        // A both-sided axis gets a line at both the top and the bottom edge.
        if (position == XAxisPosition.TOP || position == XAxisPosition.TOP_INSIDE || position == XAxisPosition.BOTH_SIDED) {
            c.drawLine(mViewPortHandler.contentLeft(), mViewPortHandler.contentTop(),
                    mViewPortHandler.contentRight(), mViewPortHandler.contentTop(), mAxisLinePaint);
        }
        if (position == XAxisPosition.BOTTOM || position == XAxisPosition.BOTTOM_INSIDE || position == XAxisPosition.BOTH_SIDED) {
            c.drawLine(mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom(),
                    mViewPortHandler.contentRight(), mViewPortHandler.contentBottom(), mAxisLinePaint);
        }
    }
}
