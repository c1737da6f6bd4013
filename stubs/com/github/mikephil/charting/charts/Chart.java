// Stand-in for MPAndroidChart (a fork of v3.0.x, not served by any registry): the chart view: it
// holds the data, the view port, the x axis, the renderer, the highlight and the marker, and draws
// the "no data" text, the description and the marker.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.ChartInterface;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends ViewGroup
        implements ChartInterface {

    protected boolean mLogEnabled = false;
    protected T mData = null;
    protected boolean mHighLightPerTapEnabled = true;
    private float mDragDecelerationFrictionCoef = 0.9f;
    protected DefaultValueFormatter mDefaultValueFormatter = new DefaultValueFormatter(0);
    protected Paint mDescPaint;
    protected Paint mInfoPaint;
    protected XAxis mXAxis;
    protected boolean mTouchEnabled = true;
    protected Description mDescription;
    protected Legend mLegend;
    protected ChartTouchListener mChartTouchListener;
    private String mNoDataText = "No chart data available.";
    private OnChartGestureListener mGestureListener;
    protected DataRenderer mRenderer;
    protected ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected ChartAnimator mAnimator;
    protected Highlight[] mIndicesToHighlight;
    protected boolean mDrawMarkers = true;
    protected IMarker mMarker;
    private float mExtraTopOffset = 0.f;
    private float mExtraRightOffset = 0.f;
    private float mExtraBottomOffset = 0.f;
    private float mExtraLeftOffset = 0.f;

    public Chart(Context context) {
        super(context);
        init();
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Sets up the parts. Runs from the constructor, so in subclasses it runs before their field
     * initialisers: subclass fields set here are declared without one.
     */
    protected void init() {
        // Unlike the library's init, this one creates no legend renderer and sets no maximum
        // highlight distance.
        setWillNotDraw(false);
        mAnimator = new ChartAnimator(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                postInvalidate();
            }
        });
        Utils.init(getContext());
        mDescription = new Description();
        mLegend = new Legend();
        mXAxis = new XAxis();
        mDescPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mInfoPaint.setColor(Color.rgb(247, 189, 51));
        mInfoPaint.setTextAlign(Paint.Align.CENTER);
        mInfoPaint.setTextSize(Utils.convertDpToPixel(12f));
    }

    // ---- data ----

    public void setData(T data) {
        mData = data;
        if (data == null) {
            return;
        }
        setupDefaultFormatter(data.getYMin(), data.getYMax());
        for (IDataSet set : mData.getDataSets()) {
            if (set.needsFormatter() || set.getValueFormatter() == mDefaultValueFormatter) {
                set.setValueFormatter(mDefaultValueFormatter);
            }
        }
        notifyDataSetChanged();
    }

    /** Decimals of drawn values from the size of the range. */
    protected void setupDefaultFormatter(float min, float max) {
        float reference;
        if (mData == null || mData.getEntryCount() < 2) {
            reference = Math.max(Math.abs(min), Math.abs(max));
        } else {
            reference = Math.abs(max - min);
        }
        int digits = Utils.getDecimals(reference);
        mDefaultValueFormatter.setup(digits);
    }

    public void clear() {
        mData = null;
        mIndicesToHighlight = null;
        // The library also clears the touch listener's last highlight here; this stub leaves it as
        // it was.
        invalidate();
    }

    public void clearValues() {
        if (mData != null) {
            mData.clearValues();
        }
        invalidate();
    }

    public boolean isEmpty() {
        return mData == null || mData.getEntryCount() <= 0;
    }

    public abstract void notifyDataSetChanged();

    protected abstract void calculateOffsets();

    protected abstract void calcMinMax();

    @Override
    public T getData() {
        return mData;
    }

    // ---- drawing ----

    @Override
    protected void onDraw(Canvas canvas) {
        // With data, this stub's onDraw draws nothing; the library's onDraw computes the offsets
        // on the first draw after new data.
        if (mData == null) {
            if (mNoDataText != null && !mNoDataText.isEmpty()) {
                MPPointF c = getCenter();
                canvas.drawText(mNoDataText, c.x, c.y, mInfoPaint);
            }
        }
    }

    protected void drawDescription(Canvas c) {
        if (mDescription == null || !mDescription.isEnabled()) {
            return;
        }
        String text = mDescription.getText();
        // A null or empty text draws nothing here; the library passes the text to drawText without
        // checking it.
        if (text == null || text.isEmpty()) {
            return;
        }
        mDescPaint.setTypeface(mDescription.getTypeface());
        mDescPaint.setTextSize(mDescription.getTextSize());
        mDescPaint.setColor(mDescription.getTextColor());
        mDescPaint.setTextAlign(mDescription.getTextAlign());
        MPPointF position = mDescription.getPosition();
        float x;
        float y;
        if (position == null) {
            x = getWidth() - mViewPortHandler.offsetRight() - mDescription.getXOffset();
            y = getHeight() - mViewPortHandler.offsetBottom() - mDescription.getYOffset();
        } else {
            x = position.x;
            y = position.y;
        }
        c.drawText(text, x, y, mDescPaint);
    }

    /** Fork: a hook at the end of drawing, for subclasses. */
    protected void onDrawExtra(Canvas canvas) {
    }

    // ---- highlight ----

    public boolean valuesToHighlight() {
        return mIndicesToHighlight != null && mIndicesToHighlight.length > 0 && mIndicesToHighlight[0] != null;
    }

    public Highlight[] getHighlighted() {
        return mIndicesToHighlight;
    }

    public void highlightValues(Highlight[] highs) {
        // The library also gives the first highlight, or null, to the touch listener as its last
        // highlight; this stub does not.
        mIndicesToHighlight = highs;
        invalidate();
    }

    public void highlightValue(Highlight high) {
        highlightValue(high, false);
    }

    /** Highlights the entry (null clears), refreshes the marker and redraws. */
    public void highlightValue(Highlight high, boolean callListener) {
        // callListener is ignored here; the library then calls onValueSelected or
        // onNothingSelected on its selection listener.
        Entry e = null;
        if (high == null || mData == null) {
            mIndicesToHighlight = null;
        } else {
            e = mData.getEntryForHighlight(high);
            if (e == null) {
                mIndicesToHighlight = null;
                high = null;
            } else {
                mIndicesToHighlight = new Highlight[]{high};
            }
        }
        if (mMarker instanceof MarkerView && ((MarkerView) mMarker).isOutView()) {
            mMarker.refreshContent(e, high);
        }
        invalidate();
    }

    /** The entry under a touch point, or null. */
    public Highlight getHighlightByTouchPoint(float x, float y) {
        // This stub always returns null; when there is data, the library asks its highlighter for
        // the nearest entry.
        return null;
    }

    public boolean isHighlightPerTapEnabled() {
        return mHighLightPerTapEnabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighLightPerTapEnabled = enabled;
    }

    // ---- marker ----

    public void setMarker(IMarker marker) {
        mMarker = marker;
        if (marker instanceof MarkerView) {
            ((MarkerView) marker).setChartView(this);
        }
    }

    @Deprecated
    public void setMarkerView(IMarker v) {
        setMarker(v);
    }

    public boolean isDrawMarkersEnabled() {
        return mDrawMarkers;
    }

    public void setDrawMarkers(boolean enabled) {
        mDrawMarkers = enabled;
    }

    @Deprecated
    public void setDrawMarkerViews(boolean enabled) {
        setDrawMarkers(enabled);
    }

    /** The marker of each highlight that lies in the content; a marker of the layout is not drawn. */
    protected void drawMarkers(Canvas canvas) {
        if (mMarker == null || !isDrawMarkersEnabled() || !valuesToHighlight()) {
            return;
        }
        if (mMarker instanceof MarkerView && ((MarkerView) mMarker).isOutView()) {
            return;
        }
        // The library also skips entries beyond the animation's x phase, takes the position from
        // getMarkerPosition and checks both axes against the content. This stub checks only x and
        // draws a marker with a NaN y at the content top.
        for (Highlight highlight : mIndicesToHighlight) {
            Entry e = mData.getEntryForHighlight(highlight);
            if (e == null) {
                continue;
            }
            float x = highlight.getDrawX();
            float y = highlight.getDrawY();
            if (Float.isNaN(x) || !mViewPortHandler.isInBoundsX(x)) {
                continue;
            }
            mMarker.refreshContent(e, highlight);
            mMarker.draw(canvas, x, Float.isNaN(y) ? mViewPortHandler.contentTop() : y);
        }
    }

    // ---- animation ----

    public ChartAnimator getAnimator() {
        return mAnimator;
    }

    public void animateX(int durationMillis) {
        mAnimator.animateX(durationMillis, Easing.getEasingFunctionFromOption(Easing.EasingOption.Linear));
    }

    public void animateY(int durationMillis) {
        mAnimator.animateY(durationMillis, Easing.getEasingFunctionFromOption(Easing.EasingOption.Linear));
    }

    public void animateY(int durationMillis, Easing.EasingOption option) {
        mAnimator.animateY(durationMillis, Easing.getEasingFunctionFromOption(option));
    }

    public void animateX(int durationMillis, Easing.EasingOption option) {
        mAnimator.animateX(durationMillis, Easing.getEasingFunctionFromOption(option));
    }

    // ---- settings ----

    public void setOnChartGestureListener(OnChartGestureListener l) {
        this.mGestureListener = l;
    }

    public OnChartGestureListener getOnChartGestureListener() {
        return mGestureListener;
    }

    public void setTouchEnabled(boolean enabled) {
        this.mTouchEnabled = enabled;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        if (coef < 0.f) {
            coef = 0.f;
        }
        if (coef >= 1f) {
            coef = 0.999f;
        }
        mDragDecelerationFrictionCoef = coef;
    }

    public void setDescription(Description desc) {
        this.mDescription = desc;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public void setLogEnabled(boolean enabled) {
        mLogEnabled = enabled;
    }

    public DataRenderer getRenderer() {
        return mRenderer;
    }

    public void setRenderer(DataRenderer renderer) {
        if (renderer != null) {
            mRenderer = renderer;
        }
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        setExtraLeftOffset(left);
        setExtraTopOffset(top);
        setExtraRightOffset(right);
        setExtraBottomOffset(bottom);
    }

    public void setExtraTopOffset(float offset) {
        mExtraTopOffset = Utils.convertDpToPixel(offset);
    }

    public float getExtraTopOffset() {
        return mExtraTopOffset;
    }

    public void setExtraRightOffset(float offset) {
        mExtraRightOffset = Utils.convertDpToPixel(offset);
    }

    public float getExtraRightOffset() {
        return mExtraRightOffset;
    }

    public void setExtraBottomOffset(float offset) {
        mExtraBottomOffset = Utils.convertDpToPixel(offset);
    }

    public float getExtraBottomOffset() {
        return mExtraBottomOffset;
    }

    public void setExtraLeftOffset(float offset) {
        mExtraLeftOffset = Utils.convertDpToPixel(offset);
    }

    public float getExtraLeftOffset() {
        return mExtraLeftOffset;
    }

    @Override
    public float getXChartMin() {
        return mXAxis.mAxisMinimum;
    }

    public MPPointF getCenter() {
        return MPPointF.getInstance(getWidth() / 2f, getHeight() / 2f);
    }

    @Override
    public MPPointF getCenterOffsets() {
        return mViewPortHandler.getContentCenter();
    }

    @Override
    public RectF getContentRect() {
        return mViewPortHandler.getContentRect();
    }

    @Override
    public int getMaxVisibleCount() {
        return Integer.MAX_VALUE;
    }

    // ---- view ----

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(left, top, right, bottom);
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
            mViewPortHandler.setChartDimens(w, h);
        }
        // The library then also posts and clears its queued jobs; this stub has none.
        notifyDataSetChanged();
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
