// Stand-in for MPAndroidChart (a fork of v3.0.x, not served by any registry): a chart with an x axis
// and a left and a right y axis: ranges, offsets, the value-to-pixel transformers, axis renderers,
// drawing order, touch, and highlight by touch point. The fork adds a fixed number of x slots per
// screen, pinch gestures that are only reported (custom scale), the pixel distance between two
// data, and showing the highlight for a touch on any chart of a screen (showHighlight).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.BarLineChartTouchListener;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

public abstract class BarLineChartBase<T extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>>
        extends Chart<T> implements BarLineScatterCandleBubbleDataProvider {

    protected int mMaxVisibleCount = 100;
    protected boolean mPinchZoomEnabled = false;
    protected boolean mDoubleTapToZoomEnabled = true;
    protected boolean mHighlightPerDragEnabled = true;
    private boolean mDragEnabled = true;
    private boolean mScaleXEnabled = true;
    private boolean mScaleYEnabled = true;
    private boolean mCustomScaleEnable = false;
    protected Paint mGridBackgroundPaint;
    protected Paint mBorderPaint;
    protected boolean mDrawGridBackground = false;
    protected boolean mDrawBorders = false;
    protected float mMinOffset = 15.f;
    protected boolean mCustomViewPortEnabled = false;

    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;
    protected YAxisRenderer mAxisRendererLeft;
    protected YAxisRenderer mAxisRendererRight;
    protected Transformer mLeftAxisTransformer;
    protected Transformer mRightAxisTransformer;
    protected XAxisRenderer mXAxisRenderer;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
        mLeftAxisTransformer = new Transformer(mViewPortHandler);
        mRightAxisTransformer = new Transformer(mViewPortHandler);
        mLeftAxisTransformer.setAxes(mXAxis, mAxisLeft);
        mRightAxisTransformer.setAxes(mXAxis, mAxisRight);
        mAxisRendererLeft = new YAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
        mAxisRendererRight = new YAxisRenderer(mViewPortHandler, mAxisRight, mRightAxisTransformer);
        mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
        // Unlike the library, init sets no highlighter here, so touches are resolved by
        // getHighlightByTouchPoint below.
        mChartTouchListener = new BarLineChartTouchListener(this);

        mGridBackgroundPaint = new Paint();
        mGridBackgroundPaint.setStyle(Paint.Style.FILL);
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
        mBorderPaint = new Paint();
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.BLACK);
        mBorderPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
    }

    // ---- drawing ----

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            return;
        }
        // Unlike the library, this onDraw never auto-scales the y range to the visible entries.
        prepareOffsetMatrix();
        prepareValuePxMatrix();
        drawGridBackground(canvas);

        if (mAxisLeft.isEnabled()) {
            mAxisRendererLeft.computeAxis(mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMaximum, mAxisLeft.isInverted());
        }
        if (mAxisRight.isEnabled()) {
            mAxisRendererRight.computeAxis(mAxisRight.mAxisMinimum, mAxisRight.mAxisMaximum, mAxisRight.isInverted());
        }
        if (mXAxis.isEnabled()) {
            mXAxisRenderer.computeAxis(mXAxis.mAxisMinimum, mXAxis.mAxisMaximum, false);
        }

        mXAxisRenderer.renderAxisLine(canvas);
        mAxisRendererLeft.renderAxisLine(canvas);
        mAxisRendererRight.renderAxisLine(canvas);
        mXAxisRenderer.renderGridLines(canvas);
        mAxisRendererLeft.renderGridLines(canvas);
        mAxisRendererRight.renderGridLines(canvas);
        if (mXAxis.isEnabled() && mXAxis.isDrawLimitLinesBehindDataEnabled()) {
            mXAxisRenderer.renderLimitLines(canvas);
        }
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawLimitLinesBehindDataEnabled()) {
            mAxisRendererLeft.renderLimitLines(canvas);
        }
        if (mAxisRight.isEnabled() && mAxisRight.isDrawLimitLinesBehindDataEnabled()) {
            mAxisRendererRight.renderLimitLines(canvas);
        }

        // The renderers learn the content size and the left axis range (fork).
        mRenderer.setChartHeight((int) mViewPortHandler.contentHeight());
        mRenderer.setChartWidth((int) mViewPortHandler.contentWidth());
        mRenderer.minValue = mAxisLeft.mAxisMinimum;
        mRenderer.maxValue = mAxisLeft.mAxisMaximum;

        int clipRestoreCount = canvas.save();
        canvas.clipRect(mViewPortHandler.getContentRect());
        mRenderer.drawData(canvas);
        if (mXAxis.isEnabled() && !mXAxis.isDrawLimitLinesBehindDataEnabled()) {
            mXAxisRenderer.renderLimitLines(canvas);
        }
        if (mAxisLeft.isEnabled() && !mAxisLeft.isDrawLimitLinesBehindDataEnabled()) {
            mAxisRendererLeft.renderLimitLines(canvas);
        }
        if (mAxisRight.isEnabled() && !mAxisRight.isDrawLimitLinesBehindDataEnabled()) {
            mAxisRendererRight.renderLimitLines(canvas);
        }
        canvas.restoreToCount(clipRestoreCount);

        // Highlight labels may sit beside the content, so the highlight is drawn unclipped.
        if (valuesToHighlight()) {
            mRenderer.drawHighlighted(canvas, mIndicesToHighlight);
        }
        mRenderer.drawExtras(canvas);
        mXAxisRenderer.renderAxisLabels(canvas);
        mAxisRendererLeft.renderAxisLabels(canvas);
        mAxisRendererRight.renderAxisLabels(canvas);
        mRenderer.drawValues(canvas);
        // The library renders the legend just before the description; this stub draws no legend.
        drawDescription(canvas);
        drawMarkers(canvas);
        onDrawExtra(canvas);
    }

    protected void drawGridBackground(Canvas c) {
        if (mDrawGridBackground) {
            c.drawRect(mViewPortHandler.getContentRect(), mGridBackgroundPaint);
        }
        if (mDrawBorders) {
            c.drawRect(mViewPortHandler.getContentRect(), mBorderPaint);
        }
    }

    protected void prepareValuePxMatrix() {
        mRightAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange,
                mAxisRight.mAxisRange, mAxisRight.mAxisMinimum);
        mLeftAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange,
                mAxisLeft.mAxisRange, mAxisLeft.mAxisMinimum);
    }

    protected void prepareOffsetMatrix() {
        mRightAxisTransformer.prepareMatrixOffset(mAxisRight.isInverted());
        mLeftAxisTransformer.prepareMatrixOffset(mAxisLeft.isInverted());
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData == null) {
            return;
        }
        if (mRenderer != null) {
            mRenderer.initBuffers();
        }
        calcMinMax();
        mAxisRendererLeft.computeAxis(mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMaximum, mAxisLeft.isInverted());
        mAxisRendererRight.computeAxis(mAxisRight.mAxisMinimum, mAxisRight.mAxisMaximum, mAxisRight.isInverted());
        mXAxisRenderer.computeAxis(mXAxis.mAxisMinimum, mXAxis.mAxisMaximum, false);
        // The library also computes the legend before this step and reserves room for it; this
        // stub does neither.
        calculateOffsets();
    }

    @Override
    protected void calcMinMax() {
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
        mAxisLeft.calculate(mData.getYMin(YAxis.AxisDependency.LEFT), mData.getYMax(YAxis.AxisDependency.LEFT));
        mAxisRight.calculate(mData.getYMin(YAxis.AxisDependency.RIGHT), mData.getYMax(YAxis.AxisDependency.RIGHT));
    }

    /** Offsets for the axis labels (unless set by setViewPortOffsets), then the matrices. */
    @Override
    protected void calculateOffsets() {
        if (!mCustomViewPortEnabled) {
            // Unlike the library, no legend offsets are added here; each side starts from its
            // extra offset alone.
            float offsetLeft = getExtraLeftOffset();
            float offsetRight = getExtraRightOffset();
            float offsetTop = getExtraTopOffset();
            float offsetBottom = getExtraBottomOffset();
            if (mAxisLeft.needsOffset()) {
                offsetLeft += mAxisLeft.getRequiredWidthSpace(mAxisRendererLeft.getPaintAxisLabels());
            }
            if (mAxisRight.needsOffset()) {
                offsetRight += mAxisRight.getRequiredWidthSpace(mAxisRendererRight.getPaintAxisLabels());
            }
            if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
                float xLabelHeight = mXAxis.mLabelRotatedHeight + mXAxis.getYOffset();
                XAxis.XAxisPosition position = mXAxis.getPosition();
                if (position == XAxis.XAxisPosition.BOTTOM) {
                    offsetBottom += xLabelHeight;
                } else if (position == XAxis.XAxisPosition.TOP) {
                    offsetTop += xLabelHeight;
                } else if (position == XAxis.XAxisPosition.BOTH_SIDED) {
                    offsetBottom += xLabelHeight;
                    offsetTop += xLabelHeight;
                }
            }
            float minOffset = Utils.convertDpToPixel(mMinOffset);
            mViewPortHandler.restrainViewPort(Math.max(minOffset, offsetLeft), Math.max(minOffset, offsetTop),
                    Math.max(minOffset, offsetRight), Math.max(minOffset, offsetBottom));
        }
        prepareOffsetMatrix();
        prepareValuePxMatrix();
    }

    /** Fixed offsets of the content from the chart's edges, in pixels. */
    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        mCustomViewPortEnabled = true;
        // Unlike the library, which posts these three steps to run later on the view's thread,
        // this stub applies them at once.
        mViewPortHandler.restrainViewPort(left, top, right, bottom);
        prepareOffsetMatrix();
        prepareValuePxMatrix();
    }

    // ---- highlight ----

    /**
     * The entry nearest to the touch: nearest in x, then in y among data sets that allow
     * highlighting.
     */
    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null) {
            return null;
        }
        // The library hands this to its highlighter, which measures the pixel distance to each
        // set's closest entry and drops any beyond the chart's maximum highlight distance. This
        // stub has no distance limit and ranks only by x distance, then by y.
        MPPointD value = getTransformer(YAxis.AxisDependency.LEFT).getValuesByTouchPoint(x, y);
        float xVal = (float) value.x;
        Highlight closest = null;
        float closestXDistance = Float.MAX_VALUE;
        float closestYDistance = Float.MAX_VALUE;
        List<ChartData> dataObjects = dataObjects();
        for (int d = 0; d < dataObjects.size(); d++) {
            ChartData data = dataObjects.get(d);
            for (int i = 0; i < data.getDataSetCount(); i++) {
                IDataSet set = data.getDataSetByIndex(i);
                if (!set.isHighlightEnabled() || set.getEntryCount() == 0) {
                    continue;
                }
                Entry e = set.getEntryForXValue(xVal, Float.NaN, DataSet.Rounding.CLOSEST);
                if (e == null) {
                    continue;
                }
                MPPointD pix = getTransformer(set.getAxisDependency()).getPixelForValues(e.getX(), e.getY());
                float dx = (float) Math.abs(pix.x - x);
                float dy = Float.isNaN((float) pix.y) ? Float.MAX_VALUE / 2 : (float) Math.abs(pix.y - y);
                if (dx < closestXDistance || (dx == closestXDistance && dy < closestYDistance)) {
                    closestXDistance = dx;
                    closestYDistance = dy;
                    closest = new Highlight(e.getX(), e.getY(), i);
                    closest.setDataIndex(set.getEntryIndex(e));
                    closest.setDataObjectIndex(mData instanceof CombinedData ? d : -1);
                }
            }
        }
        return closest;
    }

    /** The data whose sets can be highlighted: the parts of combined data, else the data itself. */
    private List<ChartData> dataObjects() {
        List<ChartData> list = new java.util.ArrayList<>();
        if (mData instanceof CombinedData) {
            list.addAll(((CombinedData) mData).getAllData());
        } else {
            list.add(mData);
        }
        return list;
    }

    /**
     * Fork: highlights the entry under a touch given on this or another chart of the screen. The
     * raw screen point is taken against this chart's position.
     */
    public void showHighlight(MotionEvent me) {
        if (me == null || mData == null) {
            return;
        }
        int[] location = new int[2];
        getLocationOnScreen(location);
        float x = me.getRawX() - location[0];
        float y = me.getRawY() - location[1];
        Highlight h = getHighlightByTouchPoint(x, y);
        if (h != null) {
            h.setScreen(me.getRawX(), me.getRawY(), location[0], location[1]);
        }
        highlightValue(h, true);
    }

    /** Fork: clears the highlight. */
    public void hideHighlight() {
        highlightValue(null, true);
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDragEnabled = enabled;
    }

    // ---- touch ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        if (mChartTouchListener == null || mData == null || !mTouchEnabled) {
            return false;
        }
        return mChartTouchListener.onTouch(this, event);
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return mDragEnabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public boolean isScaleXEnabled() {
        return mScaleXEnabled;
    }

    public boolean isScaleYEnabled() {
        return mScaleYEnabled;
    }

    /** Fork: pinch gestures are only reported to the gesture listener, the chart does not zoom. */
    public void setCustomScaleEnable(boolean enabled) {
        mCustomScaleEnable = enabled;
    }

    public boolean isCustomScaleEnable() {
        return mCustomScaleEnable;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public boolean isDoubleTapToZoomEnabled() {
        return mDoubleTapToZoomEnabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    /** Zooms by the factors around the point (in pixels). */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        // Unlike the library, which refreshes without invalidating and then recomputes the offsets
        // and posts a redraw, this stub refreshes and invalidates in one step and leaves the
        // offsets as they were.
        mViewPortHandler.refresh(mViewPortHandler.zoom(scaleX, scaleY, x, y), this, true);
    }

    public void fitScreen() {
        // As in zoom, the library recomputes the offsets after fitting; this stub does not.
        mViewPortHandler.refresh(mViewPortHandler.fitScreen(), this, true);
    }

    @Override
    public float getScaleX() {
        return mViewPortHandler == null ? 1f : mViewPortHandler.getScaleX();
    }

    @Override
    public float getScaleY() {
        return mViewPortHandler == null ? 1f : mViewPortHandler.getScaleY();
    }

    /** Fork: pixels between two neighbouring x values. */
    public float getDistanceBetweenData() {
        MPPointD p0 = getTransformer(YAxis.AxisDependency.LEFT).getPixelForValues(0f, 0f);
        MPPointD p1 = getTransformer(YAxis.AxisDependency.LEFT).getPixelForValues(1f, 0f);
        return (float) Math.abs(p1.x - p0.x);
    }

    // ---- settings ----

    public void setMaxVisibleValueCount(int count) {
        this.mMaxVisibleCount = count;
    }

    @Override
    public int getMaxVisibleCount() {
        return mMaxVisibleCount;
    }

    /** Fork name of highlight-per-tap. */
    public void setAutoPerformHighlight(boolean enabled) {
        setHighlightPerTapEnabled(enabled);
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        mGridBackgroundPaint.setColor(color);
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setBorderWidth(float width) {
        mBorderPaint.setStrokeWidth(Utils.convertDpToPixel(width));
    }

    public void setBorderColor(int color) {
        mBorderPaint.setColor(color);
    }

    public void setMinOffset(float minOffset) {
        mMinOffset = minOffset;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    @Override
    public boolean isInverted(YAxis.AxisDependency axis) {
        return getAxis(axis).isInverted();
    }

    @Override
    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.LEFT ? mLeftAxisTransformer : mRightAxisTransformer;
    }

    public XAxisRenderer getRendererXAxis() {
        return mXAxisRenderer;
    }

    public YAxisRenderer getRendererLeftYAxis() {
        return mAxisRendererLeft;
    }

    public YAxisRenderer getRendererRightYAxis() {
        return mAxisRendererRight;
    }

    @Override
    public float getLowestVisibleX() {
        MPPointD p = getTransformer(YAxis.AxisDependency.LEFT).getValuesByTouchPoint(
                mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom());
        return (float) Math.max(mXAxis.mAxisMinimum, p.x);
    }

    @Override
    public float getHighestVisibleX() {
        MPPointD p = getTransformer(YAxis.AxisDependency.LEFT).getValuesByTouchPoint(
                mViewPortHandler.contentRight(), mViewPortHandler.contentBottom());
        return (float) Math.min(mXAxis.mAxisMaximum, p.x);
    }

    @Override
    public float getYChartMax() {
        return Math.max(mAxisLeft.mAxisMaximum, mAxisRight.mAxisMaximum);
    }

    @Override
    public float getYChartMin() {
        return Math.min(mAxisLeft.mAxisMinimum, mAxisRight.mAxisMinimum);
    }
}
