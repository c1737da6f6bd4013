/*
 * Draws an intraday volume chart as one vertical bar per point of the volume line, rising from the
 * bottom of the content area, plus a touch-driven highlight. A touch goes through showHighlight,
 * which turns it into a clamped point index and stores it as the highlight. drawExtra then paints
 * the crosshair line, an HH:mm time label and the volume caption for that point. With no
 * highlight, the caption shows the last point's volume. When there is no data, drawEmptyChart
 * draws a bordered frame with a "0" label and the axis renderer's vertical grid lines.
 */
package com.nortevio.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.nortevio.chart.base.highlight.Highlight;
import com.nortevio.chart.config.ThemeConfig;
import com.nortevio.chart.interfaces.IGestureObserver;
import com.nortevio.chart.interfaces.IVolumeChartDataProvider;
import com.nortevio.chart.model.DataEntry;
import com.nortevio.chart.model.Label;
import com.nortevio.chart.model.Line;
import com.nortevio.chart.model.LineLabel;
import com.nortevio.chart.model.QuoteData;
import com.nortevio.chart.model.VolumeChartData;
import com.nortevio.chart.model.VolumeDataEntry;
import com.nortevio.chart.renderer.AvgLineLabelRenderer;
import com.nortevio.chart.renderer.AxisRenderer;
import com.nortevio.chart.renderer.VolumeAxisRenderer;
import com.nortevio.chart.util.MathUtil;
import com.nortevio.tools.DensityUtil;

import lib.common.util.helper.CollectionUtils;
import helper.android.view.binding.TextHelper;
import common.lib.util.helper.TimeFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * 分时交易量。
 */
public class AvgVolumeChartView extends ChartView<VolumeChartData>
        implements IVolumeChartDataProvider, IGestureObserver {

    /**
     * Draws the volume caption row at the top offset of the viewport; it is created once in the
     * constructor.
     */
    private final AvgLineLabelRenderer lineLabelRenderer;
    /**
     * Unit suffix appended after the formatted volume number in the caption.
     */
    private String volumeUnit = "手";

    public AvgVolumeChartView(Context context) {
        this(context, null);
    }

    public AvgVolumeChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AvgVolumeChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.lineLabelRenderer = new AvgLineLabelRenderer(context);
    }

    @Override
    protected VolumeAxisRenderer createAxisRender() {
        return new VolumeAxisRenderer(context, chartTag, this, labelTextSize);
    }

    public AxisRenderer getAxisRender() {
        return axisRenderer;
    }

    @Override
    public VolumeChartData getData() {
        return super.getData();
    }

    @Override
    protected boolean shouldDraw() {
        // Every drawing and touch path here checks this first, so data and its line list are known
        // to be non-null and non-empty before use.
        return data != null && data.getLines() != null && !data.getLines().isEmpty();
    }

    private void drawLineLabel(Canvas canvas) {
        if (!drawLineLabel) {
            return;
        }

        // The caption is also skipped when the left axis has no values, even if volume points
        // exist.
        if (!shouldDraw() ||
                lineLabelRenderer == null ||
                data.getAxisYLeft().getValues().isEmpty()) {
            return;
        }

        List<LineLabel> labelList = new ArrayList<>();
        long volume = 0;
        Line<VolumeDataEntry> line = data.getLineByLabel(Label.VOLUME);
        List<VolumeDataEntry> points = line == null ? null : line.getPoints();
        if (!CollectionUtils.isEmpty(points)) {
            // Without a highlight the caption describes the newest point; a highlight index
            // replaces it, and showHighlight has already clamped it into the list's range.
            int xIndex = points.size() - 1;
            xIndex = highlight != null ? highlight.getXIndex() : xIndex;
            DataEntry entry = points.get(xIndex);
            // The two cases read volume from different places: the last point's QuoteData volume
            // when idle, and the plotted y value truncated to long when highlighted.
            volume = highlight == null ? ((QuoteData) entry.data).getVolume() : (long) entry.yValue;
        }
        labelList.add(new LineLabel("成交量:" + TextHelper.formatNumber(null, volume) + volumeUnit,
                ThemeConfig.themeConfig.kline.volume_label_color));
        lineLabelRenderer.drawLabel(canvas, labelList, viewPortHandler.offsetTop());
    }

    @Override
    protected void drawChart(Canvas canvas) {
        if (!shouldDraw()) {
            return;
        }
        Line<VolumeDataEntry> line = data.getLineByLabel(Label.VOLUME);
        List<VolumeDataEntry> points = line == null ? null : line.getPoints();
        if (CollectionUtils.isEmpty(points)) {
            return;
        }

        // The content height is the baseline that every bar starts from.
        final float l = getContentHeight();

        for (int index = 0; index < points.size(); index++) {
            final float yValue = (points.get(index).yValue);
            // Point indexes are local to the list, so the data's start position is added to get
            // the absolute x slot that computePx expects.
            float x = computePx(index + data.getStartPosition());
            // Negative volumes are plotted as zero, so a bar never reaches below the zero level.
            float y = computePy(yValue < 0 ? 0 : yValue);

            // Each bar takes its own colour from its point, so paint width and colour are set
            // again on every iteration.
            linePaint.setStrokeWidth(DensityUtil.dp2px(this, 1));
            linePaint.setColor(points.get(index).lineColor);

            canvas.drawLine(x, l, x, y, linePaint);
        }
    }

    @Override
    protected void drawEmptyChart(Canvas canvas) {
        float delta = 5;
        float contentW = getContentWidth();
        float contentH = getContentHeight();
        // With no viewport handler yet, the frame is drawn from the view's origin.
        float top = viewPortHandler == null ? 0 : viewPortHandler.offsetTop();
        float left = viewPortHandler == null ? 0 : viewPortHandler.offsetLeft();
        linePaint.setColor(borderColor);
        canvas.drawRect(left, top, contentW, contentH, linePaint);

        if (axisRenderer == null) {
            return;
        }

        Paint textPaint = axisRenderer.getEmptyChartLabelPaint();
        // The "0" baseline label sits at the left edge, just above the content bottom shifted by
        // the delta, with the paint's descent subtracted so the glyphs do not drop below it.
        canvas.drawText("0", left, contentH + delta - textPaint.descent(), textPaint);
        axisRenderer.drawVerticalLines(canvas);
    }

    @Override
    protected void drawExtra(Canvas canvas) {
        // The highlight line is painted before the caption, so the caption stays on top of the
        // line.
        drawHighlight(canvas);
        drawLineLabel(canvas);
    }

    @Override
    public void drawHighlight(Canvas canvas) {
        if (highlight == null) {
            return;
        }
        int index = highlight.getXIndex();
        float xPx = computePx(index + data.getStartPosition());
        // The vertical crosshair runs from the content bottom up to y = -offsetTop.
        canvas.drawLine(xPx, getContentHeight(), xPx, 0 - viewPortHandler.offsetTop(), highlightPaint);

        if (drawBottomLabel) {
            Line<VolumeDataEntry> line = data.getLineByLabel(Label.VOLUME);
            List<VolumeDataEntry> points = line == null ? null : line.getPoints();
            if (CollectionUtils.isEmpty(points)) {
                return;
            }
            // The point's x value holds epoch milliseconds, which are formatted as hours and
            // minutes for the label below the chart.
            final long millis = points.get(index).xValue;
            String bottomLabelText = TimeFormatter.format("HH:mm", millis);
            highLightLabelRenderer.drawBottomHighlightLabel(canvas,
                    xPx,
                    Float.NaN,
                    bottomLabelText,
                    getContentHeight() + viewPortHandler.offsetBottom());
        }
    }

    @Override
    public void showHighlight(MotionEvent e) {
        if (!shouldDraw()) {
            return;
        }
        Line<VolumeDataEntry> line = data.getLineByLabel(Label.VOLUME);
        List<VolumeDataEntry> points = line == null ? null : line.getPoints();
        if (CollectionUtils.isEmpty(points)) {
            return;
        }
        // The touch x is turned into an absolute slot and then made local. For example, slot 130
        // with start position 100 gives 30; with only 20 points it is clamped to 19.
        int x = computeXIndex(e.getX()) - data.getStartPosition();
        x = MathUtil.between(0, points.size() - 1, x);
        // Only the x index matters to this chart, so the second Highlight argument is fixed at 0.
        highlight = new Highlight(x, 0);
        invalidate();
    }
}
