package com.nortevio.chart.base.charts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.nortevio.chart.base.components.XAxis;
import com.nortevio.chart.base.components.YAxis;
import com.nortevio.chart.base.components.YAxis.AxisDependency;
import com.nortevio.chart.base.data.BarLineScatterCandleData;
import com.nortevio.chart.base.data.BarLineScatterCandleDataSet;
import com.nortevio.chart.base.data.Entry;
import com.nortevio.chart.base.highlight.Highlight;
import com.nortevio.chart.base.interfaces.BarLineScatterCandleDataProvider;
import com.nortevio.chart.base.listener.BarLineChartTouchListener;
import com.nortevio.chart.base.listener.OnChartGestureListener;
import com.nortevio.chart.base.renderer.XAxisRenderer;
import com.nortevio.chart.base.renderer.YAxisRenderer;
import com.nortevio.chart.base.utils.Transformer;
import com.nortevio.chart.base.utils.Utils;

/**
 * A chart with an x axis and a left and a right y axis. It draws the data it is given across its
 * whole width (the K-line views give it the window of bars to show); touches go to the gesture
 * listener, which moves and scales that window, and the highlight follows the finger.
 */
@SuppressLint("ViewConstructor")
public abstract class BarLineChartBase<T extends BarLineScatterCandleData<? extends BarLineScatterCandleDataSet<? extends Entry>>>
        extends Chart<T> implements BarLineScatterCandleDataProvider {

    protected int mMaxVisibleCount;
    protected Paint mGridBackgroundPaint;
    protected Paint mBorderPaint;
    protected boolean mDrawGridBackground;
    protected boolean mDrawBorders;
    protected float mMinOffset;
    private boolean mCustomViewPortEnabled;
    private boolean mClipHighLightToContent;
    private boolean mFullScreen;
    private float mDragDecelerationFrictionCoef;

    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;
    protected YAxisRenderer mAxisRendererLeft;
    protected YAxisRenderer mAxisRendererRight;
    protected XAxisRenderer mXAxisRenderer;
    protected Transformer mLeftAxisTransformer;
    protected Transformer mRightAxisTransformer;

    protected BarLineChartTouchListener mChartTouchListener;
    protected OnChartGestureListener mGestureListener;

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
        mMaxVisibleCount = 100;
        mDrawGridBackground = true;
        mMinOffset = 15f;
        mDragDecelerationFrictionCoef = 0.9f;

        mAxisLeft = new YAxis(AxisDependency.LEFT);
        mAxisRight = new YAxis(AxisDependency.RIGHT);
        mLeftAxisTransformer = new Transformer(mViewPortHandler);
        mRightAxisTransformer = new Transformer(mViewPortHandler);
        mAxisRendererLeft = new YAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
        mAxisRendererRight = new YAxisRenderer(mViewPortHandler, mAxisRight, mRightAxisTransformer);
        mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);

        mChartTouchListener = new BarLineChartTouchListener(this, mViewPortHandler.getMatrixTouch());

        mGridBackgroundPaint = new Paint();
        mGridBackgroundPaint.setStyle(Style.FILL);
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));

        mBorderPaint = new Paint();
        mBorderPaint.setStyle(Style.STROKE);
        mBorderPaint.setColor(Color.BLACK);
        mBorderPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mDataNotSet || mData == null) {
            return;
        }

        calcModulus();
        mXAxisRenderer.calcXBounds(this, mXAxis.mAxisLabelModulus);
        mRenderer.calcXBounds(this, mXAxis.mAxisLabelModulus);

        drawGridBackground(canvas);

        if (mAxisLeft.isEnabled()) {
            mAxisRendererLeft.computeAxis(mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMaximum);
        }
        if (mAxisRight.isEnabled()) {
            mAxisRendererRight.computeAxis(mAxisRight.mAxisMinimum, mAxisRight.mAxisMaximum);
        }

        mXAxisRenderer.renderAxisLine(canvas);
        mAxisRendererLeft.renderAxisLine(canvas);
        mAxisRendererRight.renderAxisLine(canvas);

        mXAxisRenderer.renderGridLines(canvas);
        mAxisRendererLeft.renderGridLines(canvas);
        mAxisRendererRight.renderGridLines(canvas);

        int clipRestoreCount = canvas.save();
        canvas.clipRect(mViewPortHandler.getContentRect());
        mRenderer.drawData(canvas);
        canvas.restoreToCount(clipRestoreCount);

        mRenderer.drawExtras(canvas);

        if (valuesToHighlight()) {
            int highlightRestoreCount = canvas.save();
            if (mClipHighLightToContent) {
                canvas.clipRect(mViewPortHandler.getContentRect());
            }
            mRenderer.drawHighlighted(canvas, mIndicesToHighlight, this);
            canvas.restoreToCount(highlightRestoreCount);
        }

        mRenderer.drawValues(canvas);

        mXAxisRenderer.renderAxisLabels(canvas);
        mAxisRendererLeft.renderAxisLabels(canvas);
        mAxisRendererRight.renderAxisLabels(canvas);

        onDrawExtra(canvas);

        drawMarkers(canvas);
        drawDescription(canvas);
    }

    /**
     * Drawn over the data, the highlight and the axis labels, under the marker.
     */
    protected void onDrawExtra(Canvas canvas) {
    }

    protected void prepareValuePxMatrix() {
        mRightAxisTransformer.prepareMatrixValuePx(mXChartMin, mDeltaX, mAxisRight.mAxisRange, mAxisRight.mAxisMinimum);
        mLeftAxisTransformer.prepareMatrixValuePx(mXChartMin, mDeltaX, mAxisLeft.mAxisRange, mAxisLeft.mAxisMinimum);
    }

    protected void prepareOffsetMatrix() {
        mRightAxisTransformer.prepareMatrixOffset(mAxisRight.isInverted());
        mLeftAxisTransformer.prepareMatrixOffset(mAxisLeft.isInverted());
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData == null || mRenderer == null) {
            return;
        }
        mRenderer.initBuffers();
        calcMinMax();
        mAxisRendererLeft.computeAxis(mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMaximum);
        mAxisRendererRight.computeAxis(mAxisRight.mAxisMinimum, mAxisRight.mAxisMaximum);
        mXAxisRenderer.computeAxis(mData.getXValMaximumLength(), mData.getXVals());
        calculateOffsets();
    }

    /**
     * The left axis spans the lowest to the highest value of the data on it; subclasses may widen
     * it.
     */
    protected float getYMinOfLeftAxis() {
        return mData.getYMin(AxisDependency.LEFT);
    }

    protected float getYMaxOfLeftAxis() {
        return mData.getYMax(AxisDependency.LEFT);
    }

    @Override
    protected void calcMinMax() {
        mAxisLeft.calculate(getYMinOfLeftAxis(), getYMaxOfLeftAxis());
        mAxisRight.calculate(mData.getYMin(AxisDependency.RIGHT), mData.getYMax(AxisDependency.RIGHT));
        mXChartMin = 0f;
        mXChartMax = Math.max(mData.getXValCount() - 1, 0);
        mDeltaX = Math.max(Math.abs(mXChartMax - mXChartMin), 1f);
    }

    @Override
    protected void calculateOffsets() {
        if (!mCustomViewPortEnabled) {
            float offsetLeft = 0f;
            float offsetRight = 0f;
            float offsetTop = 0f;
            float offsetBottom = 0f;
            Paint labelPaint = new Paint();
            if (mAxisLeft.needsOffset()) {
                offsetLeft += mAxisLeft.getRequiredWidthSpace(labelPaint);
            }
            if (mAxisRight.needsOffset()) {
                offsetRight += mAxisRight.getRequiredWidthSpace(labelPaint);
            }
            if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
                float xlabelheight = mXAxis.mLabelHeight + mXAxis.getYOffset();
                if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                    offsetBottom += xlabelheight;
                } else if (mXAxis.getPosition() == XAxis.XAxisPosition.TOP) {
                    offsetTop += xlabelheight;
                } else if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTH_SIDED) {
                    offsetBottom += xlabelheight;
                    offsetTop += xlabelheight;
                }
            }
            float minOffset = Utils.convertDpToPixel(mMinOffset);
            mViewPortHandler.restrainViewPort(
                    Math.max(minOffset, offsetLeft), Math.max(minOffset, offsetTop),
                    Math.max(minOffset, offsetRight), Math.max(minOffset, offsetBottom));
        }
        prepareOffsetMatrix();
        prepareValuePxMatrix();
    }

    /**
     * Every how many x indices a label fits, from the label width and the space kept between
     * labels.
     */
    protected void calcModulus() {
        if (mXAxis == null || !mXAxis.isEnabled()) {
            return;
        }
        float[] values = new float[9];
        mViewPortHandler.getMatrixTouch().getValues(values);
        float contentWidth = mViewPortHandler.contentWidth();
        float slotWidth = mData.getXValCount() <= 0 ? contentWidth : contentWidth / mData.getXValCount();
        float needed = mXAxis.mLabelWidth + mXAxis.getSpaceBetweenLabels() * Utils.convertDpToPixel(4f);
        int modulus = (int) Math.ceil(needed / Math.max(slotWidth * values[android.graphics.Matrix.MSCALE_X], 1f));
        mXAxis.mAxisLabelModulus = Math.max(modulus, 1);
    }

    protected void drawGridBackground(Canvas c) {
        if (mDrawGridBackground) {
            c.drawRect(mViewPortHandler.getContentRect(), mGridBackgroundPaint);
        }
        if (mDrawBorders) {
            c.drawRect(mViewPortHandler.getContentRect(), mBorderPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        if (mChartTouchListener == null || mDataNotSet) {
            return false;
        }
        return mChartTouchListener.onTouch(this, event);
    }

    /**
     * Highlights the value under the touch (a long press or a move while highlighting); the chart
     * that received the touch is passed along when it is another chart of the same screen.
     */
    public void showHighlight(MotionEvent event, BarLineChartBase chart) {
        if (mDataNotSet || mData == null || event == null) {
            return;
        }
        Highlight h = getHighlightByTouchPoint(event.getX(), event.getY());
        if (h != null) {
            highlightValues(new Highlight[]{h});
        }
    }

    /** Clears the highlight. */
    public void hideHighlight() {
        highlightValues(null);
    }

    /**
     * The value under a touch point: the x index of the nearest slot and, among the data sets that
     * may be highlighted and hold a value there, the one whose value lies nearest the touch; null
     * when the touch is outside the x range or nothing there may be highlighted.
     */
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mDataNotSet || mData == null) {
            return null;
        }
        int xIndex = getXIndexByTouchPoint(x);
        if (xIndex < 0) {
            return null;
        }
        int dataSetIndex = closestDataSetIndex(mData, xIndex, y);
        return dataSetIndex < 0 ? null : new Highlight(xIndex, dataSetIndex);
    }

    /**
     * The index of the data set of the data whose value at xIndex lies nearest to the pixel height
     * y, among those that may be highlighted and have a value there; -1 when there is none.
     */
    int closestDataSetIndex(BarLineScatterCandleData<?> data, int xIndex, float y) {
        int dataSetIndex = -1;
        float distance = Float.MAX_VALUE;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            BarLineScatterCandleDataSet<? extends Entry> set = data.getDataSetByIndex(i);
            if (set == null || !set.isHighlightEnabled()) {
                continue;
            }
            Entry e = set.getEntryForXIndexWithNull(xIndex);
            if (e == null || Float.isNaN(e.getVal())) {
                continue;
            }
            float[] pts = new float[]{xIndex, e.getVal()};
            getTransformer(set.getAxisDependency()).pointValuesToPixel(pts);
            float d = Math.abs(pts[1] - y);
            if (d < distance) {
                distance = d;
                dataSetIndex = i;
            }
        }
        return dataSetIndex;
    }

    /**
     * The x index of the slot nearest a pixel x, or -1 outside the x range.
     */
    protected int getXIndexByTouchPoint(float x) {
        float[] pts = new float[]{x, 0f};
        getTransformer(AxisDependency.LEFT).pixelsToValue(pts);
        double xTouchVal = pts[0];
        int last = mData.getXValCount() - 1;
        double touchOffset = mDeltaX * 0.025;
        if (last < 0 || xTouchVal < mXChartMin - touchOffset || xTouchVal > mXChartMax + touchOffset) {
            return -1;
        }
        int xIndex = (int) Math.round(xTouchVal);
        return Math.max(0, Math.min(xIndex, last));
    }

    @Override
    protected float[] getMarkerPosition(Entry e, Highlight highlight) {
        float[] pts = new float[]{e.getXIndex(), e.getVal() * mAnimator.getPhaseY()};
        BarLineScatterCandleDataSet<? extends Entry> set = mData.getDataSetByIndex(highlight.getDataSetIndex());
        getTransformer(set == null ? AxisDependency.LEFT : set.getAxisDependency()).pointValuesToPixel(pts);
        return pts;
    }

    /**
     * Fixed offsets of the content area, in pixels, instead of offsets worked out from the labels.
     */
    public void setViewPortOffsets(final float left, final float top, final float right, final float bottom) {
        mCustomViewPortEnabled = true;
        mViewPortHandler.restrainViewPort(left, top, right, bottom);
        prepareOffsetMatrix();
        prepareValuePxMatrix();
    }

    /** Back to the whole data across the whole width (no zoom, no pan). */
    public void resetScaleX() {
        mViewPortHandler.resetZoom(this);
        prepareValuePxMatrix();
    }

    /**
     * Whether the window of bars shown was last set by a pinch (true) or by a drag or a reset.
     */
    public void setFullScreen(boolean fullScreen) {
        mFullScreen = fullScreen;
    }

    @Override
    public Transformer getTransformer(AxisDependency which) {
        return which == AxisDependency.RIGHT ? mRightAxisTransformer : mLeftAxisTransformer;
    }

    @Override
    public boolean isInverted(AxisDependency axis) {
        return getAxis(axis).isInverted();
    }

    public YAxis getAxis(AxisDependency axis) {
        return axis == AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public YAxisRenderer getRendererLeftYAxis() {
        return mAxisRendererLeft;
    }

    public XAxisRenderer getRendererXAxis() {
        return mXAxisRenderer;
    }

    @Override
    public int getMaxVisibleCount() {
        return mMaxVisibleCount;
    }

    /** Values are drawn only while fewer than this many are in view. */
    public void setMaxVisibleValueCount(int count) {
        this.mMaxVisibleCount = count;
    }

    /** The first x index in view. */
    @Override
    public int getLowestVisibleXIndex() {
        float[] pts = new float[]{mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom()};
        getTransformer(AxisDependency.LEFT).pixelsToValue(pts);
        return (pts[0] <= 0) ? 0 : (int) Math.ceil(pts[0]);
    }

    /** The last x index in view. */
    @Override
    public int getHighestVisibleXIndex() {
        float[] pts = new float[]{mViewPortHandler.contentRight(), mViewPortHandler.contentBottom()};
        getTransformer(AxisDependency.LEFT).pixelsToValue(pts);
        int last = mData == null ? 0 : mData.getXValCount() - 1;
        return (pts[0] >= last) ? last : (int) pts[0];
    }

    @Override
    public float getYChartMax() {
        return Math.max(mAxisLeft.mAxisMaximum, mAxisRight.mAxisMaximum);
    }

    @Override
    public float getYChartMin() {
        return Math.min(mAxisLeft.mAxisMinimum, mAxisRight.mAxisMinimum);
    }

    public void setOnChartGestureListener(OnChartGestureListener l) {
        this.mGestureListener = l;
    }

    public OnChartGestureListener getOnChartGestureListener() {
        return mGestureListener;
    }

    public void setGridBackgroundColor(int color) {
        mGridBackgroundPaint.setColor(color);
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    /** Width in dp. */
    public void setBorderWidth(float width) {
        mBorderPaint.setStrokeWidth(Utils.convertDpToPixel(width));
    }

    public void setBorderColor(int color) {
        mBorderPaint.setColor(color);
    }

    /** Whether the highlight lines stay within the content area. */
    public void setClipHighLightToContent(boolean clip) {
        mClipHighLightToContent = clip;
    }

    /** Deceleration of flings, 0 to 1; flings only reach the gesture listener here. */
    public void setDragDecelerationFrictionCoef(float newValue) {
        if (newValue < 0f) {
            newValue = 0f;
        }
        if (newValue >= 1f) {
            newValue = 0.999f;
        }
        mDragDecelerationFrictionCoef = newValue;
    }
}
