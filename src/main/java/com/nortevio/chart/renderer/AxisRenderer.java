/*
 * Base class for chart axis renderers: once a subclass has filled the axis values, it draws the
 * frame, the grid lines, the center dash line and the left and right value labels on a Canvas,
 * using pixel positions already stored in those values. calculate() runs the two subclass hooks
 * and then sets totalPointsOfBottomAxis, which computeXPositionOfDateTime divides by; isCalculated
 * and setNotCalculated let a caller track whether that pass is current. drawAxisLines and
 * drawAxisLabel are the two drawing entry points, and each switches to the five-day variants when
 * chartTag is ChartView.TAG_AVG_FIVE. All drawing reuses shared Paint objects whose color and dash
 * effect are set just before each draw.
 */
package com.nortevio.chart.renderer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

import com.nortevio.chart.config.ThemeConfig;
import com.nortevio.chart.interfaces.IChartViewInterface;
import com.nortevio.chart.model.AxisValue;
import com.nortevio.chart.model.AxisX;
import com.nortevio.chart.model.AxisY;
import com.nortevio.chart.model.TimerAxis;
import com.nortevio.chart.view.ChartView;

import lib.common.util.helper.CollectionUtils;
import support.common.base.util.DateTimeUtils;
import support.common.base.util.TypefaceUtils;

import org.joda.time.DateTime;
import org.joda.time.Minutes;

/**
 * 坐标轴的背景框、坐标轴线及坐标轴label的绘制
 */
public abstract class AxisRenderer<T extends IChartViewInterface> {
    // axis position
    protected static final int TOP = 0;
    /**
     * TOP through BOTTOM also index linePaints and labelPaints, and the constructor loops from TOP
     * to BOTTOM, so the four values must stay contiguous from 0 to 3.
     */
    protected static final int LEFT = 1;
    protected static final int RIGHT = 2;
    protected static final int BOTTOM = 3;

    protected final String TAG = getClass().getSimpleName();
    protected static final int AXIS_LINE_COLOR = 0xFF1F3B57;
    protected static final int AXIS_BORDER_COLOR = 0xFF1F3B57;

    protected final static int LABEL_SIZE = 16;
    protected final int BOTTOM_LABEL_Y_OFFSET = 8;

    /**
     * Set by calculate() and cleared by setNotCalculated(); no drawing method here checks it.
     */
    private boolean calculated;

    /**
     * A chartTag of ChartView.TAG_AVG_FIVE selects the five-day layout. Bottom points are
     * multiplied by 5, vertical lines sit at fifths of the width, and drawBottomLabels5 replaces
     * drawBottomLabels.
     */
    private final int chartTag;

    /**
     * Read through getMin and getMax; nothing in this class assigns min or max, so they stay 0
     * until a subclass sets them.
     */
    protected float min;
    protected float max;

    /**
     * 坐标轴水平线个数（默认3）
     */
    protected int horizontalLinesNumber = 3;

    /**
     * 坐标轴边界余量（默认为 0.3）
     */
    protected float paddingValue = 0.3f;

    /**
     * 坐标轴数据点数目
     */
    protected int totalPointsOfBottomAxis;
    /**
     * 坐标轴上的线
     */
    protected Paint[] linePaints;
    protected int lineColor = AXIS_LINE_COLOR;
    protected int borderColor = AXIS_BORDER_COLOR;

    /**
     * 坐标轴上的label
     */
    protected int labelTextSize = LABEL_SIZE;
    protected Paint[] labelPaints;
    protected float axisLabelAscent;
    protected float axisLabelDecent;

    protected boolean drawCenterDashLine = true;                //中间的虚线
    protected boolean drawHorizontalLine = true;                //水平线
    protected boolean drawVerticalLine = true;                  //垂直线
    protected boolean drawRightLabel = true;                    //右侧坐标轴label
    protected boolean drawRightCenterLabel = true;              //右侧坐标轴中间label
    protected boolean drawRightOtherCenterLabel = true;         //右侧坐标轴中间label除外的label
    protected boolean drawLeftLabel = true;                     //左侧坐标轴label
    protected boolean drawLeftCenterLabel = true;               //左侧坐标轴中间label
    protected boolean drawLeftOtherCenterLabel = true;          //左侧坐标轴中间label除外的label
    protected boolean drawBottomCenterLabel = true;             //底部坐标轴中间label
    protected boolean drawBottomLabels = true;                  //底部坐标轴label
    protected boolean drawBottomLabelMonthDayOnStart = false;   //底部第一个label显示月日

    protected T chartView;

    /**
     * A non-null labelSize replaces LABEL_SIZE for all four label paints. Line paints start with
     * lineColor and a 2px stroke, and only the label paints are anti-aliased.
     */
    public AxisRenderer(Context context, int chartTag, T chartView, Integer labelSize) {
        this.chartTag = chartTag;
        linePaints = new Paint[]{new Paint(), new Paint(), new Paint(), new Paint()};
        labelPaints = new Paint[]{new Paint(Paint.ANTI_ALIAS_FLAG), new Paint(Paint.ANTI_ALIAS_FLAG), new Paint(Paint.ANTI_ALIAS_FLAG), new Paint(Paint.ANTI_ALIAS_FLAG)};
        for (int i = TOP; i <= BOTTOM; i++) {
            linePaints[i].setColor(lineColor);
            linePaints[i].setStrokeWidth(2f);
            if(labelSize != null){
                labelTextSize = labelSize;
            }
            labelPaints[i].setTextSize(labelTextSize);
            labelPaints[i].setTypeface(TypefaceUtils.getTypeface(context));
        }
        // Ascent and descent are read once from the TOP paint, so every label offset assumes all
        // four label paints share its size and typeface.
        axisLabelAscent = labelPaints[TOP].ascent();
        axisLabelDecent = labelPaints[TOP].descent();
        this.chartView = chartView;
    }

    /**
     * 计算最大最小坐标值
     */
    protected abstract void setMinMaxValue();

    /**
     * 生成坐标值
     */
    protected abstract void generateAxisValues();

    /**
     * 计算底部坐标轴上数据点数目{@link #totalPointsOfBottomAxis}
     */
    protected void calculateTotalPoints() {
        // Bottom points are counted in minutes, so each minute is one x step in
        // computeXPositionOfDateTime.
        this.totalPointsOfBottomAxis = chartView.getChartData().getTimerAxis().calculateTotalMinutes();
    }

    public void calculate() {
        setMinMaxValue();
        generateAxisValues();
        calculateTotalPoints();
        // In five-day mode the count is multiplied by 5, so 241 minutes becomes 1205 points.
        if (chartTag == ChartView.TAG_AVG_FIVE) {
            this.totalPointsOfBottomAxis = 5 * totalPointsOfBottomAxis;
        }
        this.calculated = true;
    }

    /**
     * 将日期转化为bottom的x坐标值（基于{@link #totalPointsOfBottomAxis}计算得到）
     * 类似{@link #computeXPositionOfDateTime5(int)}
     *
     * @param dateTime
     * @return x
     */
    protected final float computeXPositionOfDateTime(DateTime dateTime) {
        TimerAxis mTimerAxis = chartView.getChartData().getTimerAxis();
        float retValue = 0f;
        float maxWidth = (float) chartView.getContentWidth();

        // Walks the rest-time segments in order and adds each whole segment's minutes until it
        // finds the segment that contains dateTime. For that segment it adds only the minutes up
        // to dateTime and stops. Example: segments of 60 and 120 minutes, with dateTime 30 minutes
        // into the second, give 60 + 30 = 90.
        int totalMinute = 0;
        for (TimerAxis.RestTime restTime : mTimerAxis.getRestTimeList()) {
            if (DateTimeUtils.isAfter(dateTime, restTime.getStartTime())
                    && DateTimeUtils.isBefore(dateTime, restTime.getEndTime())) {
                Minutes minutesBetween = Minutes.minutesBetween(restTime.getStartTime(), dateTime);
                totalMinute = totalMinute + minutesBetween.getMinutes();
                break;
            } else {
                Minutes minutesBetween = Minutes.minutesBetween(restTime.getStartTime(), restTime.getEndTime());
                totalMinute = totalMinute + minutesBetween.getMinutes();
            }
        }
        // Spreads totalPointsOfBottomAxis - 1 steps across the width: 241 points on a 480px width
        // put 90 minutes at 480 / 240 * 90 = 180. The result is capped at the width, so it never
        // passes the right edge.
        retValue = (maxWidth / (totalPointsOfBottomAxis - 1) * totalMinute);
        return Math.min(retValue, maxWidth);
    }

    /**
     * 根据底部坐标轴位置（五等分）计算x的值.
     *
     * @param position
     * @return x
     */
    protected final float computeXPositionOfDateTime5(int position) {
        float maxWidth = (float) chartView.getContentWidth();
        // Splits the width into fifths: position 2 on a 500px width gives 200, and any position of
        // 5 or more returns the full width.
        return Math.min(maxWidth * position / 5, maxWidth);
    }

    public final float getMin() {
        return min;
    }

    public final float getMax() {
        return max;
    }

    public final int getTotalPointsOfBottomAxis() {
        return totalPointsOfBottomAxis;
    }

    final public void setNotCalculated() {
        calculated = false;
    }

    final public boolean isCalculated() {
        return calculated;
    }

    /**
     * 是否绘制中间的虚线
     *
     * @param drawCenterDashLine
     */
    public void setDrawCenterDashLine(boolean drawCenterDashLine) {
        this.drawCenterDashLine = drawCenterDashLine;
    }

    public void setDrawHorizontalLine(boolean drawHorizontalLine) {
        this.drawHorizontalLine = drawHorizontalLine;
    }

    public void setDrawVerticalLine(boolean drawVerticalLine) {
        this.drawVerticalLine = drawVerticalLine;
    }

    public void setDrawRightLabel(boolean mDrawRightLabel) {
        this.drawRightLabel = mDrawRightLabel;
    }

    public void setDrawLeftLabel(boolean mDrawLeftLabel) {
        this.drawLeftLabel = mDrawLeftLabel;
    }

    public void setDrawBottomLabels(boolean mDrawBottomLabels) {
        drawBottomLabels = mDrawBottomLabels;
    }

    public void setDrawBottomCenterLabel(boolean drawBottomCenterLabel) {
        this.drawBottomCenterLabel = drawBottomCenterLabel;
    }

    public void setDrawRightCenterLabel(boolean mDrawLeftCenterLabel) {
        this.drawRightCenterLabel = mDrawLeftCenterLabel;
    }

    public void setDrawRightOtherCenterLabel(boolean mDrawLeftOtherCenterLabel) {
        this.drawRightOtherCenterLabel = mDrawLeftOtherCenterLabel;
    }

    public void setDrawLeftCenterLabel(boolean mDrawRightCenterLabel) {
        this.drawLeftCenterLabel = mDrawRightCenterLabel;
    }

    public void setDrawLeftOtherCenterLabel(boolean mDrawRightOtherCenterLabel) {
        this.drawLeftOtherCenterLabel = mDrawRightOtherCenterLabel;
    }

    public void setDrawBottomLabelMonthDayOnStart(boolean drawBottomLabelMonthDayOnStart) {
        this.drawBottomLabelMonthDayOnStart = drawBottomLabelMonthDayOnStart;
    }

    public void setHorizontalLinesNumber(int horizontalLinesNumber) {
        this.horizontalLinesNumber = horizontalLinesNumber;
    }

    public int getHorizontalLinesNumber() {
        return horizontalLinesNumber;
    }

    public final void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    public final void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    /**
     * On Android ascent() is negative and descent() positive, so their difference is a positive
     * line height.
     */
    public final float getLabelHeight() {
        return axisLabelDecent - axisLabelAscent;
    }

    public final float getBottomLabelHeight() {
        return labelPaints[BOTTOM].descent() - labelPaints[BOTTOM].ascent();
    }

    public Paint getEmptyChartLabelPaint() {
        // Returns the shared LEFT label paint itself, so the color set here stays on it;
        // drawLeftAxisLabel sets its own color on each label it draws.
        Paint p = labelPaints[LEFT];
        p.setColor(Color.parseColor("#2A4159"));
        return p;
    }

    /**
     * 绘制坐标轴的背景框等
     *
     * @param canvas
     */
    public final void drawAxisLines(Canvas canvas) {
        // The frame is drawn first, then the grid lines. All use linePaints[LEFT] except the
        // five-day verticals, which use linePaints[BOTTOM].
        drawFrameLines(canvas);
        drawHorizontalLines(canvas);
        if (chartTag == ChartView.TAG_AVG_FIVE) {
            drawVerticalLines5(canvas);
        } else {
            drawVerticalLines(canvas);
        }
    }

    /**
     * 绘制中间的虚线
     *
     * @param canvas
     */
    public void drawCenterDashLines(Canvas canvas, int tradeFlag) {
        if (!drawCenterDashLine) return;
        float mWidth = chartView.getContentWidth();
        float mHeight = chartView.getContentHeight();
        Paint p = linePaints[LEFT];
        // linePaints[LEFT] is shared with the frame and grid lines, so the dash effect is removed
        // at the end of this method; without that, later solid lines would come out dashed.
        p.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));
        ThemeConfig.Kline klineConfig = ThemeConfig.themeConfig.kline;
        int lineColor = klineConfig.candle_dash_color;
        // tradeFlag -1, 0 and 1 pick candle_decreasing_color, candle_immobile_color and
        // candle_weex_increasing_color; any other value keeps candle_dash_color.
        switch (tradeFlag) {
            case -1:
                lineColor = klineConfig.candle_decreasing_color;
                break;
            case 0:
                lineColor = klineConfig.candle_immobile_color;
                break;
            case 1:
                lineColor = klineConfig.candle_weex_increasing_color;
                break;
        }
        p.setColor(lineColor);
        // Always drawn at half the content height, not at the left-axis value position that
        // drawHorizontalLines skips.
        canvas.drawLine(0, mHeight / 2, mWidth, mHeight / 2, p);//中间的虚线
        p.setPathEffect(null);
    }

    /**
     * 绘制背景框
     *
     * @param canvas
     */
    protected void drawFrameLines(Canvas canvas) {
        float mWidth = chartView.getContentWidth();
        float mHeight = chartView.getContentHeight();
        Paint p = linePaints[LEFT];
        // The frame uses borderColor rather than lineColor, and the four lines trace the edges of
        // the content rectangle.
        p.setColor(borderColor);
        canvas.drawLine(0, 0, mWidth, 0, p);
        canvas.drawLine(0, mHeight, mWidth, mHeight, p);
        canvas.drawLine(0, 0, 0, mHeight, p);
        canvas.drawLine(mWidth, 0, mWidth, mHeight, p);
    }

    /**
     * 绘制垂直线条数为3条
     *
     * @param canvas
     */
    public void drawVerticalLines(Canvas canvas) {
        if (!drawVerticalLine) return;
        float chartWidth = (float) chartView.getContentWidth();
        float chartHeight = (float) chartView.getContentHeight();
        Paint paint = this.linePaints[LEFT];
        paint.setColor(lineColor);
        // Fixed at a quarter, a half and three quarters of the width, e.g. 100, 200 and 300 on a
        // 400px width, whatever the bottom axis holds.
        canvas.drawLine(chartWidth / 4, 0, chartWidth / 4, chartHeight, paint);
        canvas.drawLine(chartWidth / 2, 0, chartWidth / 2, chartHeight, paint);
        canvas.drawLine(chartWidth * 3 / 4, 0, chartWidth * 3 / 4, chartHeight, paint);
    }

    /**
     * 绘制5日垂直线条
     * 垂直线条数为bottom的label条数减一
     *
     * @param canvas
     */
    protected final void drawVerticalLines5(Canvas canvas) {
        if (!drawVerticalLine) return;
        AxisX axisXBottom = chartView.getChartData().getAxisXBottom();
        // Nothing is drawn when the bottom axis is null or has no values.
        if (axisXBottom == null || CollectionUtils.isEmpty(axisXBottom.getValues()))
            return;
        Paint p = this.linePaints[BOTTOM];
        p.setColor(lineColor);
        int height = (int) chartView.getContentHeight();
        int vlinesNum = axisXBottom.getValues().size();
        // Draws one line per gap between bottom values, at fifths of the width: 5 values give
        // lines at 1/5 to 4/5, and a sixth value puts one on the right edge.
        for (int i = 1; i <= vlinesNum - 1; i++) {
            float position = computeXPositionOfDateTime5(i);
            canvas.drawLine(position, 0, position, height, p);
        }
    }

    /**
     * 绘制坐标轴的水平线
     *
     * @param canvas
     */
    protected final void drawHorizontalLines(Canvas canvas) {
        if (!drawHorizontalLine) return;
        AxisY axisYLeft = chartView.getChartData().getAxisYLeft();
        if (CollectionUtils.isEmpty(axisYLeft.getValues())) return;
        float width = (float) chartView.getContentWidth();
        Paint linePaint = this.linePaints[LEFT];
        linePaint.setColor(lineColor);
        int size = axisYLeft.getValues().size();
        int hlineNum = size - 1;
        // Skips the first and last values and draws only the interior lines. When the center dash
        // line is on, index hlineNum / 2 is left to drawCenterDashLines. Example: 5 values give
        // hlineNum 4, so i runs from 1 to 3 and i = 2 is skipped.
        for (int i = 1; i < hlineNum; i++) {
            float lineY = axisYLeft.getValues().get(i).getPosition().floatValue();
            if (!drawCenterDashLine || i != hlineNum / 2) {
                canvas.drawLine(0, lineY, width, lineY, linePaint);
            }
        }
    }

    /**
     * 绘制左侧坐标轴label
     *
     * @param canvas
     */
    protected final void drawLeftLabels(Canvas canvas) {
        if (!drawLeftLabel) return;
        AxisY leftAxis = chartView.getChartData().getAxisYLeft();
        if (CollectionUtils.isEmpty(leftAxis.getValues())) return;
        AxisValue maxAv = leftAxis.getValues().get(0);
        String maxLabel = leftAxis.format(((Float) maxAv.getValue()).floatValue());
        // Subtracting the negative ascent moves the first label's baseline down, so its text hangs
        // below that value's position.
        drawLeftAxisLabel(maxLabel, (Float) maxAv.getPosition() - axisLabelAscent, maxAv.getLabelColor(), canvas);
        int size = leftAxis.getValues().size();
        int hlineNum = size - 1;
        for (int i = 1; i < hlineNum; i++) {
            // The center index is the same one drawHorizontalLines skips. The two flags hide
            // either that label or all of the other interior labels.
            if (!drawLeftCenterLabel && i == hlineNum / 2) continue;
            if (!drawLeftOtherCenterLabel && i != hlineNum / 2) continue;
            AxisValue av = leftAxis.getValues().get(i);
            String label = leftAxis.format(((Float) av.getValue()).floatValue());
            // Subtracting the average of ascent and descent centers the text on the line: with
            // ascent -12 and descent 4, y = position + 4.
            float y = (Float) av.getPosition() - (axisLabelAscent + axisLabelDecent) / 2;
            drawLeftAxisLabel(label, y, av.getLabelColor(), canvas);
        }
        AxisValue minAv = leftAxis.getValues().get(hlineNum);
        String minLabel = leftAxis.format(((Float) minAv.getValue()).floatValue());
        // The last value's baseline is raised by the descent, so its text sits just above that
        // position.
        drawLeftAxisLabel(minLabel, (Float) minAv.getPosition() - axisLabelDecent, minAv.getLabelColor(), canvas);
    }

    /**
     * 绘制右侧坐标轴label
     *
     * @param canvas
     */
    protected void drawRightLabels(Canvas canvas) {
        // Same layout as drawLeftLabels, but it reads the right axis and right-aligns the text at
        // the content width.
        if (!drawRightLabel) return;
        AxisY rightAxis = chartView.getChartData().getAxisYRight();
        if (CollectionUtils.isEmpty(rightAxis.getValues())) return;
        AxisValue maxAv = rightAxis.getValues().get(0);
        String maxLabel = rightAxis.format(((Float) maxAv.getValue()).floatValue());
        drawRightAxisLabel(maxLabel, (Float) maxAv.getPosition() - axisLabelAscent, maxAv.getLabelColor(), canvas);
        int vlineNum = rightAxis.getValues().size();
        for (int i = 1; i < vlineNum - 1; i++) {
            // (vlineNum - 1) / 2 equals the left side's hlineNum / 2, so both sides treat the same
            // index as the center.
            if (!drawRightCenterLabel && i == (vlineNum - 1) / 2) continue;
            if (!drawRightOtherCenterLabel && i != (vlineNum - 1) / 2) continue;
            AxisValue av = rightAxis.getValues().get(i);
            String label = rightAxis.format(((Float) av.getValue()).floatValue());
            float y = (Float) av.getPosition() - (axisLabelAscent + axisLabelDecent) / 2;
            drawRightAxisLabel(label, y, av.getLabelColor(), canvas);
        }
        AxisValue minAv = rightAxis.getValues().get(rightAxis.getValues().size() - 1);
        String minLabel = rightAxis.format(((Float) minAv.getValue()).floatValue());
        drawRightAxisLabel(minLabel, (Float) minAv.getPosition() - axisLabelDecent, minAv.getLabelColor(), canvas);
    }

    /**
     * 绘制底部5日的label
     *
     * @param canvas
     */
    protected void drawBottomLabels5(Canvas canvas) {

    }

    /**
     * 绘制底部label
     *
     * @param canvas
     */
    protected void drawBottomLabels(Canvas canvas) {

    }

    /**
     * Alignment and color are set on every call because labelPaints[LEFT] is also handed out by
     * getEmptyChartLabelPaint.
     */
    private void drawLeftAxisLabel(String label, float y, int labelColor, Canvas canvas) {
        Paint leftLabelPaint = this.labelPaints[LEFT]; //左边坐标轴label
        leftLabelPaint.setTextAlign(Paint.Align.LEFT);
        leftLabelPaint.setColor(labelColor);
        canvas.drawText(label, 0, y, leftLabelPaint);
    }

    private void drawRightAxisLabel(String label, float y, int labelColor, Canvas canvas) {
        Paint rightLabelPaint = this.labelPaints[RIGHT]; //右边坐标轴label
        // Right alignment anchors the end of the text at the content width, so labels extend
        // leftward into the chart.
        rightLabelPaint.setTextAlign(Paint.Align.RIGHT);
        rightLabelPaint.setColor(labelColor);
        canvas.drawText(label, chartView.getContentWidth(), y, rightLabelPaint);
    }

    /**
     * Labels are drawn left, then right, then bottom; the bottom step is a subclass hook, chosen
     * by chartTag in the same way as the vertical lines.
     */
    public final void drawAxisLabel(Canvas canvas) {
        drawLeftLabels(canvas);
        drawRightLabels(canvas);
        if (chartTag == ChartView.TAG_AVG_FIVE) {
            drawBottomLabels5(canvas);
        } else {
            drawBottomLabels(canvas);
        }
    }
}
