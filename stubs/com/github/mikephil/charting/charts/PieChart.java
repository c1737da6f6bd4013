// Stand-in for MPAndroidChart (a fork of v3.0.x, not served by any registry): a pie (or donut)
// chart: slice angles from the values, a circle inside the offsets, a hole with a centre text.
// No caller lets a pie chart rotate or highlight by touch, so it takes no touches.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.renderer.PieChartRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

public class PieChart extends Chart<PieData> {

    // No initialisers: init() runs before them (see Chart.init).
    private RectF mCircleBox;
    private float[] mDrawAngles;
    private float[] mAbsoluteAngles;
    private boolean mDrawEntryLabels;
    private boolean mDrawHole;
    private boolean mUsePercentValues;
    private CharSequence mCenterText;
    private float mHoleRadiusPercent;
    private float mTransparentCircleRadiusPercent;
    private boolean mDrawCenterText;
    private float mRotationAngle;
    private boolean mRotateEnabled;
    private float mMinOffset;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        // The library's init also sets a PieHighlighter and sets the x axis to null; this stub
        // keeps the x axis that Chart created.
        mCircleBox = new RectF();
        mDrawAngles = new float[1];
        mAbsoluteAngles = new float[1];
        mDrawEntryLabels = true;
        mDrawHole = true;
        mCenterText = "";
        mHoleRadiusPercent = 50f;
        mTransparentCircleRadiusPercent = 55f;
        mDrawCenterText = true;
        mRotationAngle = 270f;
        mRotateEnabled = true;
        mMinOffset = 0f;
        mRenderer = new PieChartRenderer(this, mAnimator, mViewPortHandler);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            return;
        }
        // The library also draws the highlights, the legend and the markers here; this stub draws
        // none of them.
        mRenderer.drawData(canvas);
        mRenderer.drawExtras(canvas);
        mRenderer.drawValues(canvas);
        drawDescription(canvas);
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData == null) {
            return;
        }
        calcMinMax();
        calculateOffsets();
    }

    /** Offsets from the extra offsets and the minimum, then the circle in the middle of the content. */
    @Override
    protected void calculateOffsets() {
        float minOffset = Utils.convertDpToPixel(mMinOffset);
        // The library adds the legend's room to each extra offset before taking the maximum; this
        // stub leaves that room out.
        mViewPortHandler.restrainViewPort(Math.max(minOffset, getExtraLeftOffset()),
                Math.max(minOffset, getExtraTopOffset()), Math.max(minOffset, getExtraRightOffset()),
                Math.max(minOffset, getExtraBottomOffset()));
        if (mData == null) {
            return;
        }
        float diameter = mViewPortHandler.getSmallestContentExtension();
        float radius = diameter / 2f;
        MPPointF c = getCenterOffsets();
        IPieDataSet set = mData.getDataSet();
        float shift = set == null ? 0f : set.getSelectionShift();
        mCircleBox.set(c.x - radius + shift, c.y - radius + shift, c.x + radius - shift, c.y + radius - shift);
    }

    /** The angle of each slice and where each ends, clockwise from the rotation angle. */
    @Override
    protected void calcMinMax() {
        IPieDataSet set = mData.getDataSet();
        int count = set == null ? 0 : set.getEntryCount();
        mDrawAngles = new float[count];
        mAbsoluteAngles = new float[count];
        float yValueSum = 0f;
        for (int i = 0; i < count; i++) {
            yValueSum += Math.abs(set.getEntryForIndex(i).getY());
        }
        for (int i = 0; i < count; i++) {
            float value = Math.abs(set.getEntryForIndex(i).getY());
            // With a zero sum, this stub gives 0 degrees; the library's plain division gives NaN.
            mDrawAngles[i] = yValueSum == 0f ? 0f : value / yValueSum * 360f;
            mAbsoluteAngles[i] = i == 0 ? mDrawAngles[i] : mAbsoluteAngles[i - 1] + mDrawAngles[i];
        }
    }

    public float getRadius() {
        return Math.min(mCircleBox.width() / 2f, mCircleBox.height() / 2f);
    }

    public RectF getCircleBox() {
        return mCircleBox;
    }

    public MPPointF getCenterCircleBox() {
        return MPPointF.getInstance(mCircleBox.centerX(), mCircleBox.centerY());
    }

    public float[] getDrawAngles() {
        return mDrawAngles;
    }

    public float[] getAbsoluteAngles() {
        return mAbsoluteAngles;
    }

    public void setRotationAngle(float angle) {
        mRotationAngle = Utils.getNormalizedAngle(angle);
    }

    public float getRotationAngle() {
        return mRotationAngle;
    }

    public void setRotationEnabled(boolean enabled) {
        mRotateEnabled = enabled;
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return mUsePercentValues;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public boolean isDrawHoleEnabled() {
        return mDrawHole;
    }

    public void setHoleColor(int color) {
        ((PieChartRenderer) mRenderer).getPaintHole().setColor(color);
    }

    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = percent;
    }

    public float getHoleRadius() {
        return mHoleRadiusPercent;
    }

    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadiusPercent = percent;
    }

    public float getTransparentCircleRadius() {
        return mTransparentCircleRadiusPercent;
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text == null ? "" : text;
    }

    public CharSequence getCenterText() {
        return mCenterText;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public boolean isDrawCenterTextEnabled() {
        return mDrawCenterText;
    }

    public void setCenterTextTypeface(Typeface t) {
        ((PieChartRenderer) mRenderer).getPaintCenterText().setTypeface(t);
    }

    /** Size in dp. */
    public void setCenterTextSize(float sizeDp) {
        ((PieChartRenderer) mRenderer).getPaintCenterText().setTextSize(Utils.convertDpToPixel(sizeDp));
    }

    public void setCenterTextColor(int color) {
        ((PieChartRenderer) mRenderer).getPaintCenterText().setColor(color);
    }

    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    public boolean isDrawEntryLabelsEnabled() {
        return mDrawEntryLabels;
    }

    public void setMinOffset(float minOffset) {
        mMinOffset = minOffset;
    }

    @Override
    public float getYChartMax() {
        return 0;
    }

    @Override
    public float getYChartMin() {
        return 0;
    }
}
