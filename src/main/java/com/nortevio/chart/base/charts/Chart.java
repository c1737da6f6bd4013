package com.nortevio.chart.base.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.nortevio.chart.base.animation.ChartAnimator;
import com.nortevio.chart.base.components.Legend;
import com.nortevio.chart.base.components.MarkerView;
import com.nortevio.chart.base.components.XAxis;
import com.nortevio.chart.base.data.ChartData;
import com.nortevio.chart.base.data.DataSet;
import com.nortevio.chart.base.data.Entry;
import com.nortevio.chart.base.formatter.DefaultValueFormatter;
import com.nortevio.chart.base.formatter.ValueFormatter;
import com.nortevio.chart.base.highlight.Highlight;
import com.nortevio.chart.base.interfaces.ChartInterface;
import com.nortevio.chart.base.renderer.DataRenderer;
import com.nortevio.chart.base.utils.Utils;
import com.nortevio.chart.base.utils.ViewPortHandler;

/**
 * Base of the K-line charts: holds the data, the viewport, the animator, the data renderer, the
 * highlighted values and the marker view drawn at them. Subclasses set up their parts in init(),
 * which runs from the constructor: their fields must not be given initial values that init()
 * sets.
 */
public abstract class Chart<T extends ChartData<? extends DataSet<? extends Entry>>> extends ViewGroup implements ChartInterface {

    protected T mData = null;
    /** True until data is set, and again after clear(). */
    protected boolean mDataNotSet = true;
    protected ValueFormatter mDefaultFormatter;
    protected Paint mDescPaint;
    protected String mDescription = "";
    protected XAxis mXAxis;
    protected Legend mLegend;
    protected DataRenderer mRenderer;
    protected ViewPortHandler mViewPortHandler;
    protected ChartAnimator mAnimator;
    /** Width of the x range: the number of x slots the data is spread over. */
    protected float mDeltaX = 1f;
    protected float mXChartMin = 0f;
    protected float mXChartMax = 0f;
    protected Highlight[] mIndicesToHighlight;
    protected MarkerView mMarkerView;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init() {
        setWillNotDraw(false);
        Utils.init(getContext());
        mAnimator = new ChartAnimator(animation -> postInvalidate());
        mViewPortHandler = new ViewPortHandler();
        mDefaultFormatter = new DefaultValueFormatter(1);
        mLegend = new Legend();
        mXAxis = new XAxis();

        mDescPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDescPaint.setColor(Color.BLACK);
        mDescPaint.setTextAlign(Align.RIGHT);
        mDescPaint.setTextSize(Utils.convertDpToPixel(9f));
    }

    /**
     * Shows the data; the chart is worked out anew and drawn on the next frame.
     */
    public void setData(T data) {
        if (data == null) {
            return;
        }
        mDataNotSet = false;
        mData = data;
        notifyDataSetChanged();
    }

    /** Removes the data and the highlight; the chart draws nothing until data is set again. */
    public void clear() {
        mData = null;
        mDataNotSet = true;
        mIndicesToHighlight = null;
        invalidate();
    }

    /** Works out ranges, axes and offsets again after the data changed. */
    public abstract void notifyDataSetChanged();

    protected abstract void calculateOffsets();

    protected abstract void calcMinMax();

    protected void drawDescription(Canvas c) {
        if (!TextUtils.isEmpty(mDescription)) {
            c.drawText(mDescription, getWidth() - mViewPortHandler.offsetRight() - 10,
                    getHeight() - mViewPortHandler.offsetBottom() - 10, mDescPaint);
        }
    }

    /** Whether any value is highlighted. */
    public boolean valuesToHighlight() {
        return mIndicesToHighlight != null && mIndicesToHighlight.length > 0 && mIndicesToHighlight[0] != null;
    }

    /**
     * Highlights the values (null clears the highlight) and tells the selection listener.
     */
    public void highlightValues(Highlight[] highs) {
        mIndicesToHighlight = highs;
        invalidate();
    }

    /** The entry a highlight points at. */
    public Entry getEntryForHighlight(Highlight highlight) {
        return mData == null ? null : mData.getEntryForHighlight(highlight);
    }

    /** Pixel position of a highlighted entry, where the marker is drawn. */
    protected abstract float[] getMarkerPosition(Entry e, Highlight highlight);

    /**
     * Draws the marker view at each highlighted value that lies within the x range.
     */
    protected void drawMarkers(Canvas canvas) {
        if (mMarkerView == null || !valuesToHighlight()) {
            return;
        }
        for (Highlight highlight : mIndicesToHighlight) {
            int xIndex = highlight.getXIndex();
            if (xIndex > mDeltaX || xIndex > mDeltaX * mAnimator.getPhaseX()) {
                continue;
            }
            Entry e = getEntryForHighlight(highlight);
            if (e == null || e.getXIndex() != xIndex) {
                continue;
            }
            float[] pos = getMarkerPosition(e, highlight);
            if (!mViewPortHandler.isInBoundsX(pos[0]) || !mViewPortHandler.isInBoundsY(pos[1])) {
                continue;
            }
            mMarkerView.refreshContent(e, highlight, pos);
            mMarkerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            mMarkerView.layout(0, 0, mMarkerView.getMeasuredWidth(), mMarkerView.getMeasuredHeight());
            mMarkerView.draw(canvas, pos[0], pos[1]);
        }
    }

    public void setMarkerView(MarkerView v) {
        mMarkerView = v;
    }

    public void setDescription(String desc) {
        mDescription = desc == null ? "" : desc;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public DataRenderer getRenderer() {
        return mRenderer;
    }

    public ChartAnimator getAnimator() {
        return mAnimator;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    @Override
    public T getData() {
        return mData;
    }

    @Override
    public float getXChartMin() {
        return mXChartMin;
    }

    @Override
    public float getXChartMax() {
        return mXChartMax;
    }

    public float getDeltaX() {
        return mDeltaX;
    }

    @Override
    public int getXValCount() {
        return mData == null ? 0 : mData.getXValCount();
    }

    @Override
    public PointF getCenterOfView() {
        return new PointF(getWidth() / 2f, getHeight() / 2f);
    }

    @Override
    public PointF getCenterOffsets() {
        return new PointF(mViewPortHandler.getContentRect().centerX(), mViewPortHandler.getContentRect().centerY());
    }

    @Override
    public RectF getContentRect() {
        return mViewPortHandler.getContentRect();
    }

    @Override
    public ValueFormatter getDefaultValueFormatter() {
        return mDefaultFormatter;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(0, 0, r - l, b - t);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int size = (int) Utils.convertDpToPixel(50f);
        setMeasuredDimension(
                Math.max(getSuggestedMinimumWidth(), resolveSize(size, widthMeasureSpec)),
                Math.max(getSuggestedMinimumHeight(), resolveSize(size, heightMeasureSpec)));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w > 0 && h > 0 && w < 10000 && h < 10000) {
            mViewPortHandler.setCanvasDimens(w, h);
        }
        notifyDataSetChanged();
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
