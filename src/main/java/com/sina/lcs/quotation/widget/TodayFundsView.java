/*
 * Shows one stock's fund flow for the day: a donut chart of main inflow against main outflow, in,
 * out and net figures for super, large, middle and small orders, and one horizontal bar per net
 * figure. Construction inflates the layout, looks up the child views, works out the widest bar
 * width from the screen and configures the chart. setData then fills every text, sizes the four
 * bars against the largest absolute net value and builds fresh pie data. Amounts are divided by
 * 10000 and shown as whole numbers.
 */
package com.sina.lcs.quotation.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.ProductFunds;
import com.sina.lcs.stock_chart.util.DataHelper;
import com.sina.lcs.stock_chart.view.adapter.PieTopLabelChart;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * All display work happens in setData, which can be called again to replace everything shown.
 */
public class TodayFundsView extends LinearLayout {
    private PieTopLabelChart mChart;
    private TextView tvFundsIn;
    private TextView tvFundsOut;
    private TextView tvNetFundsIn;
    private Typeface tf;
    private View vBarNetSuper;
    private View vBarNetLarge;
    private View vBarNetMiddle;
    private View vBarNetSmall;
    /**
     * Pixel width given to the bar of the net figure with the largest absolute value; the other
     * bars scale down from it.
     */
    private float barMaxWidth;
    private TextView tvSuperOrderIn;
    private TextView tvLargeOrderIn;
    private TextView tvMiddleOrderIn;
    private TextView tvSmallOrderIn;
    private TextView tvSuperOrderOut;
    private TextView tvLargeOrderOut;
    private TextView tvMiddleOrderOut;
    private TextView tvSmallOrderOut;
    private TextView tvNetSuperOrder;
    private TextView tvNetLargeOrder;
    private TextView tvNetMiddleOrder;
    private TextView tvNetSmallOrder;
    /**
     * Replaced with a new instance on each setData call.
     */
    private PieData pieData;


    public TodayFundsView(Context context) {
        this(context, null);
    }

    public TodayFundsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TodayFundsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Must run after the layout is inflated into this view, otherwise every lookup returns null.
     */
    private void findViews() {
        mChart = findViewById(R.id.pie_chart);
        tvFundsIn = findViewById(R.id.tv_funds_in);
        tvFundsOut = findViewById(R.id.tv_funds_out);

        tvNetFundsIn = findViewById(R.id.tv_net_funds_in);

        tvNetFundsIn = findViewById(R.id.tv_net_funds_in);

        tvSuperOrderIn = findViewById(R.id.tv_super_order_in);
        tvLargeOrderIn = findViewById(R.id.tv_large_order_in);
        tvMiddleOrderIn = findViewById(R.id.tv_middle_order_in);
        tvSmallOrderIn = findViewById(R.id.tv_small_order_in);

        tvSuperOrderOut = findViewById(R.id.tv_super_order_out);
        tvLargeOrderOut = findViewById(R.id.tv_large_order_out);
        tvMiddleOrderOut = findViewById(R.id.tv_middle_order_out);
        tvSmallOrderOut = findViewById(R.id.tv_small_order_out);

        tvNetSuperOrder = findViewById(R.id.tv_net_super_order);
        tvNetLargeOrder = findViewById(R.id.tv_net_large_order);
        tvNetMiddleOrder = findViewById(R.id.tv_net_middle_order);
        tvNetSmallOrder = findViewById(R.id.tv_net_small_order);

        vBarNetSuper = findViewById(R.id.v_bar_net_super);
        vBarNetLarge = findViewById(R.id.v_bar_net_large);
        vBarNetMiddle = findViewById(R.id.v_bar_net_middle);
        vBarNetSmall = findViewById(R.id.v_bar_net_small);
    }

    private void init(Context context) {
        inflate(context, R.layout.lcs_quotation_view_today_funds, this);
        findViews();

        float density = getResources().getDisplayMetrics().density;
        // Half the screen width minus 70dp, halved again; for a 1080px wide screen at density 3
        // that is (540 - 210) / 2 = 165 px. widthPixels / 2 is integer division done before the
        // float subtraction.
        barMaxWidth = (getResources().getDisplayMetrics().widthPixels
                / 2 - 70 * density) / 2;
        // Runs after findViews because it configures mChart.
        initPieChart(context);
    }

    /**
     * Because the chart uses percent values, the value passed in is the slice's share of the total
     * rather than the raw amount.
     */
    private class PieValueFormatter implements IValueFormatter {
        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            // 流入流出比数值百分比
            return DataHelper.setRate(null, value, 0, 0, false);
        }
    }

    // mode: 1 = inflow only, 2 = outflow only, 3 = both
    private PieDataSet initDataSet(List<PieEntry> entries, int mode) {
        PieDataSet dataSet = new PieDataSet(entries, "");
        List<Integer> colors = new ArrayList<>();
        // Colors are added in the same order setData adds entries, inflow first, so red goes to
        // the inflow entry and green to the outflow entry, whichever of the two is present.
        if (mode == 1 || mode == 3) {
            colors.add(getResources().getColor(R.color.lcs_quotation_color_stock_red));
        }
        if (mode == 2 || mode == 3) {
            colors.add(getResources().getColor(R.color.lcs_quotation_color_stock_green));
        }

        dataSet.setColors(colors);
        // No selection shift and no highlighting, so slices never move or change when tapped.
        dataSet.setSelectionShift(0f);
        dataSet.setValueLinePart1OffsetPercentage(100.f);
        dataSet.setValueLinePart1Length(0.5f);
        dataSet.setValueLinePart2Length(0.3f);
        // Entry labels would sit inside the slices, but initPieChart turns them off; the
        // percentages are drawn outside on connector lines.
        dataSet.setXValuePosition(PieDataSet.ValuePosition.INSIDE_SLICE);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setValueLineVariableLength(false);
        dataSet.setDrawValues(true);
        dataSet.setValueFormatter(new PieValueFormatter());
        dataSet.setHighlightEnabled(false);
        return dataSet;
    }

    private void initPieChart(Context context) {
        // Slice values are converted to percentages of the total before they reach
        // PieValueFormatter.
        mChart.setUsePercentValues(true);
        mChart.setRotationEnabled(false);
        mChart.setHighlightPerTapEnabled(false);
        mChart.getDescription().setEnabled(false);
        mChart.setDrawEntryLabels(false);

        // tf is kept for the value text set in setData.
        tf = Typeface.createFromAsset(context.getAssets(), "OpenSans-Regular.ttf");

        mChart.setCenterTextTypeface(Typeface.createFromAsset(context.getAssets(), "OpenSans-Light.ttf"));
        mChart.setExtraOffsets(5, 7, 5, 7);
        mChart.setDrawHoleEnabled(true);
        mChart.setDrawCenterText(true);
        mChart.setHoleColor(Color.TRANSPARENT);

        // The hole radius is a percent of the chart radius, leaving a ring for the slices with the
        // center text inside; a transparent circle radius of 0 draws no translucent ring around
        // the hole.
        mChart.setHoleRadius(55f);
        mChart.setCenterTextColor(Color.parseColor("#808080"));
        mChart.setCenterText("主力资金");
        mChart.setCenterTextSize(11f);

        mChart.setTransparentCircleRadius(0f);
        mChart.getLegend().setEnabled(false);
        // -90 degrees starts the first slice at the top of the circle.
        mChart.setRotationAngle(-90);
        mChart.highlightValues(null);

        mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
    }

    private void setBar(View view, float value, float max) {
        // The largest net figure fills barMaxWidth and one half as large fills half. If every net
        // figure is zero, max is zero, the ratio is NaN and the int cast gives width 0.
        float ratio = Math.abs(value) / max;
        ViewGroup.LayoutParams lpLarge = view.getLayoutParams();
        ((RelativeLayout.LayoutParams) lpLarge).width = (int) (barMaxWidth * ratio);
        view.setLayoutParams(lpLarge);

        // Only strictly positive values are red; zero and negatives are green.
        view.setBackgroundColor(value > 0 ? (getResources().getColor(R.color.red_rise))
                : (getResources().getColor(R.color.green_fall)));
    }

    private void setText(TextView tv, float value, boolean needSymbol) {
        // Default-locale formatter with no grouping, rounded half-up to whole numbers: 123456
        // becomes 12.3456 and prints "12", 15000 becomes 1.5 and prints "2".
        NumberFormat nf = NumberFormat.getInstance();
        nf.setGroupingUsed(false);
        nf.setRoundingMode(RoundingMode.HALF_UP);
        nf.setMaximumFractionDigits(0);
        double realVal = value / 10000;
        if (needSymbol) {
            String sym = "";
            // Negatives already carry "-" from the formatter, so only positives get an explicit
            // "+", and zero prints "0". The sign test uses the unrounded value.
            if (realVal > 0) {
                sym = "+";
                tv.setText(sym + nf.format(realVal));
            } else {

                tv.setText(nf.format(realVal));
            }
        } else {
            tv.setText(nf.format(realVal));
        }
    }

    /**
     * Same text as setText, plus a color chosen by DataHelper.getTextColor from the scaled value.
     */
    private void setTextAndColor(TextView tv, float value, boolean needSymbol) {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setGroupingUsed(false);
        nf.setRoundingMode(RoundingMode.HALF_UP);
        nf.setMaximumFractionDigits(0);
        double realVal = value / 10000;
        if (needSymbol) {
            String sym = "";
            if (realVal > 0) {
                sym = "+";
                tv.setText(sym + nf.format(realVal));
            } else {
                tv.setText(nf.format(realVal));
            }
        } else {
            tv.setText(nf.format(realVal));
        }
        tv.setTextColor(DataHelper.getTextColor(realVal));
    }

    public PieTopLabelChart getmChart() {
        return mChart;
    }

    public void setData(ProductFunds funds) {
        // Only main outflow is shown without a color; every other figure goes through
        // setTextAndColor. The per-size net figures get an explicit sign, the gross ones do not.
        setTextAndColor(tvFundsIn, (float) funds.MainIn, false);
        setText(tvFundsOut, (float) funds.MainOut, false);
        setTextAndColor(tvNetFundsIn, (float) (funds.NetMainIn), false);

        setTextAndColor(tvSuperOrderIn, (float) (funds.MaxFundIn), false);
        setTextAndColor(tvSuperOrderOut, (float) funds.MaxFundOut, false);

        setTextAndColor(tvLargeOrderIn, (float) (funds.BigFundIn), false);
        setTextAndColor(tvLargeOrderOut, (float) funds.BigFundOut, false);

        setTextAndColor(tvMiddleOrderIn, (float) funds.MidFundIn, false);
        setTextAndColor(tvMiddleOrderOut, (float) (funds.MidFundOut), false);

        setTextAndColor(tvSmallOrderIn, (float) funds.MinFundIn, false);
        setTextAndColor(tvSmallOrderOut, (float) funds.MinFundOut, false);

        setTextAndColor(tvNetSuperOrder, (float) (funds.NetMaxFund), true);
        setTextAndColor(tvNetLargeOrder, (float) (funds.NetBigFund), true);
        setTextAndColor(tvNetMiddleOrder, (float) (funds.NetMidFund), true);
        setTextAndColor(tvNetSmallOrder, (float) (funds.NetMinFund), true);

        // Largest absolute net figure of the four, used as a common scale so the bars are
        // comparable; for example nets 200, -100, 50, 0 give max 200, and the -100 bar is half
        // width and green.
        float max = (float) Math.max(
                Math.max(Math.max(Math.abs(funds.NetMaxFund), Math.abs(funds.NetBigFund)),
                        Math.abs(funds.NetMidFund)), Math.abs(funds.NetMinFund));
        setBar(vBarNetSuper, (float) funds.NetMaxFund, max);
        setBar(vBarNetLarge, (float) funds.NetBigFund, max);
        setBar(vBarNetMiddle, (float) funds.NetMidFund, max);
        setBar(vBarNetSmall, (float) funds.NetMinFund, max);

        //饼状图
        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        // Filled in entry order and used for connector lines and value text, so each percentage is
        // drawn in its slice's color.
        ArrayList<Integer> colors = new ArrayList<Integer>();

        // mode is a sum: 1 when inflow is nonzero, plus 2 when outflow is nonzero, giving 0 to 3
        // as initDataSet expects. With both zero, no entries are added.
        int mode = 0;
        if (funds.MainIn != 0) {
            mode = 1;
            entries.add(new PieEntry((float) funds.MainIn, "资金流入"));
            colors.add(getResources().getColor(R.color.red_rise));
        }
        if (funds.MainOut != 0) {
            mode = mode + 2;
            entries.add(new PieEntry((float) funds.MainOut, "资金流出"));
            colors.add(getResources().getColor(R.color.green_fall));
        }

        pieData = new PieData();
        PieDataSet dataSet = initDataSet(entries, mode);
        dataSet.setValueLineColors(colors);
        pieData.setDataSet(dataSet);
        
        pieData.setValueTextColors(colors);
        pieData.setValueTextSize(10f);
        pieData.setValueTypeface(tf);

        mChart.setData(pieData);
        // Redraws the chart with the new data.
        mChart.invalidate();
    }

}
