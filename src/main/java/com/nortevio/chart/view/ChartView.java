/*
 * Base chart view that draws a chart from a data object and turns touch gestures into highlight
 * show and hide callbacks. The constructor reads theme colors and styled attributes, then init()
 * builds the paints, the axis renderer supplied by the subclass, the highlight label renderer and
 * the viewport handler. onDraw draws an empty chart when there is no data; otherwise it computes
 * the axis range if it is stale and draws the layers in a fixed order. setData and clear mark the
 * axis as stale, so the range is computed again on the next draw.
 */
package com.nortevio.chart.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.nortevio.chart.R;
import com.nortevio.chart.base.highlight.Highlight;
import com.nortevio.chart.config.ThemeConfig;
import com.nortevio.chart.interfaces.IChartGestureListener;
import com.nortevio.chart.interfaces.IChartViewInterface;
import com.nortevio.chart.model.ChartData;
import com.nortevio.chart.renderer.AxisRenderer;
import com.nortevio.chart.renderer.HighlightLabelRenderer;
import com.nortevio.chart.util.ViewPortHandler;

import common.android.ui.helper.DisplayHelper;

public abstract class ChartView<T extends ChartData> extends ViewGroup implements IChartViewInterface {
    protected final int LABLE_Y_OFFSET = 5;
    private final String TAG = getClass().getSimpleName();

    /**
     * Only written here, through setPrePrice; it is kept for subclasses.
     */
    protected float prePrice;

    protected Path path = new Path();
    /**
     * Applied to both canvas axes in drawAxisAndChart; it stays 1.0 unless a subclass changes it.
     */
    protected float scaleFactor = 1.0f;
    protected Context context;
    protected T data;
    protected Paint linePaint;
    protected Paint redPaint;
    protected Paint greenPaint;
    protected Paint equalPaint;
    protected int gridColor;
    protected int borderColor;
    /**
     * Overwritten from getLineColorType() on every draw, so a subclass changes it by overriding
     * that method, not by setting the field.
     */
    protected int lineColorType;  // 线的颜色类型，默认是-2
    protected Paint highlightPaint;
    protected int labelTextSize;
    private boolean drawEmptyChart; // 没有数据的时候是否绘制空的图表
    protected boolean drawLineLabel;
    protected boolean drawSideLabel;
    protected boolean drawBottomLabel;
    protected AxisRenderer axisRenderer;
    protected ViewPortHandler viewPortHandler;
    protected boolean useDefaultDashColor;
    protected Highlight highlight;
    protected HighlightLabelRenderer highLightLabelRenderer;
    /**
     * Read from the chartTag attribute and defaults to TAG_AVG_ONE when the attribute is absent.
     */
    protected int chartTag;
    /**
     * Set by a long press and cleared by setShowingHighlight; while it is true, onTouchEvent
     * forwards each ACTION_MOVE to the gesture listener.
     */
    private boolean showingHighlight;//是否正在显示highlight
    private IChartGestureListener chartGestureListener;
    /**
     * True by default; when false, onTouchEvent skips the detector, so long press, tap and double
     * tap are not recognized here.
     */
    private boolean hasGestureDetector;
    private final GestureDetector gestureDetector;
    public static final int TAG_AVG_ONE = 1;
    public static final int TAG_AVG_FIVE = 2;

    public ChartView(Context context) {
        this(context, null);
    }

    public ChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gridColor = ThemeConfig.themeConfig.kline.grid_color;
        borderColor = ThemeConfig.themeConfig.kline.border_color;
        drawLineLabel = true;
        drawSideLabel = true;
        drawBottomLabel = false;

        useDefaultDashColor = true;
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent event) {
                // The guard makes showHighlight fire once per long press, but the parent is still
                // told not to intercept on every long press.
                if (!showingHighlight) {
                    showingHighlight = true;
                    if (chartGestureListener != null) {
                        chartGestureListener.showHighlight(event);
                    }
                }
                // 让父布局不拦截事件
                getParent().requestDisallowInterceptTouchEvent(true);
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A single tap always asks the listener to hide the highlight, even when none is
                // showing.
                setShowingHighlight();
                return super.onSingleTapUp(e);
            }

            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true for the down event makes the detector report the gesture as
                // handled, so this view keeps receiving the later move and up events that long
                // press and tap detection need.
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (chartGestureListener != null) {
                    chartGestureListener.onDoubleClick();
                }
                return super.onDoubleTap(e);
            }
        });
        hasGestureDetector = true;
        this.context = context;
        // Attributes are read before init(), so labelTextSize and drawEmptyChart are set before
        // the renderers are built. createAxisRender() runs inside this constructor, before the
        // subclass's own field initializers.
        initAttrs(attrs, defStyleAttr);
        init();
        // A ViewGroup skips onDraw by default; without this call, the chart would never be drawn.
        setWillNotDraw(false);
    }


    /**
     * 每个子类都需要返回不同的AxisRenderer
     */
    protected abstract AxisRenderer createAxisRender();

    private void initAttrs(AttributeSet attrs, int defStyleAttr) {
        // attrs is null when the one-argument constructor is used; each lookup then returns its
        // default. The array is recycled in finally, even if a lookup throws.
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.ChartView, defStyleAttr, 0);
        try {
            drawEmptyChart = array.getBoolean(R.styleable.ChartView_drawEmptyChart, true);
            chartTag = array.getInt(R.styleable.ChartView_chartTag, TAG_AVG_ONE);
            labelTextSize = array.getDimensionPixelSize(R.styleable.ChartView_labelTextSize,
                    getResources().getDimensionPixelOffset(R.dimen.label_text_size));
        } finally {
            array.recycle();
        }
    }

    @Override
    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    /**
     * Fixed steps: the axis renderer must exist before the highlight label renderer and the
     * viewport offsets, because both use it.
     */
    protected void init() {
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(4);

        redPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        redPaint.setStyle(Paint.Style.STROKE);
        redPaint.setStrokeWidth(1);
        redPaint.setColor(getResources().getColor(
                R.color.common_quote_red));

        greenPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        greenPaint.setStyle(Paint.Style.STROKE);
        greenPaint.setStrokeWidth(1);
        greenPaint.setColor(getResources().getColor(
                R.color.common_quote_green));

        equalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        equalPaint.setStyle(Paint.Style.STROKE);
        equalPaint.setStrokeWidth(1);
        equalPaint.setColor(getResources().getColor(
                R.color.common_quote_default));
        // Receives the theme colors that the constructor set before init() ran.
        axisRenderer = createAxisRender();
        axisRenderer.setBorderColor(borderColor);
        axisRenderer.setLineColor(gridColor);

        highlightPaint = new Paint();
        highlightPaint.setStrokeWidth(2);
        highlightPaint.setColor(Color.WHITE);

        highLightLabelRenderer = new HighlightLabelRenderer(this, axisRenderer);

        viewPortHandler = new ViewPortHandler();
        // Left 5, top 1, right 0, and bottom equal to the bottom label height plus 4dp. For
        // example, a 30 px label at density 3 gives a bottom of 30 + 12 = 42 px.
        setViewPortOffsets(5f, 1f, 0f, axisRenderer.getBottomLabelHeight() + DisplayHelper.dp2px(getContext(), 4f));
    }

    /**
     * The field is always stored; the null check only matters if the setter runs before init() has
     * built the renderer.
     */
    public void setGridColor(int gridColor) {
        this.gridColor = gridColor;
        if (axisRenderer == null) {
            return;
        }
        axisRenderer.setLineColor(gridColor);
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        if (axisRenderer == null) {
            return;
        }
        axisRenderer.setBorderColor(borderColor);
    }

    public boolean isShowingHighlight() {
        return showingHighlight;
    }

    /**
     * 单击时隐藏高亮
     */
    public void setShowingHighlight() {
        // Clears the flag, then notifies the listener whether or not a highlight was showing.
        if (showingHighlight) {
            showingHighlight = false;
        }
        if (chartGestureListener != null) {
            chartGestureListener.hideHighlight();
        }
    }

    public void setViewPortOffsets(final float left, final float top, final float right, final float bottom) {
        viewPortHandler.restrainViewPort(left, top, right, bottom);
    }

    /**
     * Final, so subclasses customize drawing through drawEmptyChart, drawChart and drawExtra. The
     * empty chart is drawn only when drawEmptyChart is true; otherwise nothing is drawn.
     */
    @Override
    protected final void onDraw(Canvas canvas) {
        if (!shouldDraw()) {
            if (drawEmptyChart) {
                drawEmptyChart(canvas);
            }
            return;
        }
        // The range is computed lazily once per data change, because setData and clear reset the
        // flag.
        if (!axisRenderer.isCalculated()) {
            axisRenderer.calculate();
        }

        drawAxisAndChart(canvas);
    }

    protected abstract void drawEmptyChart(Canvas canvas);

    protected abstract void drawHighlight(Canvas canvas);

    protected int getLineColorType() {
        return -2;
    }

    /**
     * Layer order decides what is on top: dashes, then grid and border, then chart, then labels,
     * then extras such as the highlight. save/restore keeps the scale and translation from leaking
     * into later drawing.
     */
    protected void drawAxisAndChart(Canvas canvas) {
        canvas.save();
        canvas.scale(scaleFactor, scaleFactor);
        // The translation comes after the scale, so it is in scaled units; only the top offset is
        // also multiplied by scaleFactor.
        canvas.translate(viewPortHandler.offsetLeft(), viewPortHandler.offsetTop() * scaleFactor);
        lineColorType = getLineColorType();
        //drawCenterDash
        axisRenderer.drawCenterDashLines(canvas, lineColorType);
        // border + verticalAndHorizontal
        axisRenderer.drawAxisLines(canvas);
        // draw chart
        drawChart(canvas);
        // draw axis label
        axisRenderer.drawAxisLabel(canvas);
        drawExtra(canvas);
        canvas.restore();
    }

    protected abstract void drawChart(Canvas canvas);

    protected void drawExtra(Canvas canvas) {
        drawHighlight(canvas);
    }

    /**
     * Subclasses may override this to require more than non-null data before drawing.
     */
    protected boolean shouldDraw() {
        return data != null;
    }

    /**
     * 根据x坐标计算对应的数据索引
     */
    protected int computeXIndex(float x) {
        // Spreads the points over the full view width with pointNum - 1 gaps. For example, width
        // 1000 and 241 points give a step of about 4.17, so x = 500 maps to index 120. The result
        // is truncated, not rounded.
        int pointNum = axisRenderer.getTotalPointsOfBottomAxis();
        return (int) (x / ((float) getWidth() / (float) (pointNum - 1)));
    }

    /**
     * Maps a value to a pixel offset from the content top: max gives 0 and min gives
     * contentHeight. For example, max 110, min 90 and height 200 put y = 100 at 10 * 200 / 20 =
     * 100.
     */
    protected float computePy(float y) {
        float viewRange = axisRenderer.getMax() - axisRenderer.getMin();
        /**
         * 当最大最小值一样
         */
        if (viewRange == 0) {
            // A flat range would divide by zero, so every value is placed in the vertical middle.
            return viewPortHandler.contentHeight() / 2;
        }
        return (axisRenderer.getMax() - y) * viewPortHandler.contentHeight() / viewRange;
    }

    protected float computePx(int currentIndex) {
        int pointNum = axisRenderer.getTotalPointsOfBottomAxis();
        // Uses the content width and pointNum equal segments, so index i sits at i * segment. For
        // example, 960 / 240 = 4, so index 10 maps to 40.
        float segment = getContentWidth() / pointNum;
        return segment * currentIndex;
    }

    @Override
    public float getCellHeight() {
        // With 5 horizontal lines and a height of 200, each cell is 200 / 4 = 50. Float division
        // by zero gives Infinity when there is only one line.
        return getContentHeight() / (axisRenderer.getHorizontalLinesNumber() - 1);
    }

    @Override
    public float getContentHeight() {
        return viewPortHandler.contentHeight();
    }

    @Override
    public float getContentWidth() {
        return viewPortHandler.contentWidth();
    }

    public T getData() {
        return data;
    }

    public void setPrePrice(float pre) {
        prePrice = pre;
    }

    /**
     * Marks the axis range stale and schedules a redraw through postInvalidate; the range is
     * recomputed in onDraw.
     */
    public void setData(T data) {
        this.data = data;
        axisRenderer.setNotCalculated();
        postInvalidate();
    }

    public void setChartGestureListener(IChartGestureListener chartGestureListener) {
        this.chartGestureListener = chartGestureListener;
    }

    public void setDrawLineLabel(boolean drawLineLabel) {
        this.drawLineLabel = drawLineLabel;
    }

    public void setDrawSideLabel(boolean drawSideLabel) {
        this.drawSideLabel = drawSideLabel;
    }

    public void setDrawBottomLabel(boolean drawBottomLabel) {
        this.drawBottomLabel = drawBottomLabel;
    }

    public void setUseDefaultDashColor(boolean useDefaultDashColor) {
        this.useDefaultDashColor = useDefaultDashColor;
    }

    public boolean isUseDefaultDashColor() {
        return useDefaultDashColor;
    }

    public void setHighLightColor(int highLightColor) {
        highlightPaint.setColor(highLightColor);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Ignores zero sizes and sizes of 10000 or more, keeping the previous canvas dimensions in
        // those cases.
        if (w > 0 && h > 0 && w < 10000 && h < 10000) {
            viewPortHandler.setCanvasDimens(w, h);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Every child is given this view's full size, in this view's own coordinates.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(0, 0, r - l, b - t);
        }
    }

    /**
     * Clears only the highlight object and redraws; showingHighlight and the gesture listener are
     * left unchanged.
     */
    public void hideHighlight() {
        highlight = null;
        invalidate();
    }

    public void setDrawHorizontalLine(boolean drawHorizontalLine) {
        if (axisRenderer == null) {
            return;
        }
        axisRenderer.setDrawHorizontalLine(drawHorizontalLine);
    }

    public void setDrawVerticalLine(boolean drawVerticalLine) {
        if (axisRenderer == null) {
            return;
        }
        axisRenderer.setDrawVerticalLine(drawVerticalLine);
    }

    public void setDrawCenterDashLine(boolean drawCenterDashLine) {
        if (axisRenderer == null) {
            return;
        }
        axisRenderer.setDrawCenterDashLine(drawCenterDashLine);
    }

    public void setDrawRightLabel(boolean drawRightLabel) {
        if (axisRenderer == null) {
            return;
        }
        axisRenderer.setDrawRightLabel(drawRightLabel);
    }

    public void setDrawLeftLabel(boolean drawLeftLabel) {
        if (axisRenderer == null) {
            return;
        }
        axisRenderer.setDrawLeftLabel(drawLeftLabel);
    }


    public void setDrawBottomLabels(boolean bottomLabels) {
        if (axisRenderer == null) {
            return;
        }
        axisRenderer.setDrawBottomLabels(bottomLabels);
    }

    public void setDrawEmptyChart(boolean drawEmptyChart) {
        this.drawEmptyChart = drawEmptyChart;
    }

    /**
     * Same effect as setData(null): the next draw takes the empty-chart path.
     */
    public void clear() {
        this.data = null;
        axisRenderer.setNotCalculated();
        postInvalidate();
    }

    public void setDrawRightOtherCenterLabel(boolean rightOtherCenterLabel) {
        if (axisRenderer == null) {
            return;
        }
        axisRenderer.setDrawRightOtherCenterLabel(rightOtherCenterLabel);
    }

    public void setDrawLeftOtherCenterLabel(boolean drawLeftOtherCenterLabel) {
        if (axisRenderer == null) {
            return;
        }
        axisRenderer.setDrawLeftOtherCenterLabel(drawLeftOtherCenterLabel);
    }

    public void setDrawLeftCenterLabel(boolean drawLeftCenterLabel) {
        if (axisRenderer == null) {
            return;
        }
        axisRenderer.setDrawLeftCenterLabel(drawLeftCenterLabel);
    }

    public void setDrawRightCenterLabel(boolean drawRightCenterLabel) {
        if (axisRenderer == null) {
            return;
        }
        axisRenderer.setDrawRightCenterLabel(drawRightCenterLabel);
    }

    public void setDrawBottomCenterLabel(boolean drawBottomCenterLabel) {
        if (axisRenderer == null) {
            return;
        }
        axisRenderer.setDrawBottomCenterLabel(drawBottomCenterLabel);
    }

    public void setHorizontalLinesNumber(int horizontalLinesNumber) {
        if (axisRenderer == null) {
            return;
        }
        axisRenderer.setHorizontalLinesNumber(horizontalLinesNumber);
    }

    public void setHasGestureDetector(boolean hasGestureDetector) {
        this.hasGestureDetector = hasGestureDetector;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        // The detector sees every event first, including the down event that starts a gesture.
        if (hasGestureDetector && gestureDetector.onTouchEvent(event)) {
            handled = true;
        }

        // While a highlight is showing, each move keeps the parent from intercepting and sends the
        // event to the listener, so the highlight follows the finger; this runs even when the
        // detector is turned off.
        if (event.getAction() == MotionEvent.ACTION_MOVE && showingHighlight && chartGestureListener != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
            chartGestureListener.showHighlight(event);
        }
        // Events the detector did not consume fall back to the default View handling.
        return handled || super.onTouchEvent(event);
    }
}
