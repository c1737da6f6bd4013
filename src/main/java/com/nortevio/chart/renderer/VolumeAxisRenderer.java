/*
 * Renders the axes of a volume sub-chart. setMinMaxValue scans the volume points and sets a zero
 * floor and a top value, padding the top when volume is tiny. generateAxisValues then rebuilds the
 * left-axis labels as evenly spaced values over that range. The two bottom-label methods draw date
 * labels under the content area in two layouts, using the shared bottom label paint.
 */
package com.nortevio.chart.renderer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;

import com.nortevio.chart.base.utils.Utils;
import com.nortevio.chart.interfaces.IVolumeChartDataProvider;
import com.nortevio.chart.model.AxisX;
import com.nortevio.chart.model.AxisY;
import com.nortevio.chart.model.DataEntry;
import com.nortevio.chart.model.Label;
import com.nortevio.chart.model.XAxisValue;
import com.nortevio.chart.model.YAxisValue;
import com.nortevio.chart.util.ViewPortHandler;

import lib.common.util.helper.CollectionUtils;

import java.util.List;

import org.joda.time.DateTime;

public class VolumeAxisRenderer extends AxisRenderer<IVolumeChartDataProvider> {


    public VolumeAxisRenderer(Context context, int chartId, IVolumeChartDataProvider renderer, Integer horizontalLinesNumber) {
        super(context, chartId, renderer, horizontalLinesNumber);
        // Starts at 0; setMinMaxValue sets it again on every call.
        paddingValue = 0;
    }

    @Override
    protected void drawBottomLabels(Canvas canvas) {
        if (!drawBottomLabels) {
            return;
        }
        AxisX axisXBottom = chartView.getData() == null ? null : chartView.getData().getAxisXBottom();
        if (axisXBottom == null || CollectionUtils.isEmpty(axisXBottom.getValues())) {
            return;
        }

        Paint bottomPaint = labelPaints[BOTTOM];
        bottomPaint.setColor(axisXBottom.getLabelColor());
        float vSpan = chartView.getContentWidth();

        ViewPortHandler viewPortHandler = chartView.getViewPortHandler();
        float extraLeftHeight = viewPortHandler == null ? 0 : viewPortHandler.offsetBottom();
        // The label band below the content is the viewport's bottom offset plus the height of one
        // text line; the baseline sits at contentHeight plus half of that band.
        float bottom = extraLeftHeight + Utils.calcTextHeight(bottomPaint, "Q");

        String bottomContent;
        float bottomPosX, bottomPosY;
        bottomPosY = chartView.getContentHeight() + bottom / 2;
        DateTime lastOne = null;
        for (XAxisValue axisXValue : axisXBottom.getValues()) {
            lastOne = axisXValue.getPosition();
            if (lastOne == null) {
                continue;
            }
            bottomContent = axisXValue.getValue();
            // Positions left of the content are clamped to 0. The exact comparisons with 0 and
            // vSpan then pick edge alignment, so edge text stays inside the chart instead of being
            // centered across the edge.
            bottomPosX = Math.max(0, computeXPositionOfDateTime(lastOne));
            if (bottomPosX == 0) {
                bottomPaint.setTextAlign(Paint.Align.LEFT);
                // When enabled, the leftmost label is replaced with the month and day of its own
                // date.
                if (drawBottomLabelMonthDayOnStart) {
                    bottomContent = lastOne.toString("MM/dd");
                }
            } else if (bottomPosX == vSpan) {
                bottomPaint.setTextAlign(Paint.Align.RIGHT);
            } else {
                bottomPaint.setTextAlign(Paint.Align.CENTER);
                // Inner labels are blanked rather than skipped when center labels are off, so
                // drawText still runs with an empty string.
                if (!drawBottomCenterLabel) {
                    bottomContent = "";
                }
            }
            canvas.drawText(bottomContent, bottomPosX, bottomPosY, bottomPaint);
        }
    }

    @Override
    protected void drawBottomLabels5(Canvas canvas) {
        if (!drawBottomLabels) {
            return;
        }
        AxisX axisXBottom = chartView.getData() == null ? null : chartView.getData().getAxisXBottom();
        if (axisXBottom == null || CollectionUtils.isEmpty(axisXBottom.getValues())) {
            return;
        }

        Paint bottomPaint = labelPaints[BOTTOM];
        bottomPaint.setColor(axisXBottom.getLabelColor());
        XAxisValue axisXValue;
        int size = axisXBottom.getValues().size();
        float vSpan = chartView.getContentWidth();

        ViewPortHandler viewPortHandler = chartView.getViewPortHandler();
        float extraLeftHeight = viewPortHandler == null ? 0 : viewPortHandler.offsetBottom();
        float bottom = extraLeftHeight + Utils.calcTextHeight(bottomPaint, "Q");

        String bottomContent;
        float bottomPosX, bottomPosY;
        bottomPosY = chartView.getContentHeight() + bottom / 2;

        for (int i = 0; i < size; i++) {
            axisXValue = axisXBottom.getValues().get(i);
            bottomContent = axisXValue.getValue();
            bottomPosX = Math.max(0, computeXPositionOfDateTime5(i));
            bottomPaint.setTextAlign(Paint.Align.CENTER);
            // Each label is centered and shifted right by a tenth of the content width; for
            // example, width 500 moves every label 50 px.
            bottomPosX += vSpan / 10;
            if (TextUtils.isEmpty(bottomContent)) {
                bottomContent = "";
            }

            canvas.drawText(bottomContent, bottomPosX, bottomPosY, bottomPaint);
        }
    }

    /**
     * 当绘制纵坐标线时调用
     * <p/>
     * 需要由子类实行具体的生成行为
     */
    @Override
    public void generateAxisValues() {
        // An infinite bound leaves the previous label list untouched.
        if (Float.isInfinite(min) || Float.isInfinite(max)) {
            return;
        }

        AxisY axisY = chartView.getData().getAxisYLeft();
        List<YAxisValue> yAxisValues = axisY.getValues();
        yAxisValues.clear();
        float overrideInterval;
        // For example, min 0, max 100 and 5 lines give an interval of 25, so labels 100, 75, 50,
        // 25 and 0 are placed at 0 to 4 × cellHeight from the top.
        overrideInterval = (max - min) / (horizontalLinesNumber - 1);
        int labelColor = axisY.getLabelColor();
        float cellHeight = chartView.getCellHeight();
        for (int i = 0; i < horizontalLinesNumber; i++) {
            yAxisValues.add(new YAxisValue(max - i * overrideInterval, labelColor, i * cellHeight));
        }
    }

    @Override
    public void setMinMaxValue() {
        // Float.MIN_VALUE is the smallest positive float, so with no points, or with all volumes
        // below 1, tmpMax is raised to 1.
        float tmpMax = Float.MIN_VALUE;
        for (DataEntry dataEntry : chartView.getData().getLineByLabel(Label.VOLUME).getPoints()) {
            if (dataEntry.yValue > tmpMax) {
                tmpMax = dataEntry.yValue;
            }
        }
        min = 0;
        if (tmpMax < 1) {
            tmpMax = 1;
        }
        // A maximum of exactly 1 doubles the range (max 2), so flat or empty volume does not touch
        // the top; for example, a largest volume of 5000 keeps padding 0 and max 5000.
        if (tmpMax == 1) {
            paddingValue = 1;
        } else {
            paddingValue = 0;
        }
        max = (1 + paddingValue) * tmpMax ;
    }


}
