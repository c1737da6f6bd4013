/*
 * A pie chart that draws its slices with PieTopLabelRenderer and can show itself with no data.
 */
package com.sina.lcs.stock_chart.view.adapter;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.sina.lcs.stock_chart.renderer.PieTopLabelRenderer;

import java.util.ArrayList;

public class PieTopLabelChart extends PieChart {

    public PieTopLabelChart(Context context) {
        super(context);
    }

    public PieTopLabelChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieTopLabelChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        // Replaces the renderer set up by PieChart.init, which must run first so that the animator
        // and viewport handler exist.
        mRenderer = new PieTopLabelRenderer(this, mAnimator, mViewPortHandler);
    }

    /**
     * Shows an empty chart by setting a dataset with no entries and an empty label and then
     * redrawing, rather than clearing the data.
     */
    public void showEmpty(){
        ArrayList<PieEntry> entries = new ArrayList<>();
        PieData pieData = new PieData();
        PieDataSet pieDataSet = new PieDataSet(entries, "");
        pieData.setDataSet(pieDataSet);
        setData(pieData);
        invalidate();
    }
}
