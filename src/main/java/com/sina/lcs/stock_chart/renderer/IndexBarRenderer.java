/*
 * Draws bar data sets through MPAndroidChart's bar pipeline. Each bar is coloured by its own
 * colour or by the sign of its value, and an optional vertical line per bar is laid over it,
 * scaled from hslData against the value range and pixel height. While a data set is drawn, the
 * renderer records the first and last entries' trading times and x positions. drawExtras, which
 * the chart calls after the data, turns those into two date labels under the content area and then
 * clears them. setChartHeight and the inherited maxValue/minValue must be set before drawing for
 * the overlay to appear. setLineType chooses between the minute and day label formats.
 */
package com.sina.lcs.stock_chart.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.buffer.BarBuffer;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.sina.lcs.lcs_quote_service.astock.GkpResponse;
import com.sina.lcs.stock_chart.model.KLineXAxisLine;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.theme.ThemeConfig;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class IndexBarRenderer extends BarChartRenderer {

    /**
     * Picks the label format in drawLabel; it stays daily until setLineType is called.
     */
    private LineType lineType = LineType.k1d;

    private Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Filled by drawDataSet and consumed, then cleared, by drawExtras. drawDataSet replaces the
     * list on each call, so with several data sets only the last one's positions remain.
     */
    private List<KLineXAxisLine> xAxisValues = new ArrayList<>();


    public IndexBarRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }


    @Override
    protected void drawDataSet(Canvas c, IBarDataSet dataSet, int index) {

        xAxisValues = new ArrayList<>();

        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());

        mBarBorderPaint.setColor(dataSet.getBarBorderColor());
        mBarBorderPaint.setStrokeWidth(Utils.convertDpToPixel(dataSet.getBarBorderWidth()));

        // A zero or negative border width means borders are skipped in the draw loop, even though
        // the border paint is still configured above.
        final boolean drawBorder = dataSet.getBarBorderWidth() > 0.f;

        float phaseX = mAnimator.getPhaseX();
        float phaseY = mAnimator.getPhaseY();

        // draw the bar shadow before the values
        if (mChart.isDrawBarShadowEnabled()) {
            mShadowPaint.setColor(dataSet.getBarShadowColor());

            BarData barData = mChart.getBarData();

            final float barWidth = barData.getBarWidth();
            final float barWidthHalf = barWidth / 2.0f;
            float x;

            int i = 0;
            // Only the animated share of entries gets a shadow: 10 entries at phaseX 0.35 give
            // ceil(3.5) = 4 shadows.
            for (int count = Math.min((int) Math.ceil((float) (dataSet.getEntryCount()) * phaseX), dataSet.getEntryCount());
                 i < count;
                 i++) {
                BarEntry e = dataSet.getEntryForIndex(i);
                x = e.getX();
                mBarShadowRectBuffer.left = x - barWidthHalf;
                mBarShadowRectBuffer.right = x + barWidthHalf;

                trans.rectValueToPixel(mBarShadowRectBuffer);

                // Entries whose right edge is left of the viewport are skipped. The break below
                // assumes entries ascend in x, so the first one past the right edge ends the loop.
                if (!mViewPortHandler.isInBoundsLeft(mBarShadowRectBuffer.right))
                    continue;

                if (!mViewPortHandler.isInBoundsRight(mBarShadowRectBuffer.left))
                    break;

                mBarShadowRectBuffer.top = mViewPortHandler.contentTop();
                mBarShadowRectBuffer.bottom = mViewPortHandler.contentBottom();

                c.drawRect(mBarShadowRectBuffer, mShadowPaint);
            }
        }

        // initialize the buffer
        BarBuffer buffer = mBarBuffers[index];
        buffer.setPhases(phaseX, phaseY);
        buffer.setDataSet(index);
        buffer.setInverted(mChart.isInverted(dataSet.getAxisDependency()));
        buffer.setBarWidth(mChart.getBarData().getBarWidth());

        // feed fills buffer.buffer with four values per bar (left, top, right, bottom) in value
        // space, scaled by the animation phases; the next call converts them to pixels in place.
        buffer.feed(dataSet);

        trans.pointValuesToPixel(buffer.buffer);

        final boolean isSingleColor = dataSet.getColors().size() == 1;

        if (isSingleColor) {
            mRenderPaint.setColor(dataSet.getColor());
        }

        int hslIndex = 0;
        // j steps one bar at a time, so j / 4 is the entry index and j..j+3 are that bar's left,
        // top, right and bottom pixels.
        for (int j = 0; j < buffer.size(); j += 4) {

            if (!mViewPortHandler.isInBoundsLeft(buffer.buffer[j + 2]))
                continue;

            if (!mViewPortHandler.isInBoundsRight(buffer.buffer[j]))
                break;

            if (!isSingleColor) {
                // Set the color for the currently drawn value. If the index
                // is out of bounds, reuse colors.
                mRenderPaint.setColor(dataSet.getColor(j / 4));
            }

            BarEntry entryForIndex = dataSet.getEntryForIndex(j / 4);

            // The paint colour set above is always replaced here. An explicit entry colour wins;
            // otherwise a positive value uses the increase colour, and zero or a negative value
            // uses the decrease colour.
            if (null != entryForIndex.getColor()) {
                mRenderPaint.setColor(entryForIndex.getColor());
            } else if (entryForIndex.getY() > 0) {
                mRenderPaint.setColor(dataSet.getIncreaseColor());
            } else {
                mRenderPaint.setColor(dataSet.getDecreaseColor());
            }

            //绘制换手率柱线图
            if (hslData != null && hslData.length > 0
                    && chartHeight > 0
                    && !Float.isNaN(entryForIndex.getGkpHSL())) {

                // The overlay runs only with non-empty hslData, a positive chartHeight and a
                // numeric GkpHSL on the entry. hslIndex advances only for bars that pass the
                // bounds checks and this test, so hslData is read in the order of drawn bars.
                float low = buffer.buffer[j + 3];
                float hslNum = hslData[hslIndex++];
                // allNum adds maxValue and the absolute minValue, truncated to int; with max 10
                // and min -5 it is 15.
                int allNum = (int) (maxValue + (minValue < 0 ? -minValue : minValue));
                // Example: hslNum 3, allNum 15 and chartHeight 150 give 30 px. With low at y 200,
                // a positive value moves up to y 170 and a negative one down to y 230, so
                // barHeight ends up holding a y coordinate, not a length.
                float barHeight = (Math.abs(hslNum) * 1f / allNum) * chartHeight;
                if (hslNum < 0) {
                    barHeight = low + barHeight;
                } else {
                    barHeight = low - barHeight;
                }
                String hslInfo = "ChartHeight：" + chartHeight + "   all" + allNum + "   Max:" + maxValue;


                // If the overlay end and the bar top lie on the same side of low, the line runs
                // from top, and only when it reaches beyond the bar. If they lie on opposite
                // sides, it runs from low to the end. Nothing is drawn when either of them equals
                // low.
                float top = buffer.buffer[j + 1];
                if (barHeight > low && top > low) {
                    if (barHeight > top) {
                        c.drawLine((buffer.buffer[j] + buffer.buffer[j + 2]) / 2,
                                top,
                                (buffer.buffer[j] + buffer.buffer[j + 2]) / 2,
                                barHeight,
                                mHSLPaint);
                    }
                } else if (barHeight < low && top < low) {
                    if (barHeight < top) {
                        c.drawLine((buffer.buffer[j] + buffer.buffer[j + 2]) / 2,
                                top,
                                (buffer.buffer[j] + buffer.buffer[j + 2]) / 2,
                                barHeight,
                                mHSLPaint);
                    }

                } else if (barHeight > low && top < low || barHeight < low && top > low) {
                    c.drawLine((buffer.buffer[j] + buffer.buffer[j + 2]) / 2,
                            low,
                            (buffer.buffer[j] + buffer.buffer[j + 2]) / 2,
                            barHeight,
                            mHSLPaint);
                }
            }
            // The overlay is drawn before the bar, so a filled bar paints over any part of the
            // line that crosses it.
            mRenderPaint.setStyle(entryForIndex.getStyle());

            c.drawRect(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2], buffer.buffer[j + 3], mRenderPaint);

            if (drawBorder) {
                c.drawRect(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2], buffer.buffer[j + 3], mBarBorderPaint);
            }
        }

        // The first entry is pinned to the first bar's left pixel and the last entry to the
        // canvas's right edge; drawLabel centres labels on these and clamps them into the content
        // area.
        if (dataSet.getEntryCount() > 0) {
            addXAxisValue(dataSet.getEntryForIndex(0), buffer.buffer[0]);
            addXAxisValue(dataSet.getEntryForIndex(dataSet.getEntryCount() - 1), c.getWidth());
        }
    }

    /**
     * Reads the time from a QuoteData payload, or else casts the payload to GkpResponse.DataBean,
     * so any other payload type throws ClassCastException. A null payload or a null time adds
     * nothing.
     */
    private void addXAxisValue(BarEntry barEntry, float xPosition) {

        DateTime time = null;
        if (barEntry.getData() instanceof QuoteData) {
            time = ((QuoteData) barEntry.getData()).tradeDate;
        } else {
            GkpResponse.DataBean gkpData = (GkpResponse.DataBean) barEntry.getData();
            if (gkpData != null) {
                time = gkpData.getTradingDay();
            }
        }
        if (time != null) {
            xAxisValues.add(new KLineXAxisLine(time, 0, xPosition, 0, 0));
        }
    }


    @Override
    public void drawExtras(Canvas c) {
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setColor(Color.parseColor("#A5A5A5"));
        labelPaint.setTextSize(Utils.convertDpToPixel(11));
        // With no recorded positions nothing is drawn. Otherwise only the first and last entries
        // are labelled, and because the list is cleared afterwards, a frame drawn without
        // drawDataSet shows no labels.
        if (xAxisValues.isEmpty()) {
            return;
        }
        int last = xAxisValues.size() - 1;
        drawLabel(c, xAxisValues.get(0));
        drawLabel(c, xAxisValues.get(last));
        xAxisValues.clear();
    }

    public void setLineType(LineType lineType) {
        this.lineType = lineType;
    }

    private void drawLabel(Canvas canvas, KLineXAxisLine line) {
        labelPaint.setColor(ThemeConfig.themeConfig.kline.left_axis_label_color);
        labelPaint.setTextSize(Utils.convertDpToPixel(10));
        String label;
        // Minute line types print month/day hour:minute and pad only the minute (5 becomes 05).
        // Other types print year/month/day with month and day padded to two digits.
        if (LineType.isMinute(lineType)) {
            int month = line.getTime().getMonthOfYear();
            int day = line.getTime().getDayOfMonth();
            int hour = line.getTime().getHourOfDay();
            int minute = line.getTime().getMinuteOfHour();
            label = month + "/" + day + " " + hour + ":" + (minute < 10 ? "0" + minute : minute);
        } else {
            int year = line.getTime().getYear();
            int month = line.getTime().getMonthOfYear();
            int day = line.getTime().getDayOfMonth();
            label = year + "/" + (month > 9 ? month : "0" + month) + "/" + (day > 9 ? day : "0" + day);
        }

        // The baseline sits 1.6 text heights (4 / 2.5) below contentHeight, beneath the bars.
        float labelY = mViewPortHandler.contentHeight() + (4 * Utils.calcTextHeight(labelPaint, "A")) / 2.5f; //底部 " A " 的高度
        float w = Utils.calcTextWidth(labelPaint, label);
        // Centre the label on its x, then clamp it to the left offset and the content right edge.
        // The right clamp runs last, so it wins when the label is wider than the content.
        float x = line.getX() - w / 2;
        if (x < mViewPortHandler.offsetLeft()) {
            x = mViewPortHandler.offsetLeft();
        }
        if (x + w > mViewPortHandler.contentRight()) {
            x = mViewPortHandler.contentRight() - w;
        }
        canvas.drawText(label, x, labelY, labelPaint);
    }


    /**
     * Stores the height the HSL overlay scales its lengths against; zero or less turns the overlay
     * off.
     */
    @Override
    public void setChartHeight(int chartHeight) {
        this.chartHeight = chartHeight;
    }


    private Path buildVerPath(float x, float start , float end){
        Path path = new Path() ;
        path.moveTo(x , start);
        path.lineTo(x,end) ;
        return path ;
    }
}
